/*
 * Maps a database row with an ORMLite-generated integer key and eight string columns, key1 to
 * key8. Each string column has only its own plain getter and setter, and the key has no accessor.
 * The class holds no logic, so the meaning of the eight values comes from the code that fills and
 * reads them.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class DeletedRecordsTable {

	/**
	 * Column names are public constants, so the strings used in the annotations below can be
	 * reused wherever these columns are referred to by name.
	 */
	public static final String _ID = "_id";
	public static final String KEY1 = "key1";
	public static final String KEY2 = "key2";
	public static final String KEY3 = "key3";
	public static final String KEY4 = "key4";
	public static final String KEY5 = "key5";
	public static final String KEY6 = "key6";
	public static final String KEY7 = "key7";
	public static final String KEY8 = "key8";

	/**
	 * ORMLite leaves this null on a new object and fills in the database-generated value when the
	 * row is created.
	 */
	@DatabaseField(generatedId = true, unique = true, columnName = _ID, dataType = DataType.INTEGER_OBJ, canBeNull = false)
	private Integer r_id;

	/**
	 * No canBeNull is given, so ORMLite's default applies and this column, like key2 to key8, may
	 * be stored as null.
	 */
	@DatabaseField( columnName = KEY1, dataType = DataType.STRING)
	private String key1;

	@DatabaseField( columnName = KEY2, dataType = DataType.STRING)
	private String key2;

	@DatabaseField( columnName = KEY3, dataType = DataType.STRING)
	private String key3;

	@DatabaseField( columnName = KEY4, dataType = DataType.STRING)
	private String key4;

	@DatabaseField( columnName = KEY5, dataType = DataType.STRING)
	private String key5;

	@DatabaseField( columnName = KEY6, dataType = DataType.STRING)
	private String key6;

	@DatabaseField( columnName = KEY7, dataType = DataType.STRING)
	private String key7;

	@DatabaseField( columnName = KEY8, dataType = DataType.STRING)
	private String key8;

	public String getkey1() {
		return key1;
	}

	public String getkey4() {
		return key4;
	}

	public String getkey2() {
		return key2;
	}

	public String getkey3() {
		return key3;
	}

	public String getkey5() {
		return key5;
	}

	public String getkey6() {
		return key6;
	}

	public String getkey7() {
		return key7;
	}

	public String getkey8() {
		return key8;
	}

	public void setkey1(String key1) {
		this.key1 = key1;
	}

	public void setkey4(String key4) {
		this.key4 = key4;
	}

	public void setkey2(String key2) {
		this.key2 = key2;
	}

	public void setkey3(String key3) {
		this.key3 = key3;
	}

	public void setkey5(String key5) {
		this.key5 = key5;
	}

	public void setkey6(String key6) {
		this.key6 = key6;
	}

	public void setkey7(String key7) {
		this.key7 = key7;
	}

	public void setkey8(String key8) {
		this.key8 = key8;
	}

}
