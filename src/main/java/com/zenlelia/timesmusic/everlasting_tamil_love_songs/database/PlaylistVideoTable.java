/*
 * Stores a playlist's own copy of a video's details as a row in PlayListVideo. One constructor
 * builds it field by field from a VideoTable, and the added item_id column records the source
 * item.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PlayListVideo")
public class PlaylistVideoTable extends VideoTableBase{

	public static final String ITMID = "item_id";
	
	@DatabaseField(columnName = ITMID, dataType = DataType.STRING) 
	protected String itemId;
	
	public PlaylistVideoTable(){
		
	}
	
	/**
	 * Copies the fields listed below from video, including trackid, which link rows use as their
	 * foreign column. Fields not listed keep their defaults.
	 */
	public PlaylistVideoTable(VideoTable video){
		this.albmName=video.albmName;
		this.album=video.album;
		this.artistName=video.artistName;
		this.category=video.category;
		this.duration=video.duration;
		this.image_uri=video.image_uri;
		this.inPlayerQ=video.inPlayerQ;
		this.is_favourite=video.is_favourite;
		this.isAlpha=video.isAlpha;
		this.song_url=video.song_url;
		this.songTitle=video.songTitle;
		this.song_url=video.song_url;
		this.start_alpha=video.start_alpha;
		this.trackid=video.trackid;
		this.itemId=video.getItemId();
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
}
