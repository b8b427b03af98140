/*
 * ORMLite entity for the "CrbtTable" table. Each row holds a generated id, the trackid, Grid,
 * appid and isrc strings, and ten CRBT_ string columns. Every column is read and written through
 * its own getter and setter, and no column apart from id is unique.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CrbtTable")
public class CrbtTable {

	public static final String Id = "id";
	public static final String CrbtAirtel = "CRBT_Airtel";
	public static final String CrbtVodafone = "CRBT_Vodafone";
	public static final String CrbtIdea = "CRBT_IDEA";
	public static final String CrbtAircel = "CRBT_Aircel";
	public static final String CrbtTatadocomo = "CRBT_Docomo";
	public static final String CrbtReliance = "CRBT_Reliance";
	public static final String CrbtBSNL = "CRBT_BSNL";
	public static final String CrbtMTS = "CRBT_MTS";
	public static final String CrbtMTNL = "CRBT_MTNL";
	public static final String CrbtUninor = "CRBT_Uninor";
	public static final String Grid1 = "Grid";
	public static final String Isrc = "isrc";
	public static final String appId="appid";
	public static final String Track_id="trackid";

	/**
	 * Assigned on insert; getId unboxes it and throws NullPointerException for a row not yet
	 * saved.
	 */
	@DatabaseField(generatedId=true, canBeNull=false, dataType = DataType.INTEGER_OBJ, columnName = Id, unique=true)
	private Integer id;

	public int getId() {
		return id;
	}

	public void setId(int value) {
		this.id = value;
	}


	/**
	 * trackid has no unique constraint, so several rows may hold the same track id.
	 */
	@DatabaseField(columnName =Track_id , dataType = DataType.STRING)
	private String trackid;

	public void settrackid(String value) {
		trackid = value;
	}

	public String gettrackid(){
		return trackid;
	}
	/**
	 * The database column is "Grid" (constant Grid1) even though the field itself is also named
	 * Grid.
	 */
	@DatabaseField(columnName =Grid1 , dataType = DataType.STRING)
	private String Grid;

	public void setGrid(String value) {
		Grid = value;
	}

	public String getGrid(){
		return Grid;
	}
	/**
	 * Every column apart from id is a nullable string with no default, so an unset value is stored
	 * as NULL.
	 */
	@DatabaseField(columnName = appId, dataType = DataType.STRING)
	private String appid;

	public String getappid() {
		return appid;
	}

	public void setappID(String value) {
		appid = value;
	}

	@DatabaseField(columnName = Isrc, dataType = DataType.STRING)
	private String isrc;

	public void setisrc(String value) {
		isrc = value;
	}

	public String getisrc() {
		return isrc;
	}


	/**
	 * The ten CRBT_ columns follow this same pattern of constant, field, setter and getter. The
	 * Java field names don't always match the column strings in spelling or case; the constant's
	 * string is the name used in the database.
	 */
	@DatabaseField(columnName = CrbtAirtel, dataType = DataType.STRING)
	private String CRBT_Airtel;

	public void setCRBT_Airtel(String value) {
		CRBT_Airtel = value;
	}

	public String getCRBT_Airtel() {
		return CRBT_Airtel;
	}

	@DatabaseField(columnName = CrbtVodafone, dataType = DataType.STRING)
	private String CRBT_Vodafone;

	public void setCRBT_Vodafone(String value) {
		CRBT_Vodafone = value;
	}

	public String getCRBT_Vodafone() {
		return CRBT_Vodafone;
	}

	@DatabaseField(columnName = CrbtIdea, dataType = DataType.STRING)
	private String CRBT_Idea;

	public void setCRBT_Idea(String value) {
		CRBT_Idea = value;
	}

	public String getCRBT_Idea() {
		return CRBT_Idea;
	}

	@DatabaseField(columnName = CrbtAircel, dataType = DataType.STRING)
	private String CRBT_Aircel;

	public void setCRBT_Aircel(String value) {
		CRBT_Aircel = value;
	}

	public String getCRBT_Aircel() {
		return CRBT_Aircel;
	}

	@DatabaseField(columnName = CrbtTatadocomo, dataType = DataType.STRING)
	private String CRBT_TataDocomo;

	public void setCRBT_TataDocomo(String value) {
		CRBT_TataDocomo = value;
	}

	public String getCRBT_TataDocomo() {
		return CRBT_TataDocomo;
	}

	@DatabaseField(columnName = CrbtReliance, dataType = DataType.STRING)
	private String CRBT_Reliance;

	public void setCRBT_Reliance(String value) {
		CRBT_Reliance = value;
	}

	public String getCRBT_Reliance() {
		return CRBT_Reliance;
	}

	@DatabaseField(columnName = CrbtBSNL, dataType = DataType.STRING)
	private String CRBT_BSNL;

	public void setCRBT_BSNL(String value) {
		CRBT_BSNL = value;
	}

	public String getCRBT_BSNL() {
		return CRBT_BSNL;
	}

	@DatabaseField(columnName = CrbtMTS, dataType = DataType.STRING)
	private String CRBT_MTS;

	public void setCRBT_MTS(String value) {
		CRBT_MTS = value;
	}

	public String getCRBT_MTS() {
		return CRBT_MTS;
	}

	@DatabaseField(columnName = CrbtMTNL, dataType = DataType.STRING)
	private String CRBT_MTNL;

	public void setCRBT_MTNL(String value) {
		CRBT_MTNL = value;
	}

	public String getCRBT_MTNL() {
		return CRBT_MTNL;
	}

	/**
	 * This is the last CRBT_ column. Adding another takes a new constant, annotated field and
	 * accessor pair in the same form.
	 */
	@DatabaseField(columnName = CrbtUninor, dataType = DataType.STRING)
	private String CRBT_Uninor;

	public void setCRBT_Uninor(String value) {
		CRBT_Uninor = value;
	}

	public String getCRBT_Uninor() {
		return CRBT_Uninor;
	}
}
