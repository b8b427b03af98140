/*
 * Extends the shared song row with flags recording which source filled it, plus a language
 * reference and programmed-list and playlist ids. getGroupSongTableObj copies the common song
 * fields into a new GroupSongTable. The itemId field has no column, so it lives only on the
 * in-memory object.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SongTable")
public class SongTable extends SongTableBase {

	public static final String PROGRAMMED_LIST_ID = "programmed_list_id";
	
	public static final String LANGUAGE = "language";
	
	public static final String PLAYLIST_ID = "playlist_id";
	public static final String FROMLANGAPI = "fromlangApi";
	public static final String ISBANNER = "isFromBannerApi";
	
	public static final String ISFROMDISCOVERAPI = "isFromDiscoverApi";
	public static final String ISFROMALBUMDETAILS = "isFromAlbumDetails";
	
	/**
	 * This source flag and the three below are NOT NULL booleans that default to false in the
	 * database when no value is given.
	 */
	@DatabaseField(canBeNull = false, columnName = ISFROMALBUMDETAILS, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isFromAlbumDetailsApi;
	
	@DatabaseField(canBeNull = false, columnName = ISFROMDISCOVERAPI, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isFromDiscoverApi;
	
	@DatabaseField(canBeNull = false, columnName = ISBANNER, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isFromBannerApi;
	
	/**
	 * Has no DatabaseField annotation, so ORMLite does not store it, and a row read back has it
	 * null.
	 */
	private String itemId;
	
	/**
	 * Stores the referenced LanguageTable's language_code value. Auto-refresh loads the language
	 * object when a song is read.
	 */
	@DatabaseField(columnName = LANGUAGE, foreign = true, foreignAutoRefresh=true, foreignColumnName = "language_code")
	private LanguageTable language;
	
	@DatabaseField(canBeNull = false, columnName = FROMLANGAPI, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isFromLangApi;
	
	/**
	 * Holds the list id as a plain string, not a foreign reference. It is NOT NULL and not unique,
	 * so many songs can carry the same id.
	 */
	@DatabaseField(canBeNull = false, unique = false , columnName = PROGRAMMED_LIST_ID, dataType = DataType.STRING)
	private String programmedListTable;

	@DatabaseField(columnName = PLAYLIST_ID, dataType = DataType.STRING)
	private String playlist_id;
	
	/**
	 * Copies only the fields set here. The source flags, language, list ids, item id, sequence
	 * number, both extra image links, promotional title, service and secret values, the song
	 * favourite flag and the generated id stay at GroupSongTable's defaults.
	 */
	public GroupSongTable getGroupSongTableObj(){
		final GroupSongTable data = new GroupSongTable();
		data.setAlbmName(this.getAlbmName());
		data.setArtistName(this.getArtistName());
		data.setAlbum(this.getAlbum());
		data.setAlpha(this.isAlpha());
		data.setCategory(this.getCategory());
		data.setDuration(this.getDuration());
		data.setImage_uri(this.getImage_uri());
		data.setInPlayerQ(this.isInPlayerQ());
		data.setIs_favourite(this.is_favourite());
		data.setStart_alpha(this.getStart_alpha());
		data.setSong_url(this.getSong_url());
		data.setSongTitle(this.getSongTitle());
		data.setTrackid(this.getTrackid());
		return data;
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
	
	public String getProgrammedListTable() {
		return programmedListTable;
	}
	
	public boolean isFromAlbumDetailsApi() {
		return isFromAlbumDetailsApi;
	}
	public boolean isFromBannerApi() {
		return isFromBannerApi;
	}
	public boolean isFromDiscoverApi() {
		return isFromDiscoverApi;
	}
	public boolean isFromLangApi() {
		return isFromLangApi;
	}
	public void setFromAlbumDetailsApi(boolean isFromApi) {
		this.isFromAlbumDetailsApi = isFromApi;
	}
	public void setFromBannerApi(boolean isFromApi) {
		this.isFromBannerApi = isFromApi;
	}
	public void setFromDiscoverApi(boolean isFromApi) {
		this.isFromDiscoverApi = isFromApi;
	}
	public void setFromLangApi(boolean isFromApi) {
		this.isFromLangApi = isFromApi;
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
	
	public void setProgrammedListTable(String ProgrammedListTable) {
		this.programmedListTable = ProgrammedListTable;
	}

			
}
