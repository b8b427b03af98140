/*
 * Declares the is_favourite boolean column, defaulting to false in the database, for subclasses
 * such as SongTableBase.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class SonyJiveTableBase {

	public static final String IS_FAVOURITE = "is_favourite";

	@DatabaseField(columnName = IS_FAVOURITE, dataType = DataType.BOOLEAN, defaultValue = "0")
	public boolean is_favourite;

	public boolean is_favourite() {
		return is_favourite;
	}

	public void setIs_favourite(boolean is_favourite) {
		this.is_favourite = is_favourite;
		}
}
