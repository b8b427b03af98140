/*
 * Declares the columns shared by video rows: a generated key, a unique track id, display data such
 * as title, image, artist, album and duration, and the alpha and player-queue flags. It has no
 * table annotation of its own; VideoTable supplies one. Identity is the track id alone in both
 * equals and hashCode. getPlayListTableObj copies the shared fields into a new PlayerQTable, the
 * same way VideoTable builds a GroupVideoTable.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class VideoTableBase extends SonyJiveTableBase {

	public static final String _ID = "_id";
	public static final String TRACKID = "trackId";
	public static final String ISALPHA = "isAlpha";
	public static final String SONGCATG = "category";
	public static final String ALPHA = "alpha";
	public static final String SNGURI = "song_uri";
	public static final String SNGTITL = "song_title";
	public static final String IMGURI = "image_uri";
	/**
	 * The stored column name differs from the field name, so queries should use this constant
	 * instead of retyping it.
	 */
	public static final String IN_PLAYERQ = "inPlayLerQ";
	public static final String ALBMNM = "album_name";
	public static final String ARTSTNM = "artist_name";
	public static final String ALBUM = "whichalbum";
	public static final String DURTN = "duration";

	/**
	 * Generated by the database on insert; ORMLite also updates and deletes rows by this key.
	 */
	@DatabaseField(generatedId = true, columnName = _ID, canBeNull = false, dataType = DataType.INTEGER_OBJ, unique = true)
	protected Integer id;

	/**
	 * Unique and non-null: at most one row per track id in each table, which equals relies on.
	 */
	@DatabaseField(canBeNull = false, columnName = TRACKID, dataType = DataType.STRING, unique = true)
	protected String trackid;

	/**
	 * Non-null with a column default of 0, that is false.
	 */
	@DatabaseField(canBeNull = false, columnName = ISALPHA, dataType = DataType.BOOLEAN, defaultValue = "0")
	protected boolean isAlpha;

	@DatabaseField(canBeNull = true, columnName = SONGCATG, dataType = DataType.STRING)
	protected String category;

	/**
	 * Non-null with a column default of ALL.
	 */
	@DatabaseField(canBeNull = false, columnName = ALPHA, dataType = DataType.STRING, defaultValue = "ALL")
	protected String start_alpha;

	@DatabaseField(columnName = SNGURI, dataType = DataType.STRING)
	protected String song_url;

	@DatabaseField(columnName = SNGTITL, dataType = DataType.STRING)
	protected String songTitle;

	/**
	 * Non-null, so a row cannot be created without an image URI.
	 */
	@DatabaseField(canBeNull = false, columnName = IMGURI, dataType = DataType.STRING)
	protected String image_uri;

	/**
	 * Non-null with a column default of 0, that is false.
	 */
	@DatabaseField(canBeNull = false, columnName = IN_PLAYERQ, dataType = DataType.BOOLEAN, defaultValue = "0")
	protected boolean inPlayerQ;

	@DatabaseField(columnName = ALBMNM, dataType = DataType.STRING)
	protected String albmName;

	@DatabaseField(columnName = ARTSTNM, dataType = DataType.STRING)
	protected String artistName;

	/**
	 * Foreign reference to AlbumTable matched on its albmId column, loaded in full on each read;
	 * may be null.
	 */
	@DatabaseField(columnName = ALBUM, canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "albmId")
	protected AlbumTable album;

	@DatabaseField(columnName = DURTN, dataType = DataType.STRING)
	protected String duration;

	/**
	 * Casts to VideoTableBase, so instances of two different subclasses with the same track id
	 * compare equal; null, another type or a null trackid fall into the catch and return false.
	 */
	public boolean equals(Object o) {
		boolean result = false;
		try {
			result = (this.trackid.equals(((VideoTableBase) o).trackid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getAlbmName() {
		return albmName;
	}

	public AlbumTable getAlbum() {
		return album;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getCategory() {
		return category;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * Unboxes the Integer id, so it throws NullPointerException until a key exists, for example on
	 * an object built in memory and not yet created.
	 */
	public int getId() {
		return this.id;
	}

	public String getImage_uri() {
		return image_uri;
	}

	/**
	 * Builds a new PlayerQTable and copies the same thirteen shared fields that VideoTable hands
	 * to a GroupVideoTable; id is not copied.
	 */
	public PlayerQTable getPlayListTableObj() {

		PlayerQTable playerQTable = new PlayerQTable();

		playerQTable.setAlbmName(getAlbmName());
		playerQTable.setArtistName(getArtistName());
		playerQTable.setAlbum(getAlbum());
		playerQTable.setAlpha(isAlpha());
		playerQTable.setCategory(getCategory());
		playerQTable.setDuration(getDuration());
		playerQTable.setImage_uri(getImage_uri());
		playerQTable.setInPlayerQ(isInPlayerQ());
		playerQTable.setIs_favourite(is_favourite());
		playerQTable.setStart_alpha(getStart_alpha());
		playerQTable.setSong_url(getSong_url());
		playerQTable.setSongTitle(getSongTitle());
		playerQTable.setTrackid(getTrackid());

		return playerQTable;
	}

	public String getSongTitle() {
		return songTitle;
	}

	/**
	 * @return the song_url
	 */
	public String getSong_url() {
		return song_url;
	}

	public String getStart_alpha() {
		return start_alpha;
	}

	public String getTrackid() {
		return this.trackid;
	}

	/**
	 * Hashes the track id alone to match equals; trackid must be set first.
	 */
	public int hashCode() {
		return this.trackid.hashCode();
	}

	public boolean isAlpha() {
		return isAlpha;
	}

	public boolean isInPlayerQ() {
		return inPlayerQ;
	}

	public void setAlbmName(String albmName) {
		this.albmName = albmName;
	}

	public void setAlbum(AlbumTable album) {
		this.album = album;
	}

	public void setAlpha(boolean alpha) {
		this.isAlpha = alpha;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}

	public void setInPlayerQ(boolean inPlayerQ) {
		this.inPlayerQ = inPlayerQ;
	}

	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	/**
	 * @param song_url
	 *            the song_url to set
	 */
	public void setSong_url(String song_url) {
		this.song_url = song_url;
	}

	public void setStart_alpha(String start_alpha) {
		this.start_alpha = start_alpha;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	/**
	 * Overwrites the generated key; because ORMLite updates and deletes by id, a changed value on
	 * a stored object points later writes at a different row.
	 */
	public void set_Id(int id) {
		this.id = id;
	}

}
