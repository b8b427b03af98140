/*
 * Links a track to a user playlist in UserPlayListSongLinkTable, pointing at the playlist through
 * its playListId column rather than its generated key.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserPlayListSongLinkTable")
public class UserPlaylistSongLinkTable extends PlaylistSongLinkBase {

	/**
	 * With foreignAutoRefresh, ORMLite loads the whole playlist row each time a link is read, not
	 * just the key.
	 */
	@DatabaseField(columnName = "playlistid", canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "playListId")
	protected UserPlayListTable playlist_id;

	/**
	 * True only when track id, auto_id and playlist all match; a wrong type or any null among
	 * these fails inside the try and returns false.
	 */
	public boolean equals(Object o) {
		boolean result = false;
		try {
			UserPlaylistSongLinkTable tomatch = (UserPlaylistSongLinkTable) o;
			if (this.trackid.equals(tomatch.trackid)
					&& this.auto_id.equals(tomatch.auto_id))
				result = this.playlist_id.equals(tomatch.playlist_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public UserPlayListTable getPlaylist_id() {
		return playlist_id;
	}

	/**
	 * Sums the trackid and playlist hashes and leaves auto_id out; throws NullPointerException if
	 * either field is null.
	 */
	public int hashCode() {
		return this.trackid.hashCode() + this.playlist_id.hashCode();
	}

	public void setPlaylist_id(UserPlayListTable playlist_id) {
		this.playlist_id = playlist_id;
	}

}
