/*
 * Stores a song as a member of a playlist, keyed by a track id that is rewritten to include the
 * playlist id. The copy constructor takes the song fields from a SongTable. setPlaylistId must be
 * called after that, so the original track id is already in place when it is rewritten.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="PlayListSongs")
public class PlaylistSongsTable extends SongTableBase{

	public static final String PLAYLIST_ID="playlist_id";
	public static final String ITMID="item_id";
	@DatabaseField(columnName=ITMID ,dataType=DataType.STRING)
	protected String itemId ;
	@DatabaseField(columnName = PLAYLIST_ID ,dataType=DataType.STRING)
	protected String playlistId;
	
	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}


	
	public PlaylistSongsTable(SongTable tablebase) {
		this.albmName=tablebase.albmName;
		this.album=tablebase.album;
		this.artistName=tablebase.artistName;
		this.category=tablebase.category;
		this.duration=tablebase.duration;
		this.image_uri=tablebase.image_uri;
		this.inPlayerQ=tablebase.inPlayerQ;
		this.is_favourite=tablebase.is_favourite;
		this.isAlpha=tablebase.isAlpha;
		this.song_url=tablebase.song_url;
		this.songTitle=tablebase.songTitle;
		this.song_url=tablebase.song_url;
		this.start_alpha=tablebase.start_alpha;
		this.trackid=tablebase.trackid;
		this.itemId=tablebase.getItemId();
	}

	/**
	 * ORMLite needs this no-argument constructor to build objects from rows.
	 */
	public PlaylistSongsTable() {
	}

	public String getPlaylistId() {
		return playlistId;
	}

	/**
	 * For example, trackid "42" with playlist "7" becomes "track42playlist7". A second call wraps
	 * the id again, and a null trackid gives "tracknullplaylist7".
	 */
	public void setPlaylistId(String playlistId) {
		// the track id is made unique per playlist
		this.trackid="track"+this.trackid+"playlist"+playlistId;
		this.playlistId = playlistId;
	}
}
