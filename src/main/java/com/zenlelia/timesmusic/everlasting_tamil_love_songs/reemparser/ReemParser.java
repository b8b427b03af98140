/*
 * Fetches lists of songs, albums, artists, wallpapers, ringback-tone entries, notifications, user
 * details and app settings from a gateway, parses the text answers into records, and saves them to
 * ORMLite tables, Constants statics and result arrays for the screens. An answer is "##name::N##"
 * followed by records split on "&&", fields split on ";;" and names split from values by "::";
 * each record becomes an array of {name, value} pairs that every save method reads through
 * getValueofRecord. getRecord first asks the gateway for a token, encrypts each query value with
 * it (createRequest, encrypt), and then decrypts the answer with the same token (decryptData), so
 * the three steps must share one token. getPlainRecord skips the token and encryption, and
 * getListItems uses it for program lists. Search takes a separate path that rewrites the answer
 * into JSON and parses it with org.json. Image files are not downloaded here; the save methods
 * only broadcast their paths in intents.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.DownloadSongsAndImages;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainSplash;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.SplashActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.AlbumTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.ArtistTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.CrbtTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.LoginTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.NotificationTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.ProgrammedListTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.SongTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.WalpaperTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;

import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings come from Constants statics, the singleton DataBaseHelper and the static contexts of
 * the activities, not from instance fields. The result arrays are indexed by Constants column
 * numbers, so their widths must stay in step with those constants.
 */
public class ReemParser {
	private int iCurrent;
	int iThreadCount = 1;
	/**
	 * Set by saveSongs and saveNotiData to the song DAO and category of their most recent call on
	 * this instance.
	 */
	Dao<SongTable, Integer> tempdp;
	Dao<WalpaperTable, Integer> tempwall;
	String tempCategory;

	public ReemParser() {

	}

