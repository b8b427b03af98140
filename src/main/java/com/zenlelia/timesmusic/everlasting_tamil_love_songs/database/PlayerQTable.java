/*
 * Represents an entry in the player queue, adding a playing flag, an SD-card flag and an album id
 * to the inherited song columns. Its two conversion methods copy the common song fields, the
 * sequence number and the favourite flag into a new GroupSongTable or SongTable. Each copy is
 * marked as being in the player queue, and the three queue-only fields are left behind.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="PlayerQTable")
public class PlayerQTable extends SongTableBase{

	public static final String PROGRAMMEDLISTID="programmed_list_id";
	public static final String ISPLAYING="isPlaying";
	public static final String FROM_SDCARD="from_sdcard";
	public static final String ALBUM_ID="albumId";
	public static final String ISSERVERPLAYLISTSONG="is_serverplaylist_song";
	
	/**
	 * Both flags are non-null booleans that start false, matching their column default "0".
	 */
	@DatabaseField(canBeNull=false,columnName=ISPLAYING,dataType=DataType.BOOLEAN,defaultValue="0")
	private boolean isPlaying;
	
	@DatabaseField(canBeNull=false,columnName=FROM_SDCARD,dataType=DataType.BOOLEAN,defaultValue="0")
	private boolean from_sdcard;
	
    /**
     * This is a primitive long, so an object that never sets it holds 0.
     */
    @DatabaseField(columnName = ALBUM_ID,dataType=DataType.LONG)
    private long albumId;
    
    
	
	public long getAlbumId() {
		return albumId;
	}

	public GroupSongTable getGroupSongTableObj() {
		GroupSongTable songTable = new GroupSongTable();
		songTable.setAlbmName(getAlbmName());
		songTable.setAlbum(getAlbum());
		songTable.setAlpha(isAlpha());
		songTable.setCategory(getCategory());
		songTable.setDuration(getDuration());
		songTable.setImage_uri(getImage_uri());
		// Set to true whatever this object's own inPlayerQ value is.
		songTable.setInPlayerQ(true);
		songTable.setIs_favourite(is_favourite());
		songTable.setStart_alpha(getStart_alpha());
		songTable.setSong_url(getSong_url());
		songTable.setSongTitle(getSongTitle());
		songTable.setTrackid(getTrackid());
		songTable.setSeqNo(getSeqNo());
		songTable.setSongIsFav(getSongIsFav());
		return songTable;
	}
	
	/**
	 * Makes the same copy as getGroupSongTableObj but into a SongTable, so a field added to one
	 * copy needs adding to the other.
	 */
	public SongTable getSongTableObj() {
		SongTable songTable = new SongTable();
		songTable.setAlbmName(getAlbmName());
		songTable.setAlbum(getAlbum());
		songTable.setAlpha(isAlpha());
		songTable.setCategory(getCategory());
		songTable.setDuration(getDuration());
		songTable.setImage_uri(getImage_uri());
		songTable.setInPlayerQ(true);
		songTable.setIs_favourite(is_favourite());
		songTable.setStart_alpha(getStart_alpha());
		songTable.setSong_url(getSong_url());
		songTable.setSongTitle(getSongTitle());
		songTable.setTrackid(getTrackid());
		songTable.setSeqNo(getSeqNo());
		songTable.setSongIsFav(getSongIsFav());
		return songTable;
	}

	public boolean isFrom_sdcard() {
		return from_sdcard;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setAlbumId(long id) {
		this.albumId = id;
	}

	public void setFrom_sdcard(boolean from_sdcard) {
		this.from_sdcard = from_sdcard;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	
}
