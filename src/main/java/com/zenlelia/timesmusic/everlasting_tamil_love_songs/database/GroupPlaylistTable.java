/*
 * Maps rows of GroupPlaylistTable through ORMLite. Each row holds a playlist id, title, creator,
 * image URI, item id, open id and song URL, plus an optional link to a ProgrammedListTable row.
 * Values go in through setters and come back out through getters.
 * FavouritesTable.populateFavWithPlaylist reads the playlist id, title, creator and image from
 * this class.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GroupPlaylistTable")
public class GroupPlaylistTable extends SonyJiveTableBase {

	public static final String _ID = "_id";
	public static final String LIST_ID = "programmed_list_id";
	public static final String PLAYLIST_ID = "playlist_id";
	public static final String ITEM_ID = "item_id";
	public static final String OPEN_ID = "open_id";

	public static final String IMGURI = "image_uri";
	public static final String TITLE = "item_title";
	public static final String SNGURI = "song_url";
	public static final String CREATED_BY = "created_by";

	/**
	 * A nullable foreign key stored as the ProgrammedListTable's list_id; ORMLite refreshes the
	 * referenced object automatically whenever this row is queried.
	 */
	@DatabaseField(canBeNull = true, foreignAutoRefresh = true, foreign = true, columnName = LIST_ID, foreignColumnName = "list_id")
	private ProgrammedListTable programmedListTable;

	/**
	 * Despite its name, this field is the playlist_id column; it is reached through getPlaylistId
	 * and setPlaylistId, not through get_id.
	 */
	@DatabaseField(columnName = PLAYLIST_ID, dataType = DataType.STRING)
	private String id;

	@DatabaseField(columnName = CREATED_BY, dataType = DataType.STRING)
	private String created_by;

	@DatabaseField(columnName = IMGURI, dataType = DataType.STRING)
	private String image_uri;

	/**
	 * Unique and not null, so the database rejects a second row with the same item_id and a row
	 * with no item_id.
	 */
	@DatabaseField(canBeNull = false, columnName = ITEM_ID, dataType = DataType.STRING, unique = true)
	private String item_id;

	@DatabaseField(columnName = TITLE, dataType = DataType.STRING)
	private String item_title;

	@DatabaseField(columnName = OPEN_ID, dataType = DataType.STRING)
	private String open_id;

	@DatabaseField(columnName = SNGURI, dataType = DataType.STRING)
	private String song_url;

	/**
	 * The generated primary key, which stays null until ORMLite creates the row.
	 */
	@DatabaseField(generatedId = true, unique = true, columnName = _ID, dataType = DataType.INTEGER_OBJ, canBeNull = false)
	private Integer _id;

	public GroupPlaylistTable() {
		super();
	}

	public String getCreated_by() {
		return created_by;
	}

	public String getImage_uri() {
		return image_uri;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getPlaylistId() {
		return id;
	}

	public ProgrammedListTable getProgrammedListTable() {
		return programmedListTable;
	}

	/**
	 * The title accessors read and write the item_title column.
	 */
	public String getTitle() {
		return item_title;
	}

	public Integer get_id() {
		return _id;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setPlaylistId(String id) {
		this.id = id;
	}

	public void setProgrammedListTable(ProgrammedListTable programmedList) {
		this.programmedListTable = programmedList;
	}

	public void setTitle(String title) {
		this.item_title = title;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

}
