/*
 * Holds one notification as an ORMLite entity: a generated row key, a unique numeric notification
 * id, a title, a description, an image URI, the id and type of the item it points to, and an
 * action flag. Because the class has no @DatabaseTable annotation, ORMLite derives the table name
 * from the class name.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class NotificationTable 
{
	public static final String NOTI_TITLE = "noti_title";
	public static final String NOTI_DESC = "noti_desc";
	public static final String IMAG_URI = "image_uri";
	public static final String ITEM_ID = "item_id";
	public static final String ITEM_TYPE = "item_type";
	public static final String NOTI_ID = "noti_id";
	public static final String ACTION = "action";
	public static final String _ID="_id";

	@DatabaseField(canBeNull=false,generatedId=true,unique=true,columnName=_ID,dataType=DataType.INTEGER_OBJ)
	private Integer r_id;
	/**
	 * This id is separate from the generated r_id and the caller supplies it. The unique
	 * constraint makes a second insert with the same noti_id fail.
	 */
	@DatabaseField(canBeNull= false,columnName = NOTI_ID,dataType=DataType.INTEGER,unique=true)
	private int noti_id;
	@DatabaseField(columnName = NOTI_TITLE , dataType=DataType.STRING)
	private String title;
	@DatabaseField(columnName = NOTI_DESC , dataType=DataType.STRING)
	private String desc;
	/**
	 * The column is literally named noti_img_uri, which is not the value of the IMAG_URI constant.
	 */
	@DatabaseField(columnName="noti_img_uri" , dataType=DataType.STRING)
	private String img_uri;
	@DatabaseField(columnName = ITEM_ID , dataType=DataType.STRING)
	private String item_id;
	@DatabaseField(columnName = ITEM_TYPE ,dataType=DataType.STRING)
	private String item_type;
	/**
	 * Starts false both as a Java field and through the column default "0". This class offers only
	 * a getter for it.
	 */
	@DatabaseField(canBeNull=false,columnName=ACTION,dataType=DataType.BOOLEAN,defaultValue="0")
	private boolean action;

	public int getNotificationid()
	{
		return noti_id;
	}
	
	public String getNotificationDescription()
	{
		return desc;
	}
	
	public String getNotificationTitle()
	{
		return title;
	}
	
	public String getNotificationItem_id()
	{
		return item_id;
	}
	
	public String getNotificationItem_type()
	{
		return item_type;
	}
	
	public boolean getNotificationAction()
	{
		return action;
	}
	
	public String getImageUri()
	{
		return img_uri;
	}
	public void setNotificationid(int Notification)
	{
		this.noti_id= Notification;
	}
	
	public void setNotificationDescription(String notidesc)
	{
		this.desc= notidesc;
	}
	
	public void setNotificationTitle(String notititle)
	{
		this.title= notititle;
	}
	
	public void setNotificationItem_id(String notiitemid)
	{
		this.item_id= notiitemid;
	}
	
	public void setNotificationItem_type(String notiitemtype)
	{
		this.item_type= notiitemtype;
	}
	

	public void setImageUri(String notiImageUri)
	{
		this.img_uri= notiImageUri;
	}
}
