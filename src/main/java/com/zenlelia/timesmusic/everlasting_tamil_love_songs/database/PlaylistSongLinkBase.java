/*
 * Holds the columns shared by rows that link a playlist song to its list: a generated key, a
 * foreign reference to a PlaylistSongsTable row, and an item id string.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class PlaylistSongLinkBase {

	public static final String	_ID		="_id";
	public static final String	LST_DTL_ID= "itemid";
	public static final String	PLAYLISID	="playlistid";
	public static final String	TRACKID	="trackId";

	@DatabaseField(canBeNull=false, columnName=_ID, dataType=DataType.INTEGER_OBJ,unique=true,generatedId=true)
	protected Integer  id;
	/**
	 * Stores the referenced row's trackId value, which PlaylistSongsTable.setPlaylistId makes
	 * specific to one playlist. foreignAutoRefresh loads that row on each read.
	 */
	@DatabaseField(columnName = "trackId" , foreign=true, foreignColumnName="trackId" , foreignAutoRefresh=true)
	protected PlaylistSongsTable trackid;
	@DatabaseField(columnName =LST_DTL_ID ,dataType=DataType.STRING)
	protected String auto_id;

     public String getAuto_id() {
		return auto_id;
	}
	public PlaylistSongsTable getTrackid() {
		return trackid;
	}

	public void setAuto_id(String auto_id) {
		this.auto_id = auto_id;
	}
	public void setTrackid(PlaylistSongsTable trackId) {
		this.trackid = trackId;
	}
	
}
