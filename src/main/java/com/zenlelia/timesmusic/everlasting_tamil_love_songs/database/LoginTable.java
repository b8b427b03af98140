/*
 * Maps a stored login account: an optional username and password, required profile fields, and the
 * remaining download and stream allowances. Every profile column is declared non-null, so an
 * insert needs first name, last name, email, mobile number, date of birth and country all set. All
 * values, including the date and the allowance counts, are kept as strings, so callers must parse
 * them.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="LoginTable")
public class LoginTable {

	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String REM_STREAMS = "rem_streams";
	public static final String REM_DWNDS = "rem_downloads";
	public static final String FIRSTNAME="firstname";
	public static final String LASTNAME="lastname";
	public static final String EMAIL_ID="emailid";
	public static final String MOBILE_NO="mobileno";
	public static final String DOB="dob";
	public static final String COUNTRY="country";
	public static final String _ID="_id";
	
	/**
	 * ORMLite generates this key on create and writes it back into the object, so new objects
	 * leave it null.
	 */
	@DatabaseField(generatedId=true,unique=true,columnName=_ID,dataType=DataType.INTEGER_OBJ,canBeNull=false) 
	private Integer r_id;
	/**
	 * Username and password may be null, unlike the profile columns below.
	 */
	@DatabaseField(columnName=USERNAME,canBeNull=true,dataType=DataType.STRING)
	private String		m_userName;
	@DatabaseField(columnName=PASSWORD,canBeNull=true,dataType=DataType.STRING)
	private String		m_password;
	@DatabaseField(columnName=FIRSTNAME,canBeNull=false,dataType=DataType.STRING)
	private String firstname;
	@DatabaseField(columnName=LASTNAME,canBeNull=false,dataType=DataType.STRING)
	private String lastname;
	@DatabaseField(columnName=EMAIL_ID,canBeNull=false,dataType=DataType.STRING)
	private String emailid;
	@DatabaseField(columnName=MOBILE_NO,canBeNull=false,dataType=DataType.STRING)
	private String mobileno;
	@DatabaseField(columnName=DOB,canBeNull=false,dataType=DataType.STRING)
	private String dob;
	@DatabaseField(columnName=COUNTRY,canBeNull=false,dataType=DataType.STRING)
	private String country;
	/**
	 * The "-1" default is part of the table schema, and the same holds for rem_streams below. A
	 * Java object built without calling the setter still holds null in this field.
	 */
	@DatabaseField(canBeNull=false,columnName=REM_DWNDS,dataType=DataType.STRING,defaultValue="-1")
	private String rem_downloads;

	@DatabaseField(canBeNull=false,columnName=REM_STREAMS,dataType=DataType.STRING,defaultValue="-1")
	private String rem_streams;
	public String getPassword() {
		return m_password;
	}
	public String getRem_downloads() {
		return rem_downloads;
	}
	public String getRem_streams() {
		return rem_streams;
	}
	public String getUserName() {
		return m_userName;
	}
	public String getFirstName(){
		return firstname;
	}
	public String getLastName(){
		return lastname;
	}
	public String getEmail(){
		return emailid;
	}
	public String getDOB(){
		return dob;
	}
	public String getCountry(){
		return country;
	}
	public String getMobileNo(){
		return mobileno;
	}
	public void setPassword(String password) {
		this.m_password = password;
	}
	public void setRem_downloads(String rem_downloads) {
		this.rem_downloads = rem_downloads;
	}
	public void setRem_streams(String rem_streams) {
		this.rem_streams = rem_streams;
	}
	public void setUserName(String userName) {
		this.m_userName = userName;
	}

	public void setFirstName(String firstname){
		this.firstname=firstname;
	}
	public void setLastName(String lastname){
		this.lastname = lastname;
	}
	/**
	 * The profile setters are lower-case after "set" and do not mirror their getters, so setemail
	 * pairs with getEmail and setdob with getDOB.
	 */
	public void setemail(String email){
		this.emailid = email;
	}
	public void setmobileno(String mobileno){
		this.mobileno = mobileno;
	}
	public void setdob(String dob){
		this.dob = dob;
	}
	public void setcountry(String country){
		this.country = country;
	}

	
}
