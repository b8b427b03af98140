/*
 * Defines the columns shared by playlist tables: a generated row key, a unique non-null playlist
 * id, descriptive text, owner and type fields, a lock version number and an is-mine flag. Identity
 * comes from the playlist id alone, because equals and hashCode both use it. Two objects loaded
 * for the same id therefore compare equal even if their other columns differ.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class PlaylistTableBase extends  SonyJiveTableBase{

	public static final String TITLE="title";
	public static final String IMGURI= "uri";
	public static final String STATUS = "status";
	public static final String USER_ID = "user_id";
	public static final String ITEMTYPE="item_type";
	public static final String PLAY_LISTID="playListId";
	public static final String ALPHA="starting_latter";
	public static final String CREATED_BY="created_by";
	public static final String LOCKVERSION="lock_version";
	public static final String MYPLAYLIST="my playlist";
	public static final String LISTTYPE="list_type";
	public static final String _ID="_id";

	@DatabaseField(canBeNull=false,generatedId=true,unique=true,columnName=_ID,dataType=DataType.INTEGER_OBJ)
	private Integer _id;
	/**
	 * Because of the unique constraint, inserting a second row with the same playListId fails. Set
	 * this field before using equals or hashCode.
	 */
	@DatabaseField(canBeNull= false,columnName = PLAY_LISTID,dataType=DataType.STRING,unique=true)
	private String listID;
	@DatabaseField(columnName = TITLE , dataType=DataType.STRING)
	private String title;
	@DatabaseField(columnName = IMGURI)
	private String imguri;
	@DatabaseField(columnName = STATUS)
	private String status;
	/**
	 * This is a primitive int, so an unset user id is 0 rather than null.
	 */
	@DatabaseField(columnName = USER_ID,dataType = DataType.INTEGER)
	private int user_id;
	@DatabaseField(columnName = ITEMTYPE)
	private String item_type;
	@DatabaseField(columnName = ALPHA)
	private String alpha;
	@DatabaseField(columnName = CREATED_BY)
	private String created_by;
	/**
	 * Boxed as an Integer, so unlike user_id it can hold null.
	 */
	@DatabaseField(columnName=LOCKVERSION,dataType=DataType.INTEGER_OBJ)
	private Integer lock_version ;
	@DatabaseField(columnName = LISTTYPE)
	private String list_type;
	
	/**
	 * The column name "my playlist" contains a space. The flag starts false with a schema default
	 * of "0", and it is protected so subclasses can read it directly.
	 */
	@DatabaseField(columnName = MYPLAYLIST,dataType=DataType.BOOLEAN,defaultValue="0")
	protected boolean is_Mine;
	

    /**
     * Compares the other object's listID with this one's. A null argument, a wrong type or a null
     * listID on the other object throws inside the try and yields false, and a null listID here
     * with a non-null one on the other side also gives false.
     */
    @Override
	public boolean equals(Object o) {
		boolean b=false;
		try {
			PlaylistTableBase dataBaseTable=(PlaylistTableBase)o;

			b=dataBaseTable.getListId().equals(this.listID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	public String getAlpha() {
		return alpha;
	}
	
	public String getCreated_by() {
		return created_by;
	}

	public String getImageUri() {
		return imguri;
	}
	
	public String getItem_type() {
		return item_type;
	}

	public String getListId() {
		return listID;
	}
	

	public String getList_type() {
		return list_type;
	}

	public Integer getLock_version() {
		return lock_version;
	}
	
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	
	public int getUser_id() {
		return user_id;
	}

	public Integer get_id() {
		return _id;
	}
	
	/**
	 * Throws NullPointerException when listID is null, so set it before putting the object in a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		return listID.hashCode();
	}

	public boolean isIs_Mine() {
		return is_Mine;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setImageUri(String image) {
		this.imguri = image;
	}

	public void setIs_Mine(boolean is_Mine) {
		this.is_Mine = is_Mine;
	}

	public void setItem_type(String itemType) {
		this.item_type = itemType;
	}

	public void setListId(String listId) {
		this.listID = listId;
	}

	public void setList_type(String list_type) {
		this.list_type = list_type;
	}

	public void setLock_version(Integer lock_version) {
		this.lock_version = lock_version;
	}

	
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUser_id(int userId) {
		this.user_id = userId;
	}
	
	/**
	 * Takes a primitive int, which is boxed into the Integer key.
	 */
	public void set_id(int id) {
		this._id = id;
	}
	
}
