/*
 * Maps the shared columns of a row that links a stored playlist video to a list item, using
 * ORMLite annotations. The column-name constants let subclasses and queries name the same columns.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class PlaylistVideoLinkBase {
	public static final String PLAYLISID = "playlistid";

	public static final String LST_DTL_ID = "itemid";
	
	public static final String TRACKID = "trackId";
	
	public static final String _ID = "_id";
	
	/**
	 * The database assigns this key when the row is inserted, so it is null on a new object until
	 * then.
	 */
	@DatabaseField(canBeNull = false, unique = true, generatedId = true, columnName = _ID, dataType = DataType.INTEGER_OBJ)
	protected Integer								id;
	
	
	/**
	 * Only the trackId column value of the referenced PlaylistVideoTable is stored. Auto-refresh
	 * loads the full object when a link row is read.
	 */
	@DatabaseField(columnName = TRACKID, foreign = true, foreignAutoRefresh=true, foreignColumnName = TRACKID) 
	protected PlaylistVideoTable					trackid;
	
	@DatabaseField(columnName = LST_DTL_ID, dataType = DataType.STRING) 
	protected String auto_id;

	public String getAuto_id() {
		return auto_id;
	}

	public PlaylistVideoTable getTrackid() {
		return trackid;
	}

	public void setAuto_id(String auto_id) {
		this.auto_id = auto_id;
	}

	public void setTrackid(PlaylistVideoTable trackid) {
		this.trackid = trackid;
	}
	
}
