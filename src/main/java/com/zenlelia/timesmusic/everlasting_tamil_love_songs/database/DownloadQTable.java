/*
 * Describes one row of DownloadQTable through ORMLite annotations: a generated key, a song title
 * and URI, album and notification ids, a status code, a track type and a download start time.
 * Callers fill the fields through setters before the row is created and read them back through
 * getters after a query. The class adds no rules beyond the column constraints.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DownloadQTable")
public class DownloadQTable extends SonyJiveTableBase {

	public static final String _ID = "_id";

	public final static String SNGURI = "song_uri";

	public final static String ALBUM_ID = "album_id";

	public final static String NOTI_ID = "noti_id";

	public final static String STATUS = "status";

	public final static String SNGTITL = "song_title";

	public final static String TRACK_TYPE = "track_type";

	public final static String DOWNLOAD_START_TIME = "download_start_time";

	/**
	 * Stays null until ORMLite creates the row, and getId unboxes it, so getId must only be called
	 * on a row that was already created or loaded.
	 */
	@DatabaseField(generatedId = true, unique = true, columnName = _ID, dataType = DataType.INTEGER_OBJ, canBeNull = false)
	protected Integer id;

	@DatabaseField(columnName = ALBUM_ID, dataType = DataType.INTEGER)
	private int albumId;

	@DatabaseField(columnName = NOTI_ID, dataType = DataType.INTEGER)
	private int notiId;

	@DatabaseField(columnName = SNGTITL, dataType = DataType.STRING)
	protected String songTitle;

	/**
	 * The column is not nullable and has a database default of 0, and the int field itself also
	 * starts at 0.
	 */
	@DatabaseField(columnName = STATUS, dataType = DataType.INTEGER, defaultValue = "0", canBeNull = false)
	private int status;

	/**
	 * Not nullable, so setTrackType must be given a non-null value before the row is created, or
	 * the insert is rejected.
	 */
	@DatabaseField(columnName = TRACK_TYPE, dataType = DataType.STRING, canBeNull = false)
	private String track_type;

	/**
	 * Also not nullable, but a primitive long always holds a value, so a start time that was never
	 * set is written as 0.
	 */
	@DatabaseField(columnName = DOWNLOAD_START_TIME, dataType = DataType.LONG, canBeNull = false)
	private long download_start_time;

	@DatabaseField(columnName = SNGURI, dataType = DataType.STRING)
	protected String song_url;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTrackType(String track_type) {
		this.track_type = track_type;
	}

	public void setDownloadStartTime(long download_start_time) {
		this.download_start_time = download_start_time;
	}

	public void setNotification_Id(int id) {
		this.notiId = id;
	}

	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	public void setSong_url(String uri) {
		this.song_url = uri;
	}

	public int getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public String getTrackType() {
		return track_type;
	}

	public long getDownloadStartTime() {
		return download_start_time;
	}

	public int getNotification_Id() {
		return notiId;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public String getSong_url() {
		return song_url;
	}

	public int getAlbum_Id() {
		return albumId;
	}

	public void setAlbum_Id(int albumId) {
		this.albumId = albumId;
	}
}
