/*
 * Artist columns mapped by ORMLite for artist tables, with no table name of its own. Rows compare
 * and hash by the unique artistId value held in field id, not by open_id or the generated _id.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class ArtistTableBase extends SonyJiveTableBase {

	public static final String _ID = "_id";
	public static final String ARTSTID = "artistId";
	public static final String OPEN_ID = "open_id";
	public static final String ARTSTNM = "artist_name";
	public static final String ROLE = "role";
	public static final String BIOGRAPHY = "biography";
	public static final String IMGURI = "image_uri";
	public static final String ALPHA = "alpha";
	public static final String ISALPHA = "isAlpha";

	@DatabaseField(generatedId=true, canBeNull=false, dataType = DataType.INTEGER_OBJ, columnName = _ID, unique=true)
	private Integer r_id;

	/**
	 * Unlike the album open id, this open_id column carries no unique constraint.
	 */
	@DatabaseField(columnName = OPEN_ID, dataType = DataType.STRING)
	private String open_id;

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String value) {
		this.open_id = value;
	}

	@DatabaseField(columnName = ARTSTID, dataType = DataType.STRING, unique=true)
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Compares id only. A non-artist argument, a null argument or a null id on this object throws
	 * inside the try and yields false.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			ArtistTableBase artist = (ArtistTableBase) obj;
			return id.equals(artist.getId());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException when id is null, although equals returns false in that case.
		return id.hashCode();
	}

	@DatabaseField(columnName = ARTSTNM, dataType = DataType.STRING)
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	@DatabaseField(columnName = BIOGRAPHY, dataType = DataType.STRING)
	private String biography;

	public String getBiography() {
		return biography;
	}

	public void setBiography(String value) {
		this.biography = value;
	}

	@DatabaseField(columnName = IMGURI, dataType = DataType.STRING)
	private String image_uri;

	public String getImage_uri() {
		return image_uri;
	}

	public void setImage_uri(String value) {
		this.image_uri = value;
	}

	@DatabaseField(columnName = ROLE, dataType = DataType.STRING)
	private String role;

	public String getRole() {
		return role;
	}

	public void setRole(String value) {
		this.role = value;
	}

	/**
	 * Non-null, with "ALL" as the schema default. setAlpha(String) writes this field while
	 * setAlpha(boolean) writes isAlpha, so the argument type picks the column.
	 */
	@DatabaseField(columnName = ALPHA, canBeNull = false, dataType = DataType.STRING, defaultValue = "ALL")
	private String starting_letter;

	public String getStarting_letter() {
		return starting_letter;
	}

	public void setAlpha(String alpha) {
		this.starting_letter = alpha;
	}

	@DatabaseField(columnName = ISALPHA, canBeNull = false, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isAlpha;

	public boolean isAlpha() {
		return isAlpha;
	}

	public void setAlpha(boolean value) {
		this.isAlpha = value;
	}
}