	/**
	 * Returns null when the device is offline, when the token call yields null or the text
	 * "tokeninvalid", or when the decrypted answer has no "##" header. The token must be fetched
	 * before the request is built, because createRequest encrypts every query value with it and
	 * decryptData needs the same token to read the answer.
	 */
	public ArrayList<String[][]> getRecord(String strURL,
			Context context, int iDummy) {
		ArrayList<String[][]> arrListResponse = null;
		if (!Utilities.isNetworkAvailable(context)) {
			return null;
		}
		String serverTime = getTimeFromServer(
				Constants.strGatewayUrl + "?gettoken=gettoken", context);
		if (serverTime != null && !serverTime.equals("tokeninvalid")) {
			System.out.println(strURL);
			String strRequestUrl = createRequest(strURL, serverTime);
			HTTPConnector httpConnector = new HTTPConnector(context);
			String strResponse = httpConnector.getResponse(strRequestUrl);		
			try {
				// Waits 100 ms between reading the answer and decrypting it; an interrupt is only
				// printed and the method carries on.
				Thread.sleep(100);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			// When decryption fails, decryptData returns an empty string, which contains no "##"
			// header, so parseReponse returns null and so does this method.
			strResponse = decryptData(strResponse, serverTime);
			arrListResponse = parseReponse(strResponse);
		}
		return arrListResponse;
	}

	/**
	 * Delegates to the three-argument form on a new ReemParser, which gives the same result as
	 * calling that form on this instance.
	 */
	public ArrayList<String[][]> getRecord(String strURL, Context context) {
		ReemParser parser = new ReemParser();
		return parser.getRecord(strURL, context, 1);
	}

	/**
	 * Same fetch and parse as getRecord but with no token: the URL goes out as given and the
	 * answer is parsed as plain text. getListItems fetches program list items this way.
	 */
	public ArrayList<String[][]> getPlainRecord(String strURL,
			Context context) {
		ArrayList<String[][]> arrListResponse = null;
		if (!Utilities.isNetworkAvailable(context)) {
			return null;
		}

		HTTPConnector httpConnector = new HTTPConnector(context);
		String strResponse = httpConnector.getResponse(strURL);

		arrListResponse = parseReponse(strResponse);
		return arrListResponse;
	}

	/**
	 * Parses the token answer with the common record format and returns the "token" field of the
	 * last record. An answer with no records leaves the initial empty string, and a record without
	 * that field gives " " from getValueofRecord.
	 */
	public String getTimeFromServer(String strURL, Context context) {
		String serverTime = "";

		HTTPConnector httpConnector = new HTTPConnector(context);
		String strResponse = httpConnector.getResponse(strURL);
		ArrayList<String[][]> arrValidityChecks = parseReponse(strResponse);

		if (arrValidityChecks != null && arrValidityChecks.size() > 0) {
			for (int k = 0; k < arrValidityChecks.size(); k++) {
				String[][] strRecords = arrValidityChecks.get(k);
				serverTime = getValueofRecord(strRecords, "token");
			}
		}
		return serverTime;
	}

	/**
	 * Turns one record into {name, value} pairs. For example, "id::7;;title::Song;;tag" gives
	 * {"id","7"}, {"title","Song"} and {"tag","null"}.
	 */
	protected String[][] parseResponseRecord(String strResponse) {

		String[] strColumns = strResponse.split(";;");
		String[][] arrResponse = new String[strColumns.length][2];
		for (int i = 0; i < strColumns.length; i++) {
			String strdata[] = strColumns[i].split("::");
			// A column without "::", or ending in it (split drops trailing empty strings), gets
			// the text "null"; saveSongs checks for this text when deciding whether to keep a
			// stored YouTube link.
			if (strdata.length == 1) {
				arrResponse[i][0] = strdata[0];
				arrResponse[i][1] = "null";
			} else {
				for (int j = 0; j < strdata.length; j++) {
					arrResponse[i][j] = strdata[j];
				}
			}
		}
		return arrResponse;
	}

	/**
	 * Expects "##name::N##rec&&rec}". For example, "{##n::2##a::1;;b::2&&a::3;;b::4}" gives a
	 * header "n::2", so N is 2, and the record text "a::1;;b::2&&a::3;;b::4", which yields two
	 * records. An answer without "##" returns null rather than an empty list.
	 */
	public ArrayList<String[][]> parseReponse(String strResponse) {

		int iRecordCount = 0;
		String records = "";
		ArrayList<String[][]> arrListRecords = null;

		if (strResponse.contains("##")) {
			// The header lies between the first and last "##", and the number after its "::" must
			// parse as an int or the method throws.
			String strNoofRecords = strResponse.substring(strResponse.indexOf("##") + 2, strResponse.lastIndexOf("##"));
			iRecordCount = Integer
					.parseInt(strNoofRecords.substring(
									strNoofRecords.indexOf("::") + 2,
									strNoofRecords.length()));
			// Record text runs from just after the last "##" up to the last "}", so a closing
			// brace after the records is required.
			records = strResponse.substring(
					strResponse.lastIndexOf("##") + 2, strResponse
							.lastIndexOf("}"));
			System.out.println(records);
			// N only sets the initial capacity; the number of records actually added comes from
			// splitting on "&&".
			arrListRecords = new ArrayList<String[][]>(iRecordCount);
			String[] strRecords = records.split("&&");
			if (strRecords.length > 0) {
				for (int j = 0; j < strRecords.length; j++) {
					arrListRecords.add(parseResponseRecord(strRecords[j]));
				}
			} else {
				arrListRecords.add(parseResponseRecord(records));
			}
		}
		return arrListRecords;
	}

	/**
	 * Undoes encrypt: URL-decode, Base64-decode, then AES/CBC/PKCS5 with the token padded to 32
	 * characters as key and the same fixed IV that encrypt uses. Any failure, such as a wrong key,
	 * bad padding or malformed Base64, is printed and the method returns an empty string.
	 */
	private String decryptData(String strResponse, String serverToken) {
		String decrypt = "";
		String secretKey = pad(serverToken, 32, "0");
		// A token shorter than 12 characters yields no key from pad, so the answer is not
		// decrypted at all.
		if (secretKey == null)
			return "";

		StringBuffer response = new StringBuffer();
		try {
			// getBytes uses the platform default charset; 32 single-byte characters make a 32-byte
			// key, which selects AES-256.
			byte[] rawKey = secretKey.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			byte[] encryptText1 = Base64.decodeBase64(URLDecoder.decode(strResponse, "UTF-8").getBytes());
			byte[] decryptedText = cipher.doFinal(encryptText1);
			decrypt = new String(decryptedText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decrypt;

	}

	/**
	 * Builds the 32-character AES key from the token. For the token "ABCDEFGHIJKL", the pad is
	 * "DJL". The loop prepends it seven times, which makes 33 characters, and the first 32 are
	 * kept: "DJL" repeated seven times followed by "ABCDEFGHIJK". A null token or one shorter than
	 * 12 characters returns null.
	 */
	public static String pad(String validationToken, int size, String padLetter) {
		if (validationToken == null || validationToken.length() < 12)
			return null;
		// the pad is built from characters 4, 10 and 12 of the token
		String d1 = validationToken.substring(3, 4);
		String d2 = validationToken.substring(9, 10);
		String d3 = validationToken.substring(11, 12);
		String pad = d1 + d2 + d3;
		StringBuilder str = new StringBuilder(size);
		str.append(validationToken);
		// Each insert adds three characters at the front, so the loop can overshoot size by up to
		// two characters; the substring below trims that.
		while (str.length() < size) {
			str.insert(0, pad);
		}
		// Keeps the leftmost size characters, so a token already size or more characters long gets
		// no pad and is just cut to size.
		return str.substring(0, size).toString();
	}

	/**
	 * Saves each album record into AlbumTable, keyed by albmId, and returns five columns per album
	 * laid out by the Constants ALBUM_TITLE, ARTIST_NAME, IMAGE_URI, ALBUM_ID and ALBUM_LBLCLNCODE
	 * indices. An exception on one record is caught inside the loop, so that record's row stays
	 * null and the rest still go through.
	 */
	public String[][] saveArtistAlbum(ArrayList<String[][]> arrListResponse,
			Context context) {
		String[][] strAlbum = null;
		if (arrListResponse != null) {
			strAlbum = new String[arrListResponse.size()][5];
			DataBaseHelper dbh = DataBaseHelper
					.getSingleTonDatabase(context);
			for (int j = 0; j < arrListResponse.size(); j++) {
				try {
					Dao<AlbumTable, Integer> dp = dbh.getAlbumTabaleDao();
					String[][] strRecords = arrListResponse.get(j);
					List<AlbumTable> at = dp.queryForEq("albmId",
							getValueofRecord(strRecords, "albumid"));
					AlbumTable pt = null;
					// check if entry exist in db
					if (at != null && at.size() > 0) {
						pt = dp.queryForEq("albmId",
								getValueofRecord(strRecords, "albumid")).get(0);
					} else {
						pt = new AlbumTable();
					}
					pt.setAlbumId(getValueofRecord(strRecords, "albumid"));
					// The stored image is the full URL built by getFormedImageUri, so the
					// thumbnail path below starts from that URL.
					pt.setImage_uri(getFormedImageUri(getValueofRecord(
							strRecords, "imageuri1")));
					pt.setPrimary_artist(getValueofRecord(strRecords,
							"primaryartist"));
					pt.setTitle(getValueofRecord(strRecords, "displaytitle"));
					// The label collection code and the open id are both filled from the grid
					// field.
					pt.setLabel_collection_code(getValueofRecord(strRecords,
							"grid"));
					pt.setArtistid(getValueofRecord(strRecords, "artistid"));
					pt.setAlbum_open_id(getValueofRecord(strRecords, "grid"));

					strAlbum[j][Constants.ALBUM_TITLE] = pt.getTitle();
					strAlbum[j][Constants.ARTIST_NAME] = pt.getPrimary_artist();
					strAlbum[j][Constants.IMAGE_URI] = pt.getImage_uri();
					strAlbum[j][Constants.ALBUM_ID] = pt.getAlbumId();
					strAlbum[j][Constants.ALBUM_LBLCLNCODE] = pt.getLabel_collection_code();
					// put the filename u wanna download
					String strPassedFileName[] = { strAlbum[j][Constants.IMAGE_URI].replace(
							"/content", "/content/thumbnail"), "thumbnail", };
					// The broadcast carries the thumbnail path (with "/content" replaced by
					// "/content/thumbnail") and the kind "thumbnail"; sendBroadcast returns at
					// once, so the row is saved without waiting for any download.
					Intent intent = new Intent();
					intent.putExtra("strPassedFileName", strPassedFileName);
					intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
					context.sendBroadcast(intent);
					dp.delete(pt);
					dp.createOrUpdate(pt);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return strAlbum;
	}

	/**
	 * Rebuilds the URL with every query value encrypted by the token. For "base?RS=X&RId=Y" the
	 * result is "base?RS=enc(X)&RId=enc(Y)&m::p99=token". The URL must contain "?" followed by at
	 * least one pair.
	 */
	public String createRequest(String strURL, String serverTime) {
		String[] arrRequest = null;
		String strReturnString = "";
		try {
			String[] strRecordArray = strURL.split(Pattern.quote("?"));
			strReturnString = strRecordArray[0];
			arrRequest = strRecordArray[1].split("&");
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		for (int i = 0; i < arrRequest.length; i++) {
			String strdata[] = arrRequest[i].split("=");
			// A pair that does not split into exactly one name and one value is left out of the
			// rebuilt URL.
			if (strdata.length == 2) {
				String tempString = encrypt(strdata[1], serverTime);
				if (i == 0) {
					strReturnString += "?" + strdata[0] + "=" + tempString;
				} else {
					strReturnString += "&" + strdata[0] + "=" + tempString;
				}
			}
		}
		// The token itself goes last, in clear text, under the name m::p99, after all the
		// encrypted values.
		strReturnString += (("&m::p99" + "=") + serverTime);
		System.out.println(serverTime + "serverTime");
		return strReturnString;
	}

	/**
	 * Static counterpart of decryptData: pads the key the same way, encrypts with AES/CBC/PKCS5
	 * and the same fixed IV, then Base64-encodes the result. Any failure, including a token too
	 * short for pad, is printed and the method returns an empty string.
	 */
	public static String encrypt(String str, String strKey) {

		String encrypt = "";
		try {
			String secretKey = pad(strKey, 32, "0");
			byte[] encryptText = str.getBytes();

			SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(),
					"AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(new byte[] { 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] finalEncrypt = cipher.doFinal(encryptText);
			byte[] encryptByteArray = Base64.encodeBase64(finalEncrypt);
			String encryptText1 = new String(encryptByteArray);
			// The one-argument URLEncoder.encode uses the platform default encoding and escapes
			// the Base64 characters '+', '/' and '=', so the value survives in a query string;
			// decryptData runs URLDecoder first for the same reason.
			encrypt = URLEncoder.encode(encryptText1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypt;
	}

	/**
	 * Copies each wallpaper record into a five-column row, saves it to WalpaperTable and starts a
	 * thumbnail download for it. Unlike the other save methods, a single try surrounds the whole
	 * loop, so an exception outside the inner try stops every later record, and those rows stay
	 * null.
	 */
	public String[][] saveWallpaperList(ArrayList<String[][]> arrWallpaperList, Context context) {
		String[][] arrWallpaper = null;
		if (arrWallpaperList != null) {
			arrWallpaper = new String[arrWallpaperList.size()][5];
			try {
				DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
				Dao<WalpaperTable, Integer> dp = dbh.getWalpaperTableDao();
				WalpaperTable pt = null;
				for (int j = 0; j < arrWallpaperList.size(); j++) {
					String[][] strRecords = arrWallpaperList.get(j);
					arrWallpaper[j][Constants.WALL_ID] = getValueofRecord(strRecords, "id");
					arrWallpaper[j][Constants.WALL_TITLE] = getValueofRecord(strRecords, "title");
					arrWallpaper[j][Constants.WALL_IMAGEURI2] = getValueofRecord(strRecords, "imageuri2");
					arrWallpaper[j][Constants.WALL_GALLNAME] = getValueofRecord(strRecords, "galleryname");
					// One WalpaperTable object is created on the first pass and then overwritten
					// for each record, so each createOrUpdate sees only the fields of the current
					// record.
					if (pt == null) {
						pt = new WalpaperTable();
					}
					// A missing id comes back as " ", and parseInt throws NumberFormatException on
					// it, which ends the loop through the outer catch.
					pt.setId(Integer.parseInt(getValueofRecord(strRecords, "id")));
					pt.setTitle(getValueofRecord(strRecords, "title"));
					pt.setImageUri(getValueofRecord(strRecords, "imageuri2"));
					pt.setGalleryName(getValueofRecord(strRecords, "galleryname"));
					// put the filename u wanna download
					String strPassedFileName[] = new String[2];
					// The broadcast path has "/var/www/content/wallpaper" replaced by a single
					// space, and "wallpaper" is sent as the kind.
					strPassedFileName[0] = arrWallpaper[j][Constants.WALL_IMAGEURI2].replace("/var/www/content/wallpaper", " ");
					strPassedFileName[1] = "wallpaper";
					Intent intent = new Intent();
					intent.putExtra("strPassedFileName", strPassedFileName);
					intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
					context.sendBroadcast(intent);
					try {
						// Looper.prepare throws if the thread already has a looper, hence the null
						// check; it runs at most once, on the first record.
						if (j == 0 && Looper.myLooper() == null) {
							Looper.prepare();
						}
						dp.createOrUpdate(pt);


					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// The download uses the application context taken from SplashActivity.context,
					// not the context passed in, and asks for the
					// singleapp/hot_right_now/thumbnail variant of the image path.
					new DownloadSongsAndImages(SplashActivity.context.getApplicationContext(), true,
							arrWallpaper[j][Constants.WALL_IMAGEURI2].replace(
									"/content/wallpaper/",
									"/content/wallpaper/singleapp/hot_right_now/thumbnail/"), DownloadSongsAndImages.ACTION_GET_WALLPAPER, "", "", "", "", 0);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return arrWallpaper;
	}

	/**
	 * Looks up a field by name, ignoring case, and returns the first match. A missing field gives
	 * a single space " ", which callers test for, for example saveArtist, getFormedImageUri and
	 * the pruning steps. Because case is ignored, "Version" and "version" fetch the same field.
	 */
	public String getValueofRecord(String[][] strRecords, String strFieldName) {
		for (int k = 0; k < strRecords.length; k++) {
			if (strRecords[k][0].equalsIgnoreCase(strFieldName)) {
				// A null value is replaced by " " inside the caller's record, so later lookups of
				// the same field find " " directly.
				if (strRecords[k][1] == null) {
					strRecords[k][1] = " ";
				}
				return strRecords[k][1];
			}
		}
		return " ";
	}

	/**
	 * Compares the installed versionName with each record's "version" field. Any mismatch,
	 * ignoring case, marks an update as available. If CommonMethods.CheckForceUpgrade also reports
	 * a forced upgrade, the force flag is set and CommonMethods.UpdateApp is started with the APK
	 * at strBaseUrl plus apkName.
	 */
	public void setAppVersion(ArrayList<String[][]> arrAppVersionList,
			Context context) {
		if (arrAppVersionList != null) {

			for (int i = 0; i < arrAppVersionList.size(); i++) {
				String[][] strRecords = arrAppVersionList.get(i);
				try {
					String versionname = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName;
					String serverVersion = getValueofRecord(strRecords,
							"version");
					
					if (!versionname
							.equalsIgnoreCase(getValueofRecord(strRecords,
									"version"))) {
						
						if (CommonMethods.CheckForceUpgrade(versionname, serverVersion)) {
							Constants.isForceAppUpdateAvailble=true;
							Constants.forceUpradeChecking = false;
							CommonMethods.UpdateApp(Constants.strBaseUrl+ Constants.apkName, context);
						}
						// Reached for forced and optional updates alike, so isAppUpdateAvailble is
						// true whenever the versions differ, and forceUpradeChecking is false in
						// both cases.
						Constants.forceUpradeChecking = false;
						Constants.isAppUpdateAvailble = true;
					}
				} catch (Exception ex) {
					 // Any failure, including a package-manager lookup that throws, clears the
					 // update flag for this record.
					 Constants.isAppUpdateAvailble = false;
					ex.printStackTrace();
				}
			}

		}
	}

	/**
	 * Returns true if any record has active equal to "1". The Flurry session and the User_Login
	 * event are started on MainSplash.context once for each active record, not once per call.
	 */
	public boolean validateUser(ArrayList<String[][]> arrUserDetailsList) {
		boolean bValidate = false;
		if (arrUserDetailsList != null) {
			for (int i = 0; i < arrUserDetailsList.size(); i++) {
				String[][] strRecords = arrUserDetailsList.get(i);
				if (getValueofRecord(strRecords, "active").equalsIgnoreCase(
						"1")) {
					bValidate = true;
					FlurryAgent.onStartSession(MainSplash.context,
							"YOUR_FLURRY_API_KEY");
					FlurryAgent.logEvent("User_Login");
				}
			}

		}

		return bValidate;
	}

	/**
	 * Matches a record whose Password field, after CommonMethods.getDeCryptedPassword, equals
	 * strPassword and whose EmailID equals emailid; both comparisons ignore case. On a match, the
	 * first name goes into shared preferences and the login details are saved.
	 */
	public boolean validateUserPassword(
			ArrayList<String[][]> arrUserDetailsList, String strPassword,
			String emailid) {
		boolean bValidate = false;
		if (arrUserDetailsList != null) {
			for (int i = 0; i < arrUserDetailsList.size(); i++) {
				String[][] strRecords = arrUserDetailsList.get(i);
				if (CommonMethods
						.getDeCryptedPassword(
								getValueofRecord(strRecords, "Password"))
						.equalsIgnoreCase(strPassword)
						&& getValueofRecord(strRecords, "EmailID")
								.equalsIgnoreCase(emailid)) {
					// Constants.sharedPreferences must already be set before this runs, because
					// edit is called on it directly.
					SharedPreferences.Editor editor = Constants.sharedPreferences.edit();
					editor.putString("first_name",
							getValueofRecord(strRecords, "FirstName"));
					editor.commit();
					bValidate = true;
					// SaveLoginDetails receives the whole list, not just the matching record, and
					// uses MainActivity.cContext for the database.
					SaveLoginDetails(MainActivity.cContext, arrUserDetailsList);
				}
			}

		}

		return bValidate;
	}

	/**
	 * Inserts a LoginTable row for each record whose email is not yet in the table; existing rows
	 * are left as they are. A SQLException on one record is printed and the loop moves on to the
	 * next.
	 */
	private void SaveLoginDetails(Context context,
			ArrayList<String[][]> arrUserDetailsList) {
		DataBaseHelper db = DataBaseHelper
				.getSingleTonDatabase(MainActivity.cContext);
		for (int j = 0; j < arrUserDetailsList.size(); j++) {

			LoginTable loginTable;
			loginTable = new LoginTable();
			Dao<LoginTable, Integer> loginDao = db.getLoginTabaleDao();
			try {
				String[][] strRecords = arrUserDetailsList.get(j);
				List<LoginTable> lst = loginDao.queryForEq("emailid",
						getValueofRecord(strRecords, "EmailID"));
				// New rows only: when the email already exists, neither the table nor the email
				// and password preferences are touched.
				if (lst.size() == 0) {
					loginTable.setFirstName(getValueofRecord(strRecords,
							"FirstName"));
					loginTable.setLastName(getValueofRecord(strRecords,
							"LastName"));
					loginTable.setmobileno(getValueofRecord(strRecords,
							"PhoneNo"));
					// only a hash of the password is kept on the device
					loginTable.setPassword(DigestUtils.sha256Hex(CommonMethods
							.getDeCryptedPassword(getValueofRecord(strRecords,
									"Password"))));
					loginTable.setcountry(getValueofRecord(strRecords, "Country"));
					loginTable.setdob(getValueofRecord(strRecords, "DateOfBirth"));
					loginTable.setemail(getValueofRecord(strRecords, "EmailID"));
					loginDao.create(loginTable);
					// The password preference receives the same hex SHA-256 value that went into
					// the table, not the decrypted password.
					SharedPreferences.Editor editor = Constants.sharedPreferences.edit();
					editor.putString("emailid", loginTable.getEmail());
					editor.putString("password", loginTable.getPassword());
					editor.commit();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Upserts each song record into SongTable, attaches its album when strCategory is "album",
	 * broadcasts its two images, and returns thirteen columns per song. It then deletes the stored
	 * songs of the program whose track ids are absent from this list. An exception on one record
	 * is caught inside the loop and leaves that row null.
	 */
	public String[][] saveSongs(ArrayList<String[][]> arrBannerSongs,
			String strCategory, Context context) {
		String[][] strSongs = null;
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);
		if (arrBannerSongs != null) {
			Dao<SongTable, Integer> dp = db.getSongTableDao();
			tempdp = dp;
			tempCategory = strCategory;
			strSongs = new String[arrBannerSongs.size()][13];
			List<SongTable> song_list = null;
			for (int j = 0; j < arrBannerSongs.size(); j++) {
				try {
					String[][] strRecords = arrBannerSongs.get(j);
					// Album answers look a song up by tracks_trackid alone; every other category
					// looks it up by the pair of programid and trackid, first finding the _id with
					// a raw query and then loading the row by that _id.
					if (strCategory.equalsIgnoreCase("album")) {
						song_list = dp.queryForEq("trackId",
								getValueofRecord(strRecords, "tracks_trackid"));
					} else {
						GenericRawResults<String[]> rawResults = dp
								.queryRaw("select _id from SongTable where programmed_list_id = ? and trackId = ?",
										getValueofRecord(strRecords, "programid"),
										getValueofRecord(strRecords, "trackid"));
						List<String[]> results = rawResults.getResults();
						// When the raw query finds nothing, song_list keeps its value from the
						// previous record, which the clear at the end of that pass has emptied, so
						// a new SongTable is made.
						if (results.size() != 0) {
							song_list = dp.queryForEq("_id", results.get(0)[0]);
						}
					}

					SongTable pt = null;
					// check if entry exist in db
					if (song_list != null && song_list.size() > 0) {
						pt = song_list.get(0);
					} else {
						pt = new SongTable();
						if (strCategory
								.equalsIgnoreCase("album")) {
							pt.setTrackid(getValueofRecord(strRecords,
									"tracks_trackid"));
						} else {
							pt.setTrackid(getValueofRecord(strRecords,
									"trackid"));
							
						}
					}
					pt.setArtistName(getValueofRecord(strRecords, "primaryartist"));

					pt.setCategory(strCategory);
					pt.setDuration(getValueofRecord(strRecords, "duration"));
					pt.setFromBannerApi(true);
					//set Youtube Uri when it is not null from server
					if(pt.getYouTube_uri() == null || !getValueofRecord(strRecords, "youtubeuri").equalsIgnoreCase("null")) {
						pt.setYouTube_uri(getValueofRecord(strRecords,"youtubeuri"));
					}
					if (getValueofRecord(strRecords, "displaytitle").contains("Saanson")) {
						String a = "a";
						Log.e(a, a);
					}
					pt.setInPlayerQ(false);
					pt.setIs_favourite(false);
					pt.setSongTitle(getValueofRecord(strRecords, "displaytitle"));
					pt.setAlpha(false);
					pt.setFromAlbumDetailsApi(false);
					pt.setFromDiscoverApi(false);
					pt.setFromLangApi(false);
					// an album's answer leaves a stored song in its program and place
					if (pt.getProgrammedListTable() == null || !strCategory.equalsIgnoreCase("album")) {
						pt.setProgrammedListTable(getValueofRecord(strRecords, "programid"));
						pt.setSeqNo(getValueofRecord(strRecords, "sequenceNo"));
					}
					pt.setPromotionalTitle(getValueofRecord(strRecords, "promotitle"));
					pt.setServiceId(Constants.fortumoserviceId);
					pt.setInAppSecretId(Constants.fortumoinAppSecret);

					// For album answers, the song points to the AlbumTable row with the same
					// albmId, or to no album when none is stored yet.
					if (strCategory.equalsIgnoreCase("album")) {
						AlbumTable albumTable = new AlbumTable();
						Dao<AlbumTable, Integer> dp2 = db
								.getAlbumTabaleDao();
						List<AlbumTable> album_list = dp2.queryForEq(
								"albmId",
								getValueofRecord(strRecords, "albumid"));
						if (album_list != null && album_list.size() > 0) {

							albumTable = dp2.queryForEq(
									"albmId",
									getValueofRecord(strRecords, "albumid"))
									.get(0);
							pt.setTrackid(getValueofRecord(strRecords, "tracks_trackid"));
							pt.setAlbum(albumTable);
						} else {
							pt.setAlbum(null);
						}
					}
					// Images are set only when both imageuri1 and imageuri2 contain ".jp".
					// getImageUriAsPerSizes orders the pair so that IMAGE_URI holds the smaller
					// image and IMAGE_URI2 the larger, and both are turned into full URLs by
					// getFormedImageUri.
					if (getValueofRecord(strRecords, "imageuri1").contains(".jp")
							&& getValueofRecord(strRecords, "imageuri2").contains(".jp")
							&& getValueofRecord(strRecords, "imageuri1") != null
							&& getValueofRecord(strRecords, "imageuri2") != null) {
						String strImages[] = getImageUriAsPerSizes(   //imageuri1  imageuri2
								getValueofRecord(strRecords, "imageuri1"),
								getValueofRecord(strRecords, "imageuri2"));
						strSongs[j][Constants.IMAGE_URI] = getFormedImageUri(strImages[0]);
						strSongs[j][Constants.IMAGE_URI2] = getFormedImageUri(strImages[1]);
						pt.setImage_uri(strSongs[j][Constants.IMAGE_URI]);
						pt.setPanelImage_uri(strSongs[j][Constants.IMAGE_URI2]);
						// put the filename u wanna download
						String strPassedFileName[] = new String[2];
						// The first broadcast asks for the smaller image under "/times/thumbnail";
						// the second reuses the same intent and array for the larger image's URL,
						// also as "thumbnail".
						strPassedFileName[0] = strSongs[j][Constants.IMAGE_URI].replace("/content","/times/thumbnail");
						strPassedFileName[1] = "thumbnail";
						Intent intent = new Intent();
						intent.putExtra("strPassedFileName", strPassedFileName);
						intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(intent);
						
						strPassedFileName[0] = strSongs[j][Constants.IMAGE_URI2];
						strPassedFileName[1] = "thumbnail";
						intent.putExtra("strPassedFileName", strPassedFileName);
						intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(intent);
					}
					// Keeps only the file name after the last "/" of trackiduri, for example
					// "a/b/123.mp3" gives "123.mp3". The row stores this bare name, while the
					// returned SONG_URI puts strBaseUrl in front of it.
					String strTemp = getValueofRecord(strRecords, "trackiduri");
					String Songurl = strTemp.substring(
							strTemp.lastIndexOf("/") + 1, strTemp.length());
					strSongs[j][Constants.SONG_TITILE] = getValueofRecord(strRecords, "displaytitle");
					strSongs[j][Constants.ARTIST_NAME] = getValueofRecord(strRecords, "primaryartist");
					strSongs[j][Constants.SONG_URI] = Constants.strBaseUrl + Songurl;
					strSongs[j][Constants.SONG_DURATION] = getValueofRecord(strRecords, "duration");
					strSongs[j][Constants.YOUTTUBE_URI] = getValueofRecord(strRecords, "youtubeuri");
					// TRACK_ID is read back from the entity, so an existing row returns the track
					// id it was stored under.
					strSongs[j][Constants.TRACK_ID] = pt.getTrackid();
					strSongs[j][Constants.PROMOTIONAL_TITLE] = getValueofRecord(strRecords, "promotitle");
					strSongs[j][Constants.SERVICE_ID] = Constants.fortumoserviceId;
					strSongs[j][Constants.INAPP_SECRET] = Constants.fortumoinAppSecret;
					strSongs[j][Constants.PROGRAMID] = getValueofRecord(strRecords, "programid");
					strSongs[j][Constants.SEQUENCE_NO] = getValueofRecord(strRecords, "sequenceNo");
					pt.setSong_url(Songurl);
					dp.createOrUpdate(pt);
					// Clearing here empties the list object that the next record may see if its
					// own lookup finds nothing, which forces a new SongTable for that record.
					if(song_list!=null){
						song_list.clear();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			String trackID = "";
			String strProgId = "";
			List<String> arrArgs = new ArrayList<String>();
			// Builds one placeholder per record plus the program id as the last argument. For
			// three records the clause is "not in (?,?,?,-1)" with four arguments: three track
			// ids, then the program id.
			for (String[][] str : arrBannerSongs) {
				strProgId = getValueofRecord(str, "programid");
				arrArgs.add(getValueofRecord(str, "trackid"));
				trackID += "?,";
			}
			// The "-1" closes the list after the last placeholder's trailing comma. strProgId
			// holds the programid of the last record, so all records are taken to belong to one
			// program.
			trackID += "-1";
			arrArgs.add(strProgId);
			try {				
				// a list that names no program (" ") prunes none
				if (!strProgId.equals(" "))
					dp.executeRaw("DELETE FROM SongTable where trackId not in ("
							+ trackID + ") and programmed_list_id=?", arrArgs.toArray(new String[0]));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return strSongs;
	}

	/**
	 * Each URI must look like "<path>.jpg[h:H;w:W]" or the jpeg form, with height first and width
	 * second inside the brackets. The pair comes back with the smaller image first only when the
	 * first URI is strictly larger in both height and width. In every other case, including ties
	 * or mixed sizes, the original order is kept.
	 */
	private String[] getImageUriAsPerSizes(String strImageUri1,
			String strImageUri2) {
		String strOriginalImageUri1 = strImageUri1;
		String strOriginalImageUri2 = strImageUri2;
		// For "x.jpg[h:100;w:200]", indexOf("jpg") is 2, so the substring starts at 6, just past
		// "jpg[", and ends before "]", giving "h:100;w:200". The jpeg branch skips only the four
		// letters, so its "[" stays in the first part.
		if (strImageUri1.contains(".jpg") || strImageUri2.contains(".jpg")) {
			strImageUri1 = strImageUri1
					.substring(strImageUri1.indexOf("jpg") + 4,
							strImageUri1.lastIndexOf("]"));
			strImageUri2 = strImageUri2
					.substring(strImageUri2.indexOf("jpg") + 4,
							strImageUri2.lastIndexOf("]"));
		} else if (strImageUri1.contains(".jpeg")
				|| strImageUri2.contains(".jpeg")) {
			strImageUri1 = strImageUri1
					.substring(strImageUri1.indexOf("jpeg") + 4,
							strImageUri1.lastIndexOf("]"));
			strImageUri2 = strImageUri2
					.substring(strImageUri2.indexOf("jpeg") + 4,
							strImageUri2.lastIndexOf("]"));

		}
		// After the split, part 0 is read as height and part 1 as width, whatever their labels
		// say. Each part must contain ":" or "=" followed by a number, or the parse below throws.
		String arrImageUri1[] = strImageUri1.split(";");
		String arrImageUri2[] = strImageUri2.split(";");
		if (arrImageUri1[0].contains("h:")) {
			arrImageUri1[0] = arrImageUri1[0].replace(":", "=");
		}
		if (arrImageUri1[1].contains("h:")) {
			arrImageUri1[1] = arrImageUri1[1].replace(":", "=");
		}
		if (arrImageUri1[0].contains("w:")) {
			arrImageUri1[0] = arrImageUri1[0].replace(":", "=");
		}
		if (arrImageUri1[1].contains("w:")) {
			arrImageUri1[1] = arrImageUri1[1].replace(":", "=");
		}

		if (arrImageUri2[0].contains("h:")) {
			arrImageUri2[0] = arrImageUri2[0].replace(":", "=");
		}
		if (arrImageUri2[1].contains("h:")) {
			arrImageUri2[1] = arrImageUri2[1].replace(":", "=");
		}
		if (arrImageUri2[0].contains("w:")) {
			arrImageUri2[0] = arrImageUri2[0].replace(":", "=");
		}
		if (arrImageUri2[1].contains("w:")) {
			arrImageUri2[1] = arrImageUri2[1].replace(":", "=");
		}

		// After ":" becomes "=", the number after "=" is parsed, for example "h=100" gives 100.
		int iHeight1 = Integer.parseInt(arrImageUri1[0].split("=")[1]);
		int iWidth1 = Integer.parseInt(arrImageUri1[1].split("=")[1]);
		int iHeight2 = Integer.parseInt(arrImageUri2[0].split("=")[1]);
		int iWidth2 = Integer.parseInt(arrImageUri2[1].split("=")[1]);
		String[] str = new String[2];
		// Example: an image of 300 by 300 paired with one of 100 by 100 gives the second URI first
		// and the first second, so the smaller image always lands in index 0 in this case.
		if (iHeight1 > iHeight2 && iWidth1 > iWidth2) {
			str[0] = strOriginalImageUri2;
			str[1] = strOriginalImageUri1;
		} else {
			str[0] = strOriginalImageUri1;
			str[1] = strOriginalImageUri2;
		}
		return str;

	}

	/**
	 * Turns a stored path into a full URL. For "/content/a/b.jpg[h:1;w:2]", the text from just
	 * after the first "/" up to the end of ".jpg" is kept, so the result is strBaseUrl plus
	 * "content/a/b.jpg". Null or " " returns " ". A path with neither extension is appended whole,
	 * leading "/" included.
	 */
	private String getFormedImageUri(String strOriginalUri) {
		String strUrl = " ";
		if (strOriginalUri != null
				&& !strOriginalUri.equalsIgnoreCase(" ")) {
			if (strOriginalUri.contains(".jpeg")) {
				strOriginalUri = strOriginalUri.substring(strOriginalUri.indexOf("/") + 1, 
						strOriginalUri.indexOf(".jpeg") + 5);
			} else if (strOriginalUri.contains(".jpg")) {
				strOriginalUri = strOriginalUri.substring(strOriginalUri.indexOf("/") + 1,
						strOriginalUri.indexOf(".jpg") + 4);
			}
			strUrl = Constants.strBaseUrl+ strOriginalUri;
		}
		return strUrl;
	}

	/**
	 * For PROGRAM_LIST, fills the temporary title and item arrays in Constants and fetches each
	 * list's items over the network. For any other type it only allocates banner_Data. In both
	 * cases it then upserts every record into ProgrammedListTable keyed by list_id.
	 */
	public void saveProgramList(ArrayList<String[][]> arrListResponse,
			int iList_Type, Context context) {
		if (arrListResponse != null) {
			MainActivity.iNoOfLists = 0;
			if (iList_Type == Constants.PROGRAM_LIST) {
				
				// The main title array and song list are allocated only when null or empty, so a
				// non-empty set from an earlier call is kept and only the Temp arrays are rebuilt.
				if((Constants.astrListTitle!=null && Constants.astrListTitle.length<=0) || Constants.astrListTitle==null){
					Constants.astrListTitle = new String[arrListResponse.size()][3];
				}
				if((Constants.astrProgramListSong!=null && Constants.astrProgramListSong.size()<=0) || Constants.astrProgramListSong==null){
					Constants.astrProgramListSong = new ArrayList<String[][]>();
					
				}
				
				Constants.astrProgramListSongTemp = new ArrayList<String[][]>();
				Constants.astrListTitleTemp = new String[arrListResponse.size()][4];
				Constants.astrListTitleVideoTemp = new String[arrListResponse.size()][4];
				Constants.astrProgramListVideoTemp= new ArrayList<String[][]>();	
			} else {
				Constants.banner_Data = new String[arrListResponse.size()][4];
			}
			for (int j = 0; j < arrListResponse.size(); j++) {
				if (iList_Type == Constants.PROGRAM_LIST) {
					String[][] strRecords = arrListResponse.get(j);
					// Video lists fill the video Temp arrays and all other lists fill the song
					// Temp arrays, both at index j, so each title array has null rows where the
					// other kind of list sits.
					if(getValueofRecord(strRecords, "tracktype").equalsIgnoreCase("video")){
						Constants.astrListTitleVideoTemp[j][Constants.LIST_TITLE] = getValueofRecord(strRecords, "title");
						Constants.astrListTitleVideoTemp[j][Constants.LIST_ITEM_TYPE] = getValueofRecord(strRecords, "itemtype");
						Constants.astrListTitleVideoTemp[j][Constants.LIST_ID] = getValueofRecord(strRecords, "programid");
						Constants.astrListTitleVideoTemp[j][Constants.LIST_TRACK_TYPE] = getValueofRecord(strRecords, "tracktype");
						// getListItems makes one plain request per list and saves its items, so
						// this loop issues as many network calls as there are lists.
						Constants.astrProgramListVideoTemp.add(getListItems(Constants.astrListTitleVideoTemp[j][Constants.LIST_ITEM_TYPE], 
								getValueofRecord(arrListResponse.get(j), "programid"), context));
						
					}else{
						Constants.astrListTitleTemp[j][Constants.LIST_TITLE] = getValueofRecord(strRecords, "title");
						Constants.astrListTitleTemp[j][Constants.LIST_ITEM_TYPE] = getValueofRecord(strRecords, "itemtype");
						Constants.astrListTitleTemp[j][Constants.LIST_ID] = getValueofRecord(strRecords, "programid");
						Constants.astrListTitleTemp[j][Constants.LIST_TRACK_TYPE] = getValueofRecord(strRecords, "tracktype");
						Constants.astrProgramListSongTemp.add(getListItems(Constants.astrListTitleTemp[j][Constants.LIST_ITEM_TYPE], 
								getValueofRecord(arrListResponse.get(j), "programid"), context));
					}

				} 
			}        
			if (iList_Type == Constants.PROGRAM_LIST) {              
				// iNoOfLists takes the length of astrListTitle, which can be the array kept from
				// an earlier call rather than the size of this answer.
				MainActivity.iNoOfLists = Constants.astrListTitle.length;      
			}
			DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
			Dao<ProgrammedListTable, Integer> dp = dbh.getProgrammedListTabaleDao();
			for (int j = 0; j < arrListResponse.size(); j++) {
				String[][] strRecords = arrListResponse.get(j);
				ProgrammedListTable pt = new ProgrammedListTable();
				List<ProgrammedListTable> l = null;
				// A failed lookup is printed and treated as no match, so a new row is written for
				// this list.
				try {
					l = dp.queryForEq("list_id"
									,getValueofRecord(strRecords, "programid"));
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				if (l != null && l.size() > 0) {
					pt = l.get(0);
				}
				pt.set_listid(getValueofRecord(strRecords, "programid"));
				pt.setList_type(getValueofRecord(strRecords, "programtype"));
				// A missing or non-numeric sequenceNo makes parseInt throw, and this sits outside
				// any try, so the exception leaves the method and later lists are not saved.
				pt.setSequence_number(Integer.parseInt(getValueofRecord(strRecords, "sequenceNo")));
				pt.setItem_type(getValueofRecord(strRecords, "itemtype"));
				pt.setTitle(getValueofRecord(strRecords, "title"));
				pt.set_tracktype(getValueofRecord(strRecords, "tracktype"));
				// Banner lists take their image from "imageuri"; program lists take "imageuri1"
				// for both the uri and the banner thumbnail.
				if (iList_Type == Constants.BANNER_LIST) {
					String strReformUri = getFormedImageUri(getValueofRecord(strRecords, "imageuri"));
					pt.setUri(strReformUri);
				} else {
					String strReformUri = getFormedImageUri(getValueofRecord(strRecords, "imageuri1"));
					pt.setUri(strReformUri);
					strReformUri = getFormedImageUri(getValueofRecord(strRecords, "imageuri1"));
					
					pt.setBanner_thumbnail(strReformUri);

				}
				try {
					dp.createOrUpdate(pt);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}
	}

	
	
	/**
	 * Maps the item type song, album, artist or wallpaper to the request ids GPT, GPAL, GPAR or
	 * GWALL, passing programId as m::p3. It fetches the items through getPlainRecord and hands
	 * them to the matching parser or save method. Returns null when offline, when the answer has
	 * no records header, or when the type is none of the four.
	 */
	public String[][] getListItems(String strListItemType, String programId, Context context) {
		String strURL = "";
		if (strListItemType.equalsIgnoreCase("song")) {
			strURL = Constants.strGatewayUrl + "?RS=BRTimes&RId=GPT&m::p3="
					+ programId;
		} else if (strListItemType.equalsIgnoreCase("album")) {
			strURL = Constants.strGatewayUrl + "?RS=BRTimes&RId=GPAL&m::p3="
					+ programId;
		} else if (strListItemType.equalsIgnoreCase("artist")) {
			strURL = Constants.strGatewayUrl + "?RS=BRTimes&RId=GPAR&m::p3="
					+ programId;
		}
		else if (strListItemType.equalsIgnoreCase("wallpaper")) {
			strURL = Constants.strGatewayUrl + "?RS=BRTimes&RId=GWALL&m::p3="
					+ programId;
		}
		ArrayList<String[][]> arrProgramListItem = getPlainRecord(strURL,
				context);
		if (arrProgramListItem == null) {
			return null;
		}
		if (strListItemType.equalsIgnoreCase("song")) {
			return parseSongList(arrProgramListItem, context);
		} else if (strListItemType.equalsIgnoreCase("album")) {
			return parseAlbumList(arrProgramListItem, context);
		} else if (strListItemType.equalsIgnoreCase("artist")) {
			return parseArtistList(arrProgramListItem, context);
		}else if (strListItemType.equalsIgnoreCase("wallpaper")) {
			   return saveWallpaperList(arrProgramListItem, context);
			  }
		return null;
	}

	/**
	 * Passes the category "progrma_list", which is not "album", so saveSongs takes the programid
	 * and trackid lookup and the program-pruning path for these songs.
	 */
	private String[][] parseSongList(
			ArrayList<String[][]> arrProgramListSong, Context context) {
		if (arrProgramListSong != null) {
			String ss[][] = new String[arrProgramListSong.size()][6];
			return saveSongs(arrProgramListSong, "progrma_list",
					context);
		}
		return null;

	}

	/**
	 * Builds five filled columns out of six per album, broadcasts each album thumbnail, and calls
	 * saveAlbum to store the records. The list must not be null, because the loop reads its size
	 * directly.
	 */
	private String[][] parseAlbumList(
			ArrayList<String[][]> arrProgramListAlbum, Context context) {
		String[][] arrAlbum = null;
		if (arrProgramListAlbum != null) {
			arrAlbum = new String[arrProgramListAlbum.size()][6];
		}
		for (int j = 0; j < arrProgramListAlbum.size(); j++) {
			String[][] strRecords = arrProgramListAlbum.get(j);
			arrAlbum[j][Constants.ALBUM_TITLE] = getValueofRecord(strRecords, "displaytitle");
			arrAlbum[j][Constants.ARTIST_NAME] = getValueofRecord(strRecords, "primaryartist");
			arrAlbum[j][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(strRecords, "imageuri1"));
			arrAlbum[j][Constants.ALBUM_ID] = getValueofRecord(strRecords, "albumid");
			arrAlbum[j][Constants.ALBUM_LBLCLNCODE] = getValueofRecord(strRecords, "grid");
			String strPassedFileName[] = { arrAlbum[j][Constants.IMAGE_URI].replace(
							"/content", "/content/thumbnail"), "thumbnail", };
			Intent intent = new Intent();
			intent.putExtra("strPassedFileName", strPassedFileName);
			intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
			context.sendBroadcast(intent);
			saveAlbum(arrProgramListAlbum, context);
		}
		return arrAlbum;
	}

	/**
	 * Upserts each album into AlbumTable, matching on the open_id column against the record's grid
	 * field, and returns eight columns per album, of which the five Constants album columns are
	 * filled. An exception on one record is printed and the loop continues.
	 */
	public String[][] saveAlbum(ArrayList<String[][]> arrAlbumList,
			Context context) {

		DataBaseHelper db = DataBaseHelper
				.getSingleTonDatabase(context);
		Dao<AlbumTable, Integer> dp = db.getAlbumTabaleDao();
		AlbumTable at = null;
		List<AlbumTable> l = null;
		String[][] strAlbum = new String[arrAlbumList.size()][8];
		for (int ialbumCount = 0; ialbumCount < arrAlbumList.size(); ialbumCount++) {
			String[][] strRecords = arrAlbumList.get(ialbumCount);
			try {
				l = dp.queryForEq("open_id", getValueofRecord(strRecords, "grid"));
				if (l.size() > 0) {
					at = l.get(0);
				} else {
					at = new AlbumTable();
				}
				at.setAlbumId(getValueofRecord(strRecords, "albumid"));
				// Unlike saveArtistAlbum, the raw imageuri1 value is stored, not the URL from
				// getFormedImageUri.
				at.setImage_uri(getValueofRecord(strRecords, "imageuri1"));
				at.setTitle(getValueofRecord(strRecords, "displaytitle"));
					at.setPrimary_artist(getValueofRecord(strRecords,"primaryartist"));
					at.setLabel_collection_code(getValueofRecord(strRecords,"grid"));
					// The item count is the size of the whole list, so every album saved in one
					// call gets the same count.
					at.setItem_count("" + arrAlbumList.size());
					at.setAlbum_open_id(getValueofRecord(strRecords,"grid"));
					
				at.setProgramListID(getValueofRecord(strRecords, "programid"));
				strAlbum[ialbumCount][Constants.ALBUM_TITLE] = at.getTitle();
				strAlbum[ialbumCount][Constants.ARTIST_NAME] = at.getPrimary_artist();
				strAlbum[ialbumCount][Constants.IMAGE_URI] = at.getImage_uri();
				strAlbum[ialbumCount][Constants.ALBUM_ID] = at.getAlbumId();
				strAlbum[ialbumCount][Constants.ALBUM_LBLCLNCODE] = at.getLabel_collection_code();
				dp.createOrUpdate(at);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return strAlbum;
	}

			/**
			 * Builds six columns per artist for display, upserts each artist into ArtistTable by
			 * artistid, and broadcasts the thumbnail. The display image comes from "imageuri" when
			 * present and from "artist_imageuri" otherwise. Column 1 and ARTIST_OPENID are always
			 * empty strings.
			 */
			public String[][] saveArtist(ArrayList<String[][]> arrProgramListArtist,
					Context context) {
				String[][] arrArtist = null;
				if (arrProgramListArtist != null) {
					arrArtist = new String[arrProgramListArtist.size()][6];

					try {
						DataBaseHelper dbh = DataBaseHelper
								.getSingleTonDatabase(context);

						Dao<ArtistTable, Integer> dp = dbh.getArtistTabaleDao();
						for (int j = 0; j < arrProgramListArtist.size(); j++) {
							String[][] strRecords = arrProgramListArtist.get(j);
							arrArtist[j][Constants.ARTIST_TITLE] = getValueofRecord(strRecords,
									"artistname");
							arrArtist[j][1] = "";
							// " " is what getValueofRecord returns for a missing field, so this
							// test means the record has no imageuri.
							if (getValueofRecord(strRecords, "imageuri").equalsIgnoreCase(
									" ")) {
								arrArtist[j][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(
										strRecords, "artist_imageuri"));
							} else {
								arrArtist[j][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(
										strRecords, "imageuri"));
							}
							arrArtist[j][Constants.ARTIST_OPENID] = "";
							arrArtist[j][Constants.ARTIST_ID] = getValueofRecord(strRecords,
									"artistid");
							ArtistTable pt = null;
							List<ArtistTable> at = dp.queryForEq("artistid",
									getValueofRecord(strRecords, "artistid"));
							if (at != null && at.size() > 0) {
								pt = at.get(0);
							}
							if (pt == null) {
								pt = new ArtistTable();
							}
							
							pt.setProgramListID(getValueofRecord(strRecords, "programid"));
 							pt.setId(getValueofRecord(strRecords, "artistid"));
							pt.setName(getValueofRecord(strRecords, "artistname"));
							// The stored image is always the raw artist_imageuri, even when the
							// display column used imageuri.
							pt.setImage_uri(getValueofRecord(strRecords, "artist_imageuri"));
							pt.setOpen_id(getValueofRecord(strRecords, "artistid"));
							pt.setRole("");
							// put the filename u wanna download
							String strPassedFileName[] = { arrArtist[j][Constants.IMAGE_URI].replace(
											"/content", "/content/thumbnail"),
									"thumbnail", };
							Intent intent = new Intent();
							intent.putExtra("strPassedFileName", strPassedFileName);
							intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
							context.sendBroadcast(intent);
							try {
								dp.createOrUpdate(pt);
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				return arrArtist;
			}

	/**
	 * Same flow as saveArtist, except that the fallback image and the stored image come from
	 * "itemxprogram_imageuri" instead of "artist_imageuri"; getListItems uses this method for
	 * artist program lists.
	 */
	private String[][] parseArtistList(
			ArrayList<String[][]> arrProgramListArtist,
			Context context) {
		String[][] arrArtist = null;
		if (arrProgramListArtist != null) {
			arrArtist = new String[arrProgramListArtist.size()][6];
			try {
				DataBaseHelper dbh = DataBaseHelper
						.getSingleTonDatabase(context);
				Dao<ArtistTable, Integer> dp = dbh.getArtistTabaleDao();
				for (int j = 0; j < arrProgramListArtist.size(); j++) {
					String[][] strRecords = arrProgramListArtist.get(j);
					arrArtist[j][Constants.ARTIST_TITLE] = getValueofRecord(strRecords, "artistname");
					arrArtist[j][1] = "";
					if (getValueofRecord(strRecords, "imageuri").equalsIgnoreCase(" ")) {
						arrArtist[j][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(strRecords, "itemxprogram_imageuri"));
					} else {
						arrArtist[j][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(strRecords, "imageuri"));
					}
					arrArtist[j][Constants.ARTIST_OPENID] = "";
					arrArtist[j][Constants.ARTIST_ID] = getValueofRecord(strRecords, "artistid");
					ArtistTable pt = null;
					List<ArtistTable> at = dp.queryForEq("artistid",getValueofRecord(strRecords, "artistid"));
					if (at != null && at.size() > 0) {
						pt = at.get(0);
					}
					if (pt == null) {
						pt = new ArtistTable();
					}
					pt.setProgramListID(getValueofRecord(strRecords, "programid"));
					pt.setId(getValueofRecord(strRecords, "artistid"));
					pt.setName(getValueofRecord(strRecords, "artistname"));
					pt.setImage_uri(getValueofRecord(strRecords, "itemxprogram_imageuri"));
					pt.setOpen_id(getValueofRecord(strRecords, "artistid"));
					pt.setRole("");	
					// put the filename u wanna download
					String strPassedFileName[] = { arrArtist[j][Constants.IMAGE_URI].replace(
									"/content", "/content/thumbnail"),
							"thumbnail", };
					Intent intent = new Intent();
					intent.putExtra("strPassedFileName", strPassedFileName);
					intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
					context.sendBroadcast(intent);
					try {
						dp.createOrUpdate(pt);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		return arrArtist;
	}
	
	/**
	 * fNameLname must be "First,Last", since both parts of the comma split are read. Returns true
	 * if any record matches both names ignoring case, and logs a User_SignUp event on
	 * MainActivity.cContext for each match.
	 */
	public boolean validateUserDetails(ArrayList<String[][]> arrUserDetailsList, String fNameLname) {
		boolean bValidate = false;
		if (arrUserDetailsList != null) {
			String[] usrDetails = fNameLname.split(",");
			for (int i = 0; i < arrUserDetailsList.size(); i++) {
				String[][] strRecords = arrUserDetailsList.get(i);
				if (getValueofRecord(strRecords, "FirstName")
						.equalsIgnoreCase(usrDetails[0])
						&& getValueofRecord(strRecords, "LastName")
								.equalsIgnoreCase(usrDetails[1])) {
					bValidate = true;
					FlurryAgent.onStartSession(MainActivity.cContext,
							"YOUR_FLURRY_API_KEY");
					FlurryAgent.logEvent("User_SignUp");
				}
			}

		}

		return bValidate;
	}

	/**
	 * Turns ads on when any record's activedays has reached its adfreeperiod, for example 30
	 * against 30. Both values must parse as ints, or NumberFormatException leaves the method. The
	 * flag is only ever set to true here, never cleared.
	 */
	public void parseAdActivation(ArrayList<String[][]> arrAdActivation) {
		if (arrAdActivation != null) {
			for (int i = 0; i < arrAdActivation.size(); i++) {
				String[][] strRecords = arrAdActivation.get(i);
				int iActivationDays = Integer.parseInt(getValueofRecord(strRecords, "activedays"));
				int iAdFreePeriod = Integer.parseInt(getValueofRecord(strRecords, "adfreeperiod"));
				if (iActivationDays >= iAdFreePeriod) {
					Constants.bisAdEnabled = true;
					FlurryAgent.onStartSession(MainSplash.context,"YOUR_FLURRY_API_KEY");
					FlurryAgent.logEvent("AdEnabled");
					Log.e("Enable Ad", "Free Period Over Activate Ad");
				}
			}
		}
	}

	/**
	 * Saves each ringback-tone record into CrbtTable, keyed by trackid, and returns fifteen
	 * columns per entry. It then deletes every stored entry whose trackid is absent from this
	 * list; unlike saveSongs, no program filter limits the delete.
	 */
	public String[][] saveCRBTList(ArrayList<String[][]> arrCrbtList, Context context) {

		String[][] arrCrbt = null;
		if (arrCrbtList != null) {
			arrCrbt = new String[arrCrbtList.size()][15];
			try {
				DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
				Dao<CrbtTable, Integer> dp = dbh.getCrbtTableDao();
				CrbtTable pt = null;
				for (int j = 0; j < arrCrbtList.size(); j++) {
					String[][] strRecords = arrCrbtList.get(j);
					List<CrbtTable> at = dp.queryForEq("trackid",getValueofRecord(strRecords, "trackid"));
					try {

						at = dp.queryForEq("trackid", getValueofRecord(strRecords, "trackid"));
					} catch (SQLException e1) {
						e1.printStackTrace();
					}

					if (at != null && at.size() > 0) {
						pt = dp.queryForEq("trackid",getValueofRecord(strRecords, "trackid")).get(0);
					}

					// Field names that differ only in case, as between the array columns and the
					// setters below, fetch the same field because getValueofRecord ignores case.
					arrCrbt[j][Constants.crbt_ID] = getValueofRecord(strRecords, "id");
					arrCrbt[j][Constants.crbt_TRACKID] = getValueofRecord(strRecords,
							"trackid");
					arrCrbt[j][Constants.crbt_GRID] = getValueofRecord(strRecords, "Grid");
					arrCrbt[j][Constants.crbt_ISRC] = getValueofRecord(strRecords, "isrc");
					arrCrbt[j][Constants.crbt_AIRTEL] = getValueofRecord(strRecords,
							"CRBT_Airtel");
					arrCrbt[j][Constants.crbt_VODAFONE] = getValueofRecord(strRecords,
							"CRBT_Vodafone");
					arrCrbt[j][Constants.crbt_IDEA] = getValueofRecord(strRecords,
							"CRBT_IDEA");
					arrCrbt[j][Constants.crbt_AIRCEL] = getValueofRecord(strRecords,
							"CRBT_Aircel");
					arrCrbt[j][Constants.crbt_Docomo] = getValueofRecord(strRecords,
							"CRBT_Docomo");
					arrCrbt[j][Constants.crbt_Reliance] = getValueofRecord(strRecords,
							"CRBT_Reliance");
					arrCrbt[j][Constants.crbt_BSNL] = getValueofRecord(strRecords,
							"CRBT_BSNL");
					arrCrbt[j][Constants.crbt_MTS] = getValueofRecord(strRecords,
							"CRBT_MTS");
					arrCrbt[j][Constants.crbt_MTNL] = getValueofRecord(strRecords,
							"CRBT_MTNL");
					arrCrbt[j][Constants.crbt_Uninor] = getValueofRecord(strRecords,
							"CRBT_Uninor");
					arrCrbt[j][Constants.crbt_APPID] = getValueofRecord(strRecords, "appid");
					// A new CrbtTable is created only when pt is still null; otherwise the object
					// already in pt is updated with this record's values.
					if (pt == null) {
						pt = new CrbtTable();
					}

					pt.setId(Integer.parseInt(getValueofRecord(strRecords, "id")));
					pt.settrackid(getValueofRecord(strRecords, "trackid"));
					pt.setGrid(getValueofRecord(strRecords, "Grid"));
					pt.setisrc(getValueofRecord(strRecords, "isrc"));
					pt.setCRBT_Airtel(getValueofRecord(strRecords, "CRBT_Airtel"));
					pt.setCRBT_Vodafone(getValueofRecord(strRecords, "CRBT_Vodafone"));
					pt.setCRBT_Idea(getValueofRecord(strRecords, "CRBT_Idea"));
					pt.setCRBT_Aircel(getValueofRecord(strRecords, "CRBT_Aircel"));
					pt.setCRBT_TataDocomo(getValueofRecord(strRecords, "CRBT_Docomo"));
					pt.setCRBT_Reliance(getValueofRecord(strRecords, "CRBT_Reliance"));
					pt.setCRBT_BSNL(getValueofRecord(strRecords, "CRBT_BSNL"));
					pt.setCRBT_MTS(getValueofRecord(strRecords, "CRBT_MTS"));
					pt.setCRBT_MTNL(getValueofRecord(strRecords, "CRBT_MTNL"));
					pt.setCRBT_Uninor(getValueofRecord(strRecords, "CRBT_Uninor"));
					pt.setappID(getValueofRecord(strRecords, "appid"));
					try {
						// As in saveWallpaperList, a looper is prepared only on the first record
						// and only when the thread has none, since a second Looper.prepare would
						// throw.
						if (j == 0 && Looper.myLooper() == null) {
							Looper.prepare();
						}
						dp.createOrUpdate(pt);


					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
				// remove entries whose track ids are no longer in the response

				String trackID = "";
				List<String> arrArgs = new ArrayList<String>();
				for (String[][] str : arrCrbtList) {
					arrArgs.add(getValueofRecord(str, "trackid"));
					trackID += "?,";
				}
				// "-1" closes the placeholder list after the last trailing comma; for two entries
				// the clause reads "not in (?,?,-1)" with two track-id arguments.
				trackID += "-1";
				try {
					dp.executeRaw("DELETE FROM CrbtTable where trackid not in (" + trackID
							+ ")", arrArgs.toArray(new String[0]));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return arrCrbt;
	}

	/**
	 * Sends a plain GET to the search service and returns four lists: tracks, albums, artists and
	 * playlists. Timeouts and refused connections are broadcast as error alerts through
	 * CommonMethods. Parsing still runs after a failure; with nothing read, every section fails to
	 * parse and the result holds four null lists.
	 */
	public ArrayList<ArrayList<String[]>> getSearchRecord(String strURL,
			int iCount, Context context) {
		// Each run of whitespace becomes a single "%20", so "love  songs" is sent as
		// "love%20songs".
		String url = strURL.replaceAll("\\s+", "%20");
		System.out.println("SOLR Query "+url);
		String strReturnString = "";
		HttpURLConnection localConn = null;
		try {
			URL localUrl = new URL(url);
			localConn = (HttpURLConnection) localUrl
					.openConnection();
			localConn.setDoInput(true);
			localConn.setRequestMethod("GET");
			localConn.setReadTimeout(10000);
			localConn.connect();

			InputStreamReader inputStreamReader = new InputStreamReader(
					localConn.getInputStream(), "UTF-8");

			int iReadBytes = 0;
			char[] buffer = new char[5120];
			int iOffset = 0;
			StringBuffer stringBuffer = new StringBuffer();
			// The offset is always 0, and copyOf keeps only the iReadBytes characters read in this
			// pass, so each chunk of up to 5120 characters is appended once.
			while ((iReadBytes = inputStreamReader.read(buffer, iOffset,
					buffer.length)) != -1) {
				char tempbuffer[] = Arrays.copyOf(buffer, iReadBytes);
				stringBuffer.append(tempbuffer);
			}
			strReturnString = stringBuffer.toString();
			System.out.println(strReturnString);
			inputStreamReader.close();
			localConn.disconnect();
		} catch (ConnectTimeoutException e) {
			CommonMethods.BroadCastErrorAlert(context, Constants.ERR_TIMEOUT);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			CommonMethods.BroadCastErrorAlert(context, Constants.ERR_TIMEOUT);
		} catch (ConnectException e) {
			CommonMethods.BroadCastErrorAlert(context, Constants.ERR_SERVER);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (localConn != null)
				localConn.disconnect();
		}
		return parseSearchReponse(strReturnString, iCount);
	}

	/**
	 * Rewrites the answer into a single JSON object with keys TRACKS, ALBUM, ARTIST and
	 * PLAYLISTNAME, then parses each key on its own, so a missing or broken section gives a null
	 * entry without affecting the others. Every row is an 11-element array with a running id in
	 * slot 0 and the title or name in slot 1.
	 */
	public ArrayList<ArrayList<String[]>> parseSearchReponse(String strResponse,
			int iCount) {
		ArrayList<ArrayList<String[]>> retArrayList = new ArrayList<ArrayList<String[]>>();
		// TRACKS gets quotes, and each "},{NAME" join becomes ",\"NAME\"", merging the separate
		// objects into one object with four keys.
		String strTemp1 = (strResponse.replace("TRACKS", "\"TRACKS\"")).replace("},{ALBUM",",\"ALBUM\"");
		strTemp1 = strTemp1.replace("},{ARTIST", ",\"ARTIST\"");
		strTemp1 = strTemp1.replace("},{PLAYLISTNAME", ",\"PLAYLISTNAME\"");
		strTemp1 = strTemp1.replace("\\\"", "##");
		strTemp1 = strTemp1.replace("\\u003d", ":");
		// _id is not reset between sections, so ids run on from tracks through playlists and stay
		// unique across the whole result.
		int _id = 0;
		JSONObject jsonResponse;
		ArrayList<String[]> searchList = null;
		try {
			jsonResponse = new JSONObject(strTemp1);
			JSONArray responseList = jsonResponse.getJSONArray("TRACKS");
			searchList = new ArrayList<String[]>(responseList.length());
			String str[] = null;
			for (int j = 0; j < responseList.length(); j++) {
				JSONObject obj = responseList.getJSONObject(j);
				// Tracks whose trackiduri contains ".mp4" are left out and take no id.
				if (!obj.optString("trackiduri").contains(".mp4")) {
				String strTrack[] = new String[11];
				strTrack[0] = (_id + "");
				strTrack[2] = obj.optString("artistname").replace("##",
						"\"");
				String strTemp = obj.optString("trackiduri");
				// The stream URL is strBaseUrl, then STREAM_QALITY followed by "K/", then the file
				// name after the last "/" of trackiduri.
				String Songurl = Constants.strBaseUrl + Constants.STREAM_QALITY +"K/"+ strTemp.substring(strTemp.lastIndexOf("/")+1, strTemp.length());
				strTrack[4] =Songurl;
				strTrack[5] = obj.optString("duration");
				// A track is added only when both image fields are non-empty; otherwise it is
				// dropped and takes no id. Row layout: 1 title, 2 artist, 3 smaller image, 4
				// stream URL, 5 duration, 6 larger image, 7 empty, 8 trackid.
				if (!obj.optString("imageuri1").equalsIgnoreCase("")
						&& !obj.optString("imageuri2").equalsIgnoreCase("")) {
					String strImageUris[] = getImageUriAsPerSizes(
							obj.optString("imageuri1"),
							obj.optString("imageuri2"));
					strTrack[3] = getFormedImageUri(strImageUris[0]);
					strTrack[6] = getFormedImageUri(strImageUris[1]);
					strTrack[7] = "";
					strTrack[8] = obj.optString("trackid");

					strTrack[1] = obj.optString("formaltitle").replace("##", "\"");

					// skip repeated songs
					if (str == null) {
						// Titles already added are kept at their own index j. A later track whose
						// title matches one of them, ignoring case, is skipped, but it still takes
						// an id.
						str = new String[responseList.length()];
						str[j] = obj.optString("formaltitle").replace("##",
								"\"");
						searchList.add(strTrack);
					} else {
						if (!CheckArtistisRepeat(str,
								obj.optString("formaltitle").replace("##",
										"\""))) {
							str[j] = obj.optString("formaltitle").replace(
									"##", "\"");
							searchList.add(strTrack);
						}
					}
					_id++;
					}
			}	
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		retArrayList.add(searchList);

		searchList = null;
		try {
			jsonResponse = new JSONObject(strTemp1);
			// Album rows: 1 title, 2 artist, 3 image URL, 4 albumid, and 5 to 7 all holding grid.
			// Repeated titles are skipped the same way as tracks.
			JSONArray responseList = jsonResponse.getJSONArray("ALBUM");
			searchList = new ArrayList<String[]>(responseList.length());
			String str[] = null;
			for (int j = 0; j < responseList.length(); j++) {
				JSONObject obj = responseList.getJSONObject(j);
				String strTrack[] = new String[11];
				strTrack[0] = (_id + "");
				strTrack[2] = obj.optString("artistname").replace("##", "\"");
				strTrack[3] = getFormedImageUri(obj.optString("imageuri1"));
				strTrack[4] = obj.optString("albumid");
				strTrack[5] = obj.optString("grid");//labelcollectioncode
				strTrack[6] = obj.optString("grid");//open_id
				strTrack[7] = obj.optString("grid");

				strTrack[1] = obj.optString("displaytitle").replace("##", "\"");

				if (str == null) {
					str = new String[responseList.length()];
					str[j] = obj.optString("displaytitle").replace("##", "\"");
					searchList.add(strTrack);
				} else {
					if (!CheckArtistisRepeat(str,
							obj.optString("displaytitle").replace("##", "\""))) {
						str[j] = obj.optString("displaytitle").replace("##",
								"\"");
						searchList.add(strTrack);
					}
				}
				_id++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		retArrayList.add(searchList);

		searchList = null;
		try {
			jsonResponse = new JSONObject(strTemp1);
			// Artist rows: 1 name, 2 empty, 3 image URL, and 4 to 7 all holding artistid; artists
			// are de-duplicated by name.
			JSONArray responseList = jsonResponse.getJSONArray("ARTIST");
			searchList = new ArrayList<String[]>(responseList.length());
			String str[] = null;
			for (int j = 0; j < responseList.length(); j++) {
				JSONObject obj = responseList.getJSONObject(j);
				String strTrack[] = new String[11];
				strTrack[0] = (_id + "");
				strTrack[2] = "";
				strTrack[3] = getFormedImageUri(obj.optString("imageuri1"));
				strTrack[4] = obj.optString("artistid");
				strTrack[5] = obj.optString("artistid");
				strTrack[6] = obj.optString("artistid");
				strTrack[7] = obj.optString("artistid");

				strTrack[1] = obj.optString("artistname").replace("##", "\"");

				if (str == null) {
					str = new String[responseList.length()];
					str[j] = obj.optString("artistname").replace("##", "\"");
					searchList.add(strTrack);
				} else {
					if (!CheckArtistisRepeat(str,
							obj.optString("artistname").replace("##", "\""))) {
						str[j] = obj.optString("artistname").replace("##",
								"\"");
						searchList.add(strTrack);
					}
				}
				_id++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		retArrayList.add(searchList);

		searchList = null;
		try {
			jsonResponse = new JSONObject(strTemp1);
			// Playlist rows put the id in slot 3 and the image URL in slot 4, the reverse of the
			// other sections, with the id repeated in slots 5 to 7.
			JSONArray responseList = jsonResponse.getJSONArray("PLAYLISTNAME");
			searchList = new ArrayList<String[]>(responseList.length());
			String str[] = null;
			for (int j = 0; j < responseList.length(); j++) {
				JSONObject obj = responseList.getJSONObject(j);
				String strTrack[] = new String[11];
				strTrack[0] = (_id + "");
				strTrack[2] = "";
				strTrack[3] = obj.optString("playlist_id");
				strTrack[4] = getFormedImageUri(obj.optString("playlist_song_image"));
				strTrack[5] = obj.optString("playlist_id");
				strTrack[6] = obj.optString("playlist_id");
				strTrack[7] = obj.optString("playlist_id");

				strTrack[1] = obj.optString("playlist_name").replace("##", "\"");

				if (str == null) {
					str = new String[responseList.length()];
					str[j] = obj.optString("playlist_name").replace("##", "\"");
					searchList.add(strTrack);
				} else {
					if (!CheckPlaylistisRepeat(str,
							obj.optString("playlist_name").replace("##", "\""))) {
						str[j] = obj.optString("playlist_name").replace("##",
								"\"");
						searchList.add(strTrack);
					}
				}
				_id++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		retArrayList.add(searchList);		
		return retArrayList;
	}

	/**
	 * True if any non-null entry equals the name, ignoring case. Slots of skipped or not-yet-seen
	 * items are null and are passed over.
	 */
	private boolean CheckArtistisRepeat(String[] arrrArtistName,
			String artistName) {
		for (int i = 0; i < arrrArtistName.length; i++) {
			if (arrrArtistName[i] != null
					&& arrrArtistName[i].equalsIgnoreCase(artistName)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Same check as CheckArtistisRepeat, used for playlist names.
	 */
	private boolean CheckPlaylistisRepeat(String[] arrPlaylistName,
			String playlistName) {
		for (int i = 0; i < arrPlaylistName.length; i++) {
			if (arrPlaylistName[i] != null
					&& arrPlaylistName[i].equalsIgnoreCase(playlistName)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Stores notifications whose NotificationId is not yet in NotificationTable and returns
	 * fifteen columns per notification. Rows for notifications already stored, and null records,
	 * stay null in the result. A null list returns null.
	 */
	public String[][] saveNotification(ArrayList<String[][]> arrNotiResponse, Context context) {
		String[][] strNotiData;

		if (arrNotiResponse != null) {
			strNotiData = new String[arrNotiResponse.size()][15];
			for (int i = 0; i <= arrNotiResponse.size()-1; i++) {
				String strRecords[][] = arrNotiResponse.get(i);
				if (strRecords != null) {
					DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
					Dao<NotificationTable, Integer> noti_dao = dbh.getNotificationTableDao();
					List<NotificationTable> list;
					try {
						list = noti_dao.queryForEq("noti_id", getValueofRecord(strRecords,"NotificationId"));
						if (list.size() <= 0) {
							NotificationTable notiTable = new NotificationTable();
							strNotiData[i][Constants.NOTI_ID] = getValueofRecord(strRecords, "NotificationId");
							strNotiData[i][Constants.NOTI_ITEM_ID] = getValueofRecord(strRecords, "ItemId");
							strNotiData[i][Constants.NOTI_ITEM_TYPE] = getValueofRecord(strRecords,"ItemType");
							strNotiData[i][Constants.NOTI_TITLE] = getValueofRecord(strRecords, "NotificationTitle");
							strNotiData[i][Constants.NOTI_DESCRIPTION] = getValueofRecord(strRecords,"NotificationDescription");
							strNotiData[i][Constants.NOTI_IMG] = getValueofRecord(strRecords, "imageuri");
							
							notiTable.setNotificationTitle(strNotiData[i][Constants.NOTI_TITLE]);
							notiTable.setNotificationDescription(strNotiData[i][Constants.NOTI_DESCRIPTION]);
							notiTable.setNotificationItem_id(strNotiData[i][Constants.NOTI_ITEM_ID]);
							notiTable.setNotificationItem_type(strNotiData[i][Constants.NOTI_ITEM_TYPE]);
							// NotificationId must parse as an int; NumberFormatException is not
							// caught by the SQLException handler and leaves the method.
							notiTable.setNotificationid(Integer.parseInt(strNotiData[i][Constants.NOTI_ID]));
							notiTable.setImageUri(strNotiData[i][Constants.NOTI_IMG]);
							
							noti_dao.createOrUpdate(notiTable);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			strNotiData = null;

		}

		return strNotiData;
	}

	/**
	 * Builds eleven columns per song record with the same lookup, album, image and broadcast steps
	 * as saveSongs, then prunes the program's songs that are absent from the list. It differs from
	 * saveSongs in the row width and in the song_url and TRACK_ID values it uses.
	 */
	public String[][] saveNotiData(ArrayList<String[][]> arrBannerSongs,
			String strCategory, Context context) {
		String[][] strSongs = null;
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);
		if (arrBannerSongs != null) {
			Dao<SongTable, Integer> dp = db.getSongTableDao();
			tempdp = dp;
			tempCategory = strCategory;
			strSongs = new String[arrBannerSongs.size()][11];
			List<SongTable> song_list = null;
			for (int j = 0; j < arrBannerSongs.size(); j++) {
				try {
					String[][] strRecords = arrBannerSongs.get(j);
					if (strCategory.equalsIgnoreCase("album")) {
						song_list = dp.queryForEq("trackId",
								getValueofRecord(strRecords, "tracks_trackid"));
					} else {
						GenericRawResults<String[]> rawResults = dp
								.queryRaw("select _id from SongTable where programmed_list_id = ? and trackId = ?",
										getValueofRecord(strRecords, "programid"),
										getValueofRecord(strRecords, "trackid"));
						List<String[]> results = rawResults.getResults();
						if (results.size() != 0) {
							song_list = dp.queryForEq("_id", results.get(0)[0]);
						}
					}

					SongTable pt = null;
					// check if entry exist in db
					if (song_list != null && song_list.size() > 0) {
						pt = song_list.get(0);
					} else {
						pt = new SongTable();
						if (strCategory.equalsIgnoreCase("album")) {
							pt.setTrackid(getValueofRecord(strRecords,
									"tracks_trackid"));
						} else {
							pt.setTrackid(getValueofRecord(strRecords,
									"trackid"));
						}
					}
					pt.setArtistName(getValueofRecord(strRecords, "primaryartist"));

					pt.setCategory(strCategory);
					pt.setDuration(getValueofRecord(strRecords, "duration"));
					pt.setFromBannerApi(true);
					//set Youtube Uri when it is not null from server
					if(pt.getYouTube_uri() == null || !getValueofRecord(strRecords, "youtubeuri").equalsIgnoreCase("null")) {
						pt.setYouTube_uri(getValueofRecord(strRecords,"youtubeuri"));
					}
					if (getValueofRecord(strRecords, "displaytitle").contains("Saanson")) {
						String a = "a";
						Log.e(a, a);
					}

					if (strCategory.equalsIgnoreCase("album")) {
						AlbumTable albumTable = new AlbumTable();
						Dao<AlbumTable, Integer> dp2 = db
								.getAlbumTabaleDao();
						List<AlbumTable> album_list = dp2.queryForEq(
								"albmId",
								getValueofRecord(strRecords, "albumid"));
						if (album_list != null && album_list.size() > 0) {

							albumTable = dp2.queryForEq(
									"albmId",
									getValueofRecord(strRecords, "albumid"))
									.get(0);
							pt.setTrackid(getValueofRecord(strRecords, "tracks_trackid"));
							pt.setAlbum(albumTable);
						} else {
							pt.setAlbum(null);
						}
					}
					if (getValueofRecord(strRecords, "imageuri1").contains(".jp")
							&& getValueofRecord(strRecords, "imageuri2").contains(".jp")
							&& getValueofRecord(strRecords, "imageuri1") != null
							&& getValueofRecord(strRecords, "imageuri2") != null) {
						String strImages[] = getImageUriAsPerSizes(
								getValueofRecord(strRecords, "imageuri1"),
								getValueofRecord(strRecords, "imageuri2"));
						strSongs[j][Constants.IMAGE_URI] = getFormedImageUri(strImages[0]);
						strSongs[j][Constants.IMAGE_URI2] = getFormedImageUri(strImages[1]);
						pt.setImage_uri(strSongs[j][Constants.IMAGE_URI]);
						pt.setPanelImage_uri(strSongs[j][Constants.IMAGE_URI2]);
						// put the filename u wanna download
						String strPassedFileName[] = new String[2];
						strPassedFileName[0] = strSongs[j][Constants.IMAGE_URI].replace("/content","/times/thumbnail");
						strPassedFileName[1] = "thumbnail";
						Intent intent = new Intent();
						intent.putExtra("strPassedFileName", strPassedFileName);
						intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(intent);
						
						strPassedFileName[0] = strSongs[j][Constants.IMAGE_URI2];
						strPassedFileName[1] = "thumbnail";
						intent.putExtra("strPassedFileName", strPassedFileName);
						intent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(intent);
					}
					String strTemp = getValueofRecord(strRecords, "trackiduri");
					// Here Songurl is already the full URL, so setSong_url receives strBaseUrl
					// plus the file name, whereas saveSongs stores the bare file name.
					String Songurl = Constants.strBaseUrl + strTemp.substring(
							strTemp.lastIndexOf("/") + 1, strTemp.length());
					strSongs[j][Constants.SONG_TITILE] = getValueofRecord(strRecords, "displaytitle");
					strSongs[j][Constants.ARTIST_NAME] = getValueofRecord(strRecords, "primaryartist");
					strSongs[j][Constants.SONG_URI] = Songurl;
					strSongs[j][Constants.SONG_DURATION] = getValueofRecord(strRecords, "duration");
					strSongs[j][Constants.YOUTTUBE_URI] = getValueofRecord(strRecords, "youtubeuri");
					// TRACK_ID comes straight from the record's trackid field, not from the entity
					// as in saveSongs.
					strSongs[j][Constants.TRACK_ID] = getValueofRecord(strRecords, "trackid");
					strSongs[j][Constants.PROMOTIONAL_TITLE] = getValueofRecord(strRecords, "promotitle");
					strSongs[j][Constants.SERVICE_ID] = Constants.fortumoserviceId;
					strSongs[j][Constants.INAPP_SECRET] = Constants.fortumoinAppSecret;
					pt.setSong_url(Songurl);
					if(song_list!=null){
						song_list.clear();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Builds the same "not in (?,...,-1)" clause with the last record's programid as
			// saveSongs does.
			String trackID = "";
			String strProgId = "";
			List<String> arrArgs = new ArrayList<String>();
			for (String[][] str : arrBannerSongs) {
				strProgId = getValueofRecord(str, "programid");
				arrArgs.add(getValueofRecord(str, "trackid"));
				trackID += "?,";
			}
			trackID += "-1";
			arrArgs.add(strProgId);
			try {				
				// a list that names no program (" ") prunes none
				if (!strProgId.equals(" "))
					dp.executeRaw("DELETE FROM SongTable where trackId not in ("
							+ trackID + ") and programmed_list_id=?", arrArgs.toArray(new String[0]));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return strSongs;
	}

	/**
	 * Reads only the first field of the first record. When that field is named "programlist", its
	 * comma-separated ids are quoted and joined into Constants.programmedlist, so "12,34" becomes
	 * "'12','34'". An empty list makes get(0) throw, which the surrounding catch prints.
	 */
	public void savelistId(ArrayList<String[][]> arrprogbannlist, Context context){
	
		try{						
			
		if(arrprogbannlist!=null){
			String[][] ss = new String[arrprogbannlist.size()][3];
			String[][] strRecords = arrprogbannlist.get(0);
			if(strRecords[0][0].equalsIgnoreCase("programlist")){
			if(strRecords[0][1]!=null){
				// The old value is cleared only when the field is present, so any other first
				// field leaves programmedlist as it was.
				Constants.programmedlist="";
			String[] strProgramListIds = strRecords[0][1].split(",");
			for (int j = 0; j < strProgramListIds.length; j++) {
                strProgramListIds[j] = "'" + strProgramListIds[j] + "'";
            }
			
				for (int k = 0; k < strProgramListIds.length; k++) {
					// Every id except the last is followed by a comma, so the string has no
					// trailing comma.
					if (k != strProgramListIds.length - 1) {
						Constants.programmedlist += strProgramListIds[k] + ",";
					}
					else
					{
						Constants.programmedlist += strProgramListIds[k];
					}
			}
		}
	}
		}
	}
	  catch (Exception ex) {
		  ex.printStackTrace();
	  }
}
    	
   
}
