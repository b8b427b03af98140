/*
 * Stores favourite entries in FavouritesTable through ORMLite, one row for each song, album,
 * artist or playlist. Each populateFavWith method copies the id, title, subtitle and image from
 * another table's row. It also sets the four type flags and the itemType text together, so exactly
 * one of isSong, isAlbum, isArtist and isPlaylist ends up true. In memory, equals and hashCode
 * base identity on item_id alone, and getPlayListTableObj converts an entry into a PlayerQTable
 * row.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FavouritesTable")
public class FavouritesTable {

	public static final String _ID = "_id";
	public static final String ITMID = "item_id";
	public static final String TITLE = "title";
	public static final String SUBTITLE = "subtitle";
	public static final String IMGURL = "image_url";
	public static final String ALBUM_OPENID = "albumOpenId";
	public static final String ISPLYST = "isPlaylist";
	public static final String ISALBM = "isAlbum";
	public static final String ISSONG = "isSong";
	public static final String ISARTST = "isArtist";
	public static final String INPLYST = "inPlayerQ";
	public static final String CREATED_BY = "created_by";
	public static final String DURATION = "duration";
	public static final String IS_GROUP = "is_group";
	public static final String ITEM_TYPE = "item_type";

	@DatabaseField(generatedId = true, unique = true, columnName = _ID, dataType = DataType.INTEGER_OBJ, canBeNull = false)
	private Integer r_id;

	/**
	 * Not null but not unique, so the table accepts several rows with the same item id, while
	 * equals and hashCode treat them as the same item.
	 */
	@DatabaseField(canBeNull = false, columnName = ITMID, dataType = DataType.STRING, unique = false)
	private String item_id;

	@DatabaseField(columnName = TITLE, dataType = DataType.STRING)
	private String title;

	@DatabaseField(columnName = DURATION, dataType = DataType.STRING)
	private String duration;

	@DatabaseField(columnName = SUBTITLE, dataType = DataType.STRING)
	private String subTitle;

	@DatabaseField(columnName = ITEM_TYPE, dataType = DataType.STRING)
	/** to store type of item either its a song, album, playlist or artist */
	private String itemType;

	@DatabaseField(columnName = IMGURL, dataType = DataType.STRING)
	private String imageUrl;

	/**
	 * These boolean columns default to 0, meaning false, when no value is written.
	 */
	@DatabaseField(columnName = ISPLYST, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isPlaylist;

	@DatabaseField(columnName = ISALBM, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isAlbum;

	@DatabaseField(columnName = ISSONG, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isSong;

	@DatabaseField(columnName = ISARTST, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isArtist;

	@DatabaseField(columnName = INPLYST, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean inPlayerQ;

	@DatabaseField(columnName = ALBUM_OPENID, dataType = DataType.STRING)
	private String album_open_id;

	@DatabaseField(columnName = CREATED_BY, dataType = DataType.STRING)
	private String created_by;

	@DatabaseField(columnName = IS_GROUP, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isGroup;

	/** Its just to identify that its in favourites list, its not going to store in database */
	private boolean isFavourite = true;

	/**
	 * ORMLite builds the rows it reads through this no-argument constructor.
	 */
	public FavouritesTable() {
		super();
	}

	/**
	 * Compares item_id only. A non-FavouritesTable argument, a null argument, or a null item_id on
	 * this object raises an exception inside the try block. That exception is printed and the
	 * result stays false; for example, equals("x") hits a ClassCastException and returns false.
	 */
	public boolean equals(Object object) {
		boolean result = false;
		try {
			FavouritesTable fav = (FavouritesTable) object;
			result = (item_id.equals(fav.getItem_id()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getAlbum_open_id() {
		return album_open_id;
	}

	public String getCreated_by() {
		return created_by;
	}

	public String getDuration() {
		return duration;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * The primitive flag is boxed on return, so this getter and the other Boolean getters never
	 * return null.
	 */
	public Boolean getInPlayerQ() {
		return inPlayerQ;
	}

	public Boolean getIsAlbum() {
		return isAlbum;
	}

	public Boolean getIsArtist() {
		return isArtist;
	}

	public boolean getIsGroup() {
		return isGroup;
	}

	public Boolean getIsPlaylist() {
		return isPlaylist;
	}

	public Boolean getIsSong() {
		return isSong;
	}

	public String getItemType() {
		return itemType;
	}

	public String getItem_id() {
		return item_id;
	}

	/**
	 * Builds a new PlayerQTable that this method does not save. subTitle becomes the artist name
	 * and item_id becomes the track id, and the row is marked as not from the SD card and as a
	 * favourite. itemType and the type flags are not copied.
	 */
	public PlayerQTable getPlayListTableObj() {
		PlayerQTable newTable = new PlayerQTable();
		newTable.setArtistName(subTitle);
		newTable.setDuration(duration);
		newTable.setTrackid(item_id);
		newTable.setSongTitle(title);
		newTable.setFrom_sdcard(false);
		newTable.setImage_uri(imageUrl);
		newTable.setIs_favourite(true);
		return newTable;
	}

	public Integer getR_id() {
		return r_id;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Matches equals by hashing item_id alone; item_id must be set before the entry is hashed, for
	 * example before it is put in a HashSet, because a null id throws here.
	 */
	public int hashCode() {
		return item_id.hashCode();
	}

	public boolean isFavourite() {
		return isFavourite;
	}

	/**
	 * Setter for isGroup, despite its getter-like name.
	 */
	public void isGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	/**
	 * Marks the entry as an album and copies the album's fields, with the primary artist as
	 * subtitle; isGroup keeps whatever value it held before.
	 */
	public void populateFavWithAlbum(AlbumTableBase albumTable) {
		isAlbum = true;
		isSong = false;
		isArtist = false;
		isPlaylist = false;

		item_id = albumTable.getAlbumId();
		title = albumTable.getTitle();
		subTitle = albumTable.getPrimary_artist();
		imageUrl = albumTable.getImage_uri();
		itemType = "album";
		album_open_id = albumTable.getAlbum_open_id();
	}

	/**
	 * Marks the entry as an artist, with the artist's role as subtitle; album_open_id and isGroup
	 * keep their previous values.
	 */
	public void populateFavWithArtist(ArtistTableBase artistTable) {
		isArtist = true;
		isSong = false;
		isAlbum = false;
		isPlaylist = false;

		item_id = artistTable.getId();
		title = artistTable.getName();
		subTitle = artistTable.getRole();
		imageUrl = artistTable.getImage_uri();
		itemType = "artist";
	}

	/**
	 * For a GroupPlaylistTable, the item id comes from the playlist_id column, not from that row's
	 * own item_id column, and isGroup becomes true.
	 */
	public void populateFavWithPlaylist(GroupPlaylistTable playlistTable) {
		isArtist = false;
		isSong = false;
		isAlbum = false;
		isPlaylist = true;

		item_id = playlistTable.getPlaylistId();
		title = playlistTable.getTitle();
		subTitle = playlistTable.getCreated_by();
		imageUrl = playlistTable.getImage_uri();
		itemType = "playlist";
		isGroup = true;
	}

	/**
	 * Same mapping for a UserPlayListTable, which is also flagged as a group.
	 */
	public void populateFavWithPlaylist(UserPlayListTable playlistTable) {
		isArtist = false;
		isSong = false;
		isAlbum = false;
		isPlaylist = true;

		item_id = playlistTable.getListId();
		title = playlistTable.getTitle();
		subTitle = playlistTable.getCreated_by();
		imageUrl = playlistTable.getImageUri();
		itemType = "playlist";
		isGroup = true;
	}

	/**
	 * For a PlayListTable the entry gets isGroup false; this is the only playlist overload that
	 * clears the flag.
	 */
	public void populateFavWithPlaylist(PlayListTable playlistTable) {
		isArtist = false;
		isSong = false;
		isAlbum = false;
		isPlaylist = true;

		item_id = playlistTable.getListId();
		title = playlistTable.getTitle();
		subTitle = playlistTable.getCreated_by();
		imageUrl = playlistTable.getImageUri();
		itemType = "playlist";
		isGroup = false;
	}

	/**
	 * Marks the entry as a song, with the artist as subtitle. duration, album_open_id and isGroup
	 * are not touched, so duration stays whatever setDuration last gave it.
	 */
	public void populateFavWithSong(SongTableBase song) {
		isSong = true;
		imageUrl = song.getImage_uri();
		item_id = song.getTrackid();
		subTitle = song.getArtistName();
		title = song.getSongTitle();
		itemType = "song";

		isAlbum = false;
		isArtist = false;
		isPlaylist = false;
	}

	public void setAlbum_open_id(String album_open_id) {
		this.album_open_id = album_open_id;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInPlayerQ(Boolean inPlayerQ) {
		this.inPlayerQ = inPlayerQ;
	}

	public void setIsAlbum(Boolean isAlbum) {
		this.isAlbum = isAlbum;
	}

	public void setIsArtist(Boolean isArtist) {
		this.isArtist = isArtist;
	}

	public void setIsPlaylist(Boolean isPlaylist) {
		this.isPlaylist = isPlaylist;
	}

	public void setIsSong(Boolean isSong) {
		this.isSong = isSong;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
