/*
 * Adds a required is_public string column to the inherited playlist fields, stored in the
 * UserPlaylistTable table.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserPlaylistTable")
public class UserPlayListTable extends PlaylistTableBase {

	public  static final String ISPUBLIC = "is_public";

	/**
	 * canBeNull is false, so creating a row with a null value fails.
	 */
	@DatabaseField(canBeNull = false, columnName = ISPUBLIC, dataType = DataType.STRING)
	private String is_public;

	public String getIs_public() {
		return is_public;
	}

	public void setIs_public(String is_public) {
		this.is_public = is_public;
	}

}
