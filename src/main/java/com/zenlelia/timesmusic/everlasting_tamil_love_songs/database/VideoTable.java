/*
 * Adds to the shared video columns a record of where a video came from: an optional programmed
 * list, a playlist id string, a language, and four boolean source flags. The programmed list and
 * language are foreign references that ORMLite loads in full when a row is read.
 * getGroupVideoTableObj builds a GroupVideoTable from this row's common track fields. itemId has
 * no column annotation, so it exists only in memory and is empty again once the row is reloaded.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "VideoTable")
public class VideoTable extends VideoTableBase {

	/**
	 * References ProgrammedListTable through its list_id column and may be null.
	 */
	@DatabaseField(columnName = PROGRAMMED_LIST_ID, canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "list_id")
	private ProgrammedListTable programmedListTable;

	/**
	 * Stored as a plain string, not a foreign key, so no playlist object is loaded with it.
	 */
	@DatabaseField(columnName = PLAYLIST_ID, canBeNull = true, dataType = DataType.STRING)
	private String playlist_id;

	/**
	 * Foreign reference matched on LanguageTable's language_code column, refreshed automatically
	 * on read; may be null.
	 */
	@DatabaseField(columnName = LANGUAGE, canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "language_code")
	private LanguageTable language;

	/**
	 * Each of the four source flags is non-null with a column default of 0, that is false; nothing
	 * here clears one flag when another is set, so a row can carry several.
	 */
	@DatabaseField(columnName = FROMLANGAPI, canBeNull = false, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromLangApi;

	@DatabaseField(columnName = ISFROMALBUMDETAILS, canBeNull = false, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromAlbumDetailsApi;

	@DatabaseField(columnName = ISFROMDISCOVERAPI, canBeNull = false, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromDiscoverApi;

	@DatabaseField(columnName = ISBANNER, canBeNull = false, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromBannerApi;

	/**
	 * Not annotated, so ORMLite neither writes nor reads it.
	 */
	private String itemId;

	/**
	 * These are compile-time constants, so the annotations above can use them even though they are
	 * declared later.
	 */
	public static final String PROGRAMMED_LIST_ID = "programmed_list_id";
	public static final String ISFROMALBUMDETAILS = "isFromAlbumDetails";
	public static final String ISFROMDISCOVERAPI = "isFromDiscoverApi";
	public static final String ISBANNER = "isFromBannerApi";
	public static final String PLAYLIST_ID = "playlist_id";
	public static final String FROMLANGAPI = "fromlangApi";
	public static final String LANGUAGE = "language";

	/**
	 * Copies thirteen common fields one by one into a new object; id, itemId, language,
	 * playlist_id, the programmed list and the source flags are not carried over, so a field that
	 * must follow needs its own line here.
	 */
	public GroupVideoTable getGroupVideoTableObj() {

		GroupVideoTable groupVideoTable = new GroupVideoTable();

		groupVideoTable.setAlbmName(getAlbmName());
		groupVideoTable.setArtistName(getArtistName());
		groupVideoTable.setAlbum(getAlbum());
		groupVideoTable.setAlpha(isAlpha());
		groupVideoTable.setCategory(getCategory());
		groupVideoTable.setDuration(getDuration());
		groupVideoTable.setImage_uri(getImage_uri());
		groupVideoTable.setInPlayerQ(isInPlayerQ());
		groupVideoTable.setIs_favourite(is_favourite());
		groupVideoTable.setStart_alpha(getStart_alpha());
		groupVideoTable.setSong_url(getSong_url());
		groupVideoTable.setSongTitle(getSongTitle());
		groupVideoTable.setTrackid(getTrackid());

		return groupVideoTable;
	}

	public String getItemId() {
		return itemId;
	}

	public LanguageTable getLanguage() {
		return language;
	}

	public String getPlaylist_id() {
		return playlist_id;
	}

	public ProgrammedListTable getProgrammedListTable() {
		return programmedListTable;
	}

	/**
	 * @return the isFromAlbumDetailsApi
	 */
	public boolean isFromAlbumDetailsApi() {
		return isFromAlbumDetailsApi;
	}

	public boolean isFromBannerApi() {
		return isFromBannerApi;
	}

	/**
	 * @return the isFromDiscoverApi
	 */
	public boolean isFromDiscoverApi() {
		return isFromDiscoverApi;
	}

	public boolean isFromLangApi() {
		return isFromLangApi;
	}

	/**
	 * @param isFromAlbumDetailsApi
	 *            the isFromAlbumDetailsApi to set
	 */
	public void setFromAlbumDetailsApi(boolean isFromAlbumDetailsApi) {
		this.isFromAlbumDetailsApi = isFromAlbumDetailsApi;
	}

	public void setFromBannerApi(boolean isFromBannerApi) {
		this.isFromBannerApi = isFromBannerApi;
	}

	/**
	 * @param isFromDiscoverApi
	 *            the isFromDiscoverApi to set
	 */
	public void setFromDiscoverApi(boolean isFromDiscoverApi) {
		this.isFromDiscoverApi = isFromDiscoverApi;
	}

	public void setFromLangApi(boolean isFromLangApi) {
		this.isFromLangApi = isFromLangApi;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setLanguage(LanguageTable language) {
		this.language = language;
	}

	public void setPlaylist_id(String playlist_id) {
		this.playlist_id = playlist_id;
	}

	public void setProgrammedListTable(ProgrammedListTable programmedListTable) {
		this.programmedListTable = programmedListTable;
	}

	/**
	 * Always returns null; no field backs it.
	 */
	public Object getList_type() {
		return null;
	}

}
