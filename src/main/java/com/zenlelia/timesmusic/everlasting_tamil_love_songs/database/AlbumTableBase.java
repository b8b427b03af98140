/*
 * Album columns mapped by ORMLite annotations, with no @DatabaseTable of its own, so subclasses
 * such as AlbumTable name the table. In sets and maps, equality and hashing follow album_open_id,
 * not the generated _id.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class AlbumTableBase extends SonyJiveTableBase {

	public static final String _ID = "_id";
	public static final String ALBID = "albmId";
	public static final String OPEN_ID = "open_id";
	public static final String TITLE  = "title";
	public static final String ROLE = "role";
	public static final String ARTIST = "whichArtst";
	public static final String ALPHA = "start_alpha";
	public static final String ARTST_NM = "primary_artist";
	public static final String IMGURI = "image_uri";
	public static final String SONGCOUNT = "songCount";
	public static final String LBLCLCODE = "lbl_clectn_code";
	public static final String ISALPHA = "isAlpha";

	/**
	 * get_id needs a saved row: r_id stays null until the database assigns it, and unboxing null
	 * throws NullPointerException.
	 */
	@DatabaseField(generatedId=true, canBeNull=false, dataType = DataType.INTEGER_OBJ, columnName = _ID, unique=true)
	private Integer r_id;

	public int get_id() {
		return r_id;
	}

	public void set_id(int value) {
		this.r_id = value;
	}

	/**
	 * open_id and albmId are both unique, so two rows can never share a non-null value in either
	 * column.
	 */
	@DatabaseField(columnName = OPEN_ID, dataType = DataType.STRING, unique = true)
	private String album_open_id;

	public String getAlbum_open_id() {
		return album_open_id;
	}

	public void setAlbum_open_id(String value) {
		this.album_open_id = value;
	}

	@DatabaseField(columnName = ALBID, dataType = DataType.STRING, unique = true)
	private String albumId;

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String value) {
		this.albumId = value;
	}

	/**
	 * Compares album_open_id only. A non-album argument, a null argument or a null open id on this
	 * object makes the cast or call throw; the exception is caught and the result is false.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			AlbumTableBase album = (AlbumTableBase) obj;
			return album_open_id.equals(album.getAlbum_open_id());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Matches equals by hashing album_open_id; unlike equals, it throws when that id is null.
	 */
	@Override
	public int hashCode() {
		return album_open_id.hashCode();
	}

	@DatabaseField(columnName = TITLE, dataType = DataType.STRING)
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	@DatabaseField(columnName = ARTIST, dataType = DataType.STRING)
	private String artistid;

	public String getArtistid() {
		return artistid;
	}

	public void setArtistid(String artistId) {
		this.artistid = artistId;
	}

	@DatabaseField(columnName = ALPHA, dataType = DataType.STRING)
	private String alpha;

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String value) {
		this.alpha = value;
	}

	@DatabaseField(columnName = ARTST_NM, dataType = DataType.STRING)
	private String primary_artist;

	public String getPrimary_artist() {
		return primary_artist;
	}

	public void setPrimary_artist(String value) {
		this.primary_artist = value;
	}

	@DatabaseField(columnName = IMGURI, dataType = DataType.STRING)
	private String image_uri;

	public String getImage_uri() {
		return image_uri;
	}

	public void setImage_uri(String value) {
		this.image_uri = value;
	}

	/**
	 * item_count maps to the songCount column and is stored as text, not as a number.
	 */
	@DatabaseField(columnName = SONGCOUNT, dataType = DataType.STRING)
	private String item_count;

	public String getItem_count() {
		return item_count;
	}

	public void setItem_count(String value) {
		this.item_count = value;
	}

	@DatabaseField(columnName = LBLCLCODE, dataType = DataType.STRING)
	private String label_collection_code;

	public String getLabel_collection_code() {
		return label_collection_code;
	}

	public void setLabel_collection_code(String value) {
		this.label_collection_code = value;
	}

	@DatabaseField(columnName = ISALPHA, canBeNull = false, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isAlpha;
}
