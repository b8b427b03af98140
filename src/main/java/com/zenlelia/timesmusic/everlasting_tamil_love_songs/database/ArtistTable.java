/*
 * ORMLite entity for the "ArtistTable" table, adding a nullable programListId text column to the
 * artist columns of ArtistTableBase.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ArtistTable")
public class ArtistTable extends ArtistTableBase {

	public static final String PROGRAMMED_LIST_ID = "programListId";


	@DatabaseField(columnName = PROGRAMMED_LIST_ID)
	private String programListId;

	public String getProgramListID() {
		return this.programListId;
	}

	public void setProgramListID(String strProgramListId) {
		this.programListId = strProgramListId;
	}
}
