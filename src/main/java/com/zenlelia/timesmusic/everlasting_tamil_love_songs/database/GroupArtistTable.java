/*
 * Adds to the artist row an optional ORMLite foreign reference to a ProgrammedListTable, stored in
 * its own GroupArtistTable table.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GroupArtistTable")
public class GroupArtistTable extends ArtistTableBase {

	public static final String LIST_ID = "programmed_list_id";

	/**
	 * Saved as the referenced row's list_id; auto-refresh loads the whole referenced object
	 * whenever this row is read.
	 */
	@DatabaseField(canBeNull = true, foreignAutoRefresh = true, foreign = true, columnName = LIST_ID, foreignColumnName = "list_id")
	private ProgrammedListTable programmedListTable;

	public GroupArtistTable() {
		super();
	}

	public ProgrammedListTable getProgrammedListTable() {
		return programmedListTable;
	}

	public void setProgrammedListTable(ProgrammedListTable programmedList) {
		this.programmedListTable = programmedList;
	}

}
