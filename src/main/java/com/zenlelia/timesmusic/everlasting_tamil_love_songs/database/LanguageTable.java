/*
 * Maps one row of the Languages table: a unique, non-null language code with a display name, an
 * image URI and a count kept as text. Equality and hashing use only the code, so two objects for
 * the same code count as one in sets and maps.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="Languages")
public class LanguageTable {
	public static final String LANGUAGE = "language";
	public static final String COUNT="count";
	public static final String LANG_CODE="language_code";
	public static final String IMGURI="image_uri";
	public static final String _ID="_id";

	@DatabaseField(canBeNull=false,generatedId=true,unique=true,columnName=_ID,dataType=DataType.INTEGER_OBJ)
	private Integer r_id;
	@DatabaseField(canBeNull=false,columnName=LANG_CODE,unique=true,dataType=DataType.STRING)
	private String launguage_code;
	@DatabaseField(columnName=LANGUAGE,dataType=DataType.STRING)
	private String language;
	@DatabaseField(columnName=COUNT,dataType=DataType.STRING)
	private String count ;
	@DatabaseField(columnName=IMGURI,dataType=DataType.STRING)
	private String image_uri;

	public String getCount() {
		return count;
	}
	public String getImage_uri() {
		return image_uri;
	}
	public String getLanguage() {
		return language;
	}
	public String getLaunguage_code() {
		return launguage_code;
	}	

	/**
	 * A wrong argument type, a null argument or a null code on this object throws inside the try,
	 * is printed and yields false. A null code on the other object just compares unequal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean b=false;
		try {
			LanguageTable dataBaseTable=(LanguageTable)o;
			b=this.launguage_code.equals(dataBaseTable.getLaunguage_code());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Needs a non-null code: unlike equals, a null code here throws NullPointerException.
	 */
	@Override
	public int hashCode() {
		return getLaunguage_code().hashCode();
	}

	public void setCount(String count) {
		this.count = count;
	}
	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setLaunguage_code(String launguageId) {
		this.launguage_code = launguageId;
	}
}
