/*
 * ORMLite entity for the "AlbumTable" table. It adds two non-null boolean columns and a nullable
 * program-list id to the album columns inherited from AlbumTableBase.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AlbumTable")
public class AlbumTable extends AlbumTableBase {

	public static final String ISDOWNLOADED = "isAlbumDownloaded";
	public static final String ISFROMDISCOVERAPI = "isFromDiscoverApi";
	public static final String PROGRAMMED_LIST_ID = "programListId";


	public boolean isFromDiscoverApi() {
		return isFromDiscoverApi;
	}

	/**
	 * The default is written as "0" here and "false" for isAlbumDownloaded below; both columns
	 * reject null.
	 */
	@DatabaseField(columnName = ISFROMDISCOVERAPI, canBeNull = false, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isFromDiscoverApi;

	/**
	 * isAlbumDownloaded and getAlbumDownloaded both return the same field.
	 */
	public boolean isAlbumDownloaded() {
		return isAlbumDownloaded;
	}

	@DatabaseField(columnName = ISDOWNLOADED, canBeNull = false, dataType = DataType.BOOLEAN, defaultValue = "false")
	private boolean isAlbumDownloaded;

	/**
	 * No dataType is given, so ORMLite derives the column type from the String field; the column
	 * is nullable.
	 */
	@DatabaseField(columnName = PROGRAMMED_LIST_ID)
	private String programListId;


	public void setFromDiscoverApi(boolean value) {
		this.isFromDiscoverApi = value;
	}

	public void setAlbumDownloaded(boolean value) {
		this.isAlbumDownloaded = value;
	}

	public boolean getAlbumDownloaded() {
		return this.isAlbumDownloaded;
	}

	public String getProgramListID() {
		return this.programListId;
	}

	public void setProgramListID(String strProgramListId) {
		this.programListId = strProgramListId;
	}
}
