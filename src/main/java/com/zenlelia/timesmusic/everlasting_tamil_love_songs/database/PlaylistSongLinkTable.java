/*
 * Concrete link table that adds the owning playlist, referenced by its playListId value, to the
 * inherited song link.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="PlayListSongLinkTable")
public class PlaylistSongLinkTable extends PlaylistSongLinkBase{

	public PlaylistSongLinkTable() {

	}
	
	@DatabaseField(columnName = PLAYLISID , foreign=true, foreignColumnName="playListId" , foreignAutoRefresh=true)
	protected PlayListTable playlist_id; 

	public PlayListTable getPlaylist_id() {
		return playlist_id;
	}

	public void setPlaylist_id(PlayListTable playlistid_link) {
		this.playlist_id = playlistid_link;
	}

	/**
	 * Two links are equal when their track, item id and playlist all match, and a null item id or
	 * playlist matches only another null. Any exception, such as a null argument, a wrong type or
	 * a null track here, is printed and yields false.
	 */
	@Override
	public boolean equals(Object o) 
	{
		boolean b=false;
		try 
		{
			PlaylistSongLinkTable dataBaseTable=(PlaylistSongLinkTable)o;
			if(trackid.equals(dataBaseTable.trackid)&&(auto_id==null ? dataBaseTable.auto_id==null : auto_id.equals(dataBaseTable.auto_id)))
			{
				b=(playlist_id==null ? dataBaseTable.playlist_id==null : playlist_id.equals(dataBaseTable.playlist_id));
			}
		} 
		catch (Exception e) {e.printStackTrace();}
		return b;
	}
	
	/**
	 * Needs both the track and the playlist set; a null in either throws NullPointerException.
	 */
	@Override
	public int hashCode() {
		return trackid.hashCode()+playlist_id.hashCode();
	}
}
