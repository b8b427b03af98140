/*
 * Extends the song row stored in GroupSongTable with a playlist id, a creator and an optional link
 * to a ProgrammedListTable row. Two copy methods turn such a row into a new SongTable or a new
 * PlayerQTable. Both copy the same thirteen inherited song fields and leave out the three
 * group-only fields. As a result, the copies carry no playlist id, creator or programmed-list
 * link.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GroupSongTable")
public class GroupSongTable extends SongTableBase {

	public static final String LIST_ID = "programmed_list_id";
	public static final String PLAYLIST_ID = "playlist_id";
	public static final String CREATED_BY = "created_by";

	/**
	 * A nullable foreign key stored as the ProgrammedListTable's list_id and refreshed
	 * automatically when the row is read; its accessors are getProgrammed_list_id and
	 * setProgrammed_list_id.
	 */
	@DatabaseField(canBeNull = true, foreignAutoRefresh = true, foreign = true, columnName = LIST_ID, foreignColumnName = "list_id")
	private ProgrammedListTable programmedListTable;

	/**
	 * defaultValue gives this column the text none when no playlist id is supplied, so such rows
	 * hold that word rather than null.
	 */
	@DatabaseField(columnName = PLAYLIST_ID, dataType = DataType.STRING, defaultValue = "none")
	private String playlist_id;

	@DatabaseField(columnName = CREATED_BY, dataType = DataType.STRING)
	private String created_by;

	public GroupSongTable() {
		super();
	}

	public String getCreated_by() {
		return created_by;
	}

	/**
	 * Returns a new SongTable, which this method does not save, with the inherited song fields
	 * copied one by one. A field added to the base class is only copied if a line is added here
	 * and in getPlayListTableObj.
	 */
	public SongTable getGroupSongTableObj() {
		SongTable songTable = new SongTable();
		songTable.setAlbmName(getAlbmName());
		songTable.setArtistName(getArtistName());
		songTable.setAlbum(getAlbum());
		songTable.setAlpha(isAlpha());
		songTable.setCategory(getCategory());
		songTable.setDuration(getDuration());
		songTable.setImage_uri(getImage_uri());
		songTable.setInPlayerQ(isInPlayerQ());
		songTable.setIs_favourite(is_favourite());
		songTable.setStart_alpha(getStart_alpha());
		songTable.setSong_url(getSong_url());
		songTable.setSongTitle(getSongTitle());
		songTable.setTrackid(getTrackid());
		return songTable;
	}

	/**
	 * Overrides the base version with the same field-by-field copy into a PlayerQTable, so both
	 * copy methods need the same changes.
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

	public String getPlaylistId() {
		return playlist_id;
	}

	public ProgrammedListTable getProgrammed_list_id() {
		return programmedListTable;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setPlaylistId(String playlist_id) {
		this.playlist_id = playlist_id;
	}

	public void setProgrammed_list_id(ProgrammedListTable programmedList) {
		this.programmedListTable = programmedList;
	}

}
