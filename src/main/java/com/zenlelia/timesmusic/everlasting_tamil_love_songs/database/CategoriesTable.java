/*
 * ORMLite entity for the "SongCategories" table, keyed by a generated _id, with a unique
 * category_id string and a category name.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SongCategories")
public class CategoriesTable {

	public static final String _ID = "_id";
	public static final String CATG_NAME = "catg_name";
	public static final String CATGID = "category_id";

	@DatabaseField(generatedId=true, canBeNull=false, dataType = DataType.INTEGER_OBJ, columnName = _ID, unique=true)
	private Integer r_id;

	@DatabaseField(columnName = CATGID, dataType = DataType.STRING, unique=true)
	private String catgId;

	/**
	 * Equality ignores case on catgId; a non-category argument or a null catgId on this object
	 * yields false through the caught exception.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			CategoriesTable catg = (CategoriesTable) obj;
			return catgId.equalsIgnoreCase(catg.catgId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException when catgId is null.
		return catgId.hashCode();
	}

	@DatabaseField(columnName = CATG_NAME, dataType = DataType.STRING)
	private String categoryName;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String value) {
		this.categoryName = value;
	}

	public String getCatgId() {
		return catgId;
	}

	public void setCatgId(String value) {
		this.catgId = value;
	}
}
