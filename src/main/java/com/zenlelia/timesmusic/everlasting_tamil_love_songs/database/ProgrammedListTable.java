/*
 * Maps one entry of a programmed list: its list id and type, position, display text, banner image,
 * link and item type. get_listid and getId both read the same list_id field, and set_listid and
 * setId both write it. The generated _id is a separate value.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ProgrammedListTable")
public class ProgrammedListTable {

	public static final String TRACKTYPE = "tracktype";
	
	public static final String LIST_ID = "list_id";
	
	public static final String LIST_TYPE = "list_type";
	
	public static final String SEQUENCE_NUMBER = "sequence_no";
	
	public static final String TITLE = "title";
	
	public static final String BANNER_THUMBNAIL = "banner_thumbnail";
	
	public static final String URI = "uri";
	
	public static final String ITEM_TYPE = "item_type";
	
	public static final String _ID = "_id";
	
	/**
	 * The database generates this key on insert, and it is null on an unsaved object.
	 */
	@DatabaseField(canBeNull = false, unique = true, generatedId = true, columnName = _ID, dataType = DataType.INTEGER_OBJ)
	private Integer _id;

	/**
	 * This column is not unique, so several rows may share one list id.
	 */
	@DatabaseField(canBeNull = false, unique = false, columnName = LIST_ID, dataType = DataType.STRING)
	private String  id;
	
	/**
	 * Declared NOT NULL, so inserting a row with no list type fails in the database.
	 */
	@DatabaseField(canBeNull = false, columnName = LIST_TYPE, dataType = DataType.STRING)
	private String list_type;
	
	/**
	 * A boxed Integer, so the position may be absent and read back as null.
	 */
	@DatabaseField( columnName = SEQUENCE_NUMBER, dataType = DataType.INTEGER_OBJ)
	private Integer sequence_no;
	
	@DatabaseField( columnName = TITLE, dataType = DataType.STRING)
	private String title;
	
	@DatabaseField( columnName = BANNER_THUMBNAIL, dataType = DataType.STRING)
	private String banner_thumbnail;
	
	@DatabaseField( columnName = URI, dataType = DataType.STRING)
	private String uri;
	
	/**
	 * Like list_type, this column is NOT NULL and must be set before insert.
	 */
	@DatabaseField(canBeNull = false, columnName = ITEM_TYPE, dataType = DataType.STRING)
	private String item_type;
	
	@DatabaseField(columnName = TRACKTYPE, dataType = DataType.STRING)
    private String tracktype;
    
    public String getBanner_thumbnail() {
		return banner_thumbnail;
	}

	/**
	 * Returns list_id, not the generated key; use get_id for that.
	 */
	public String getId() {
		return id;
	}

	public String getItem_type() {
		return item_type;
	}

	public String getList_type() {
		return list_type;
	}

	/**
	 * The accessor name differs from the sequence_no field and column it reads.
	 */
	public Integer getSequence_number() {
		return sequence_no;
	}
	public String getTitle() {
		return title;
	}

	public String getUri() {
		return uri;
	}

	public Integer get_id() {
		return _id;
	}

	/**
	 * Reads the same field as getId.
	 */
	public String get_listid() {
		return id;
	}

	public String get_tracktype() {
		return tracktype;
	}
	public void setBanner_thumbnail(String banner_thumbnail) {
		this.banner_thumbnail = banner_thumbnail;
	}
   
    public void setId(String id) {
		this.id = id;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
    public void setList_type(String list_type) {
		this.list_type = list_type;
	}
    public void setSequence_number(Integer sequence_number) {
		this.sequence_no = sequence_number;
	}
    public void setTitle(String title) {
		this.title = title;
	}
    public void setUri(String uri) {
		this.uri = uri;
	}
    public void set_id(Integer _id) {
		this._id = _id;
	}
    /**
     * Writes the same field as setId, so the last of the two calls wins.
     */
    public void set_listid(String _listid) {
		this.id = _listid;
	}
    public void set_tracktype(String tracktype) {
		this.tracktype = tracktype;
	}
}
