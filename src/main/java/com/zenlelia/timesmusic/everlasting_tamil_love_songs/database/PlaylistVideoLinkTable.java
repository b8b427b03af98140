/*
 * Adds a playlist reference to the link row and defines equality over track, item id and playlist,
 * with a hash over track and playlist.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="PlayListVideoLinkTable")
public class PlaylistVideoLinkTable extends PlaylistVideoLinkBase{
	
	/**
	 * Points at the playListId column of PlayListTable rather than its generated key, and
	 * auto-refresh fills the object on reads.
	 */
	@DatabaseField(columnName = PLAYLISID, foreign = true, foreignAutoRefresh=true, foreignColumnName = "playListId") 
	protected PlayListTable					playlist_id;

	public PlayListTable getPlaylist_id() {
		return playlist_id;
	}

	public void setPlaylist_id(PlayListTable playlist_id) {
		this.playlist_id = playlist_id;
	}

	@Override
	public boolean equals(Object o) {
		// An exception here is printed and returns false rather than propagating: o of another
		// type, a null o, or a null trackid or playlist_id.
		try{
			final PlaylistVideoLinkTable data = (PlaylistVideoLinkTable) o;
			return this.trackid.equals(data.trackid) && (this.auto_id == null ? data.auto_id == null : this.auto_id.equals(data.auto_id)) && this.playlist_id.equals(data.playlist_id);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	@Override
    public int hashCode() {
        // Uses only two of the three fields compared in equals, so equal links always hash alike;
        // both fields must be non-null.
        return this.trackid.hashCode() + this.playlist_id.hashCode();
    }
	
}
