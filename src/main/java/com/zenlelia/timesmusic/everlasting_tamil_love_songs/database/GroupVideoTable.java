/*
 * Persists a video that belongs to a group, adding three columns to the inherited video columns:
 * who created it, a playlist id and a link to a programmed list row. Its two conversion methods
 * copy the inherited song fields into a new VideoTable or a new PlayerQTable, so the same item can
 * be stored in those tables. The three columns declared here are not carried over by either copy.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GroupVideoTable")
public class GroupVideoTable extends VideoTableBase{

	public static final String CREATED_BY = "created_by";
	public static final String LIST_ID = "programmed_list_id";
	public static final String PLAYLIST_ID = "playlist_id";
	/**
	 * With no columnName, ORMLite names the column after the field, so it matches the CREATED_BY
	 * constant.
	 */
	@DatabaseField
	private String created_by;
	/**
	 * The "none" default belongs to the column definition created with the table. A Java object
	 * that never calls setPlaylistId still holds null here.
	 */
	@DatabaseField(defaultValue="none")
	private String playlist_id;
	/**
	 * The programmed_list_id column holds the referenced row's list_id value, and
	 * foreignAutoRefresh makes ORMLite load that whole row whenever this one is read.
	 */
	@DatabaseField(columnName=LIST_ID,foreign=true,foreignAutoRefresh=true,foreignColumnName="list_id")
	private ProgrammedListTable programmedListTable;
	
	
	public String getCreated_by()
	{
		return created_by;
	}
	
	public VideoTable getGroupVideoTableObj() {
		VideoTable videoTable = new VideoTable();
		videoTable.setAlbmName(getAlbmName());
		videoTable.setArtistName(getArtistName());
		videoTable.setAlbum(getAlbum());
		videoTable.setAlpha(isAlpha());
		videoTable.setCategory(getCategory());
		videoTable.setDuration(getDuration());
		videoTable.setImage_uri(getImage_uri());
		videoTable.setInPlayerQ(isInPlayerQ());
		videoTable.setIs_favourite(is_favourite());
		videoTable.setStart_alpha(getStart_alpha());
		videoTable.setSong_url(getSong_url());
		videoTable.setSongTitle(getSongTitle());
		videoTable.setTrackid(getTrackid());
		return videoTable;
	}
	
	/**
	 * Copies the same fields as getGroupVideoTableObj, passing inPlayerQ through unchanged rather
	 * than forcing it to true.
	 */
	@Override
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
	
	public String getPlaylistId()
	{
		return playlist_id;
	}
	
	public ProgrammedListTable getProgrammed_list_id()
	{
		return programmedListTable;
	}
	
	public void setCreated_by(String value)
	{
		this.created_by=value;
	}
	
	public void setPlaylistId(String value)
	{
		this.playlist_id=value;
	}
	
	public void setProgrammed_list_id(ProgrammedListTable value)
	{
		this.programmedListTable=value;
	}
}
