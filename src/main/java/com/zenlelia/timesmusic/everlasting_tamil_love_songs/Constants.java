/*
 * Holds the app's settings and its shared mutable state as static fields, so activities, fragments
 * and helpers read and write one copy. Server URLs, broadcast action names and list types come
 * first. Then come the index constants that name the slots of the String[] rows used for songs,
 * albums, artists, wallpapers, caller tunes, notifications and list titles. Download and repeat
 * codes follow. The rest is runtime state: the player queues, loaded lists, the current song's
 * fields, view and connection handles, and UI flags.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class Constants {

	// Content server settings: every run and test points these at its own server
	public static String strGatewayUrl = "http://203.0.113.10:8080/Gateway/GatewayServlet";
	public static String strBaseUrl = "http://203.0.113.10:8080/";
	/**
	 * These two are computed once, when the class is initialised, from the strBaseUrl of that
	 * moment. Reassigning strBaseUrl later leaves them on the old server, so a run that moves the
	 * server must set them too. Code that builds its URL at call time, such as the privacy-policy
	 * link, follows strBaseUrl at once.
	 */
	public static String strBaseUrl1 = strBaseUrl + "wallpaper/";
	public static String strProgramListUrl = strBaseUrl + "programmed_lists.json";

	public static final String appid = "everlasting_tamil_love_songs";
	public static final String appName = "Everlasting Tamil love Songs";
	public static final String apkName = "everlasting_tamil_love_songs.apk";
	public static final String strShortUrl = "http://bit.ly/everlasting-tamil-love-songs";
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String fortumoserviceId = "";
	public static final String fortumoinAppSecret = "";
	public static final String AdSense_Id_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
	public static final int STREAM_QALITY = 64;
	public static final int DOWNLOAD_QALITY = 128;

	// Broadcast actions
	public static final String RELOAD = "com.zenlelia.timesmusic.everlasting_tamil_love_songs.RELOAD";
	/**
	 * HTTPConnector.getResponse broadcasts ERR_TIMEOUT when a socket times out and ERR_SERVER when
	 * a connection is refused.
	 */
	public static final String ERR_TIMEOUT = "com.zenlelia.timesmusic.everlasting_tamil_love_songs.ERR_TIMEOUT";
	public static final String ERR_SERVER = "com.zenlelia.timesmusic.everlasting_tamil_love_songs.ERR_SERVER";
	public static final String ERR_NETWORK = "com.zenlelia.timesmusic.everlasting_tamil_love_songs.ERR_NETWORK";

	// Song row
	public static final int SONG_TITILE = 0;
	/**
	 * MainActivity.SetCurrentSong reads slots 0 to 5 of a song row, so the row needs at least six
	 * entries or it throws. For example, row[3] becomes the URL put on the play button's tag, and
	 * row[5] becomes the image set behind it.
	 */
	public static final int ARTIST_NAME = 1;
	public static final int IMAGE_URI = 2;
	public static final int SONG_URI = 3;
	public static final int SONG_DURATION = 4;
	public static final int IMAGE_URI2 = 5;
	public static final int YOUTTUBE_URI = 6;
	public static final int TRACK_ID = 7;
	public static final int PROMOTIONAL_TITLE = 8;
	public static final int SERVICE_ID = 9;
	public static final int INAPP_SECRET = 10;
	public static final int PROGRAMID = 11;
	public static final int SEQUENCE_NO = 12;
	public static final int USER_PLAYLIST_TITLE = 0;

	// Album row
	public static final int ALBUM_TITLE = 0;
	/**
	 * MainActivity.OpenAlbum reads slot 4 of the album details as the code passed to
	 * DownloadAlbumSongs, and passes "" when the details are null. Slots 1 and 2 have no name
	 * here.
	 */
	public static final int ALBUM_ID = 3;
	public static final int ALBUM_LBLCLNCODE = 4;

	// Artist row
	public static final int ARTIST_TITLE = 0;
	public static final int ARTIST_OPENID = 3;
	public static final int ARTIST_ID = 4;

	// Wallpaper row
	public static final int WALL_ID = 0;
	public static final int WALL_TITLE = 1;
	public static final int WALL_IMAGEURI2 = 2;
	public static final int WALL_GALLNAME = 3;

	// Caller tune row
	public static final int crbt_ID = 0;
	/**
	 * Slot 1 is the track id. Slots 4 to 13 hold one value each for the operator their names give.
	 */
	public static final int crbt_TRACKID = 1;
	public static final int crbt_GRID = 2;
	public static final int crbt_ISRC = 3;
	public static final int crbt_AIRTEL = 4;
	public static final int crbt_VODAFONE = 5;
	public static final int crbt_IDEA = 6;
	public static final int crbt_AIRCEL = 7;
	public static final int crbt_Docomo = 8;
	public static final int crbt_Reliance = 9;
	public static final int crbt_BSNL = 10;
	public static final int crbt_MTS = 11;
	public static final int crbt_MTNL = 12;
	public static final int crbt_Uninor = 13;
	public static final int crbt_APPID = 14;

	// Notification row
	public static final int NOTI_ID = 0;
	public static final int NOTI_ITEM_ID = 1;
	public static final int NOTI_ITEM_TYPE = 2;
	public static final int NOTI_TITLE = 3;
	public static final int NOTI_DESCRIPTION = 4;
	public static final int NOTI_IMG = 5;

	// List title row
	public static final int LIST_TITLE = 0;
	public static final int LIST_ITEM_TYPE = 1;
	public static final int LIST_ID = 2;
	public static final int LIST_TRACK_TYPE = 3;

	// List types
	public static final int PROGRAM_LIST = 1;
	public static final int BANNER_LIST = 2;

	// Download status, FAILED lowest and SUCCESS highest; a new row waits as QUEUED
	public static final int DWNLD_STATUS_FAILED = -1;
	public static final int DWNLD_STATUS_QUEUED = 0;
	public static final int DWNLD_STATUS_NOTIASSIGNED = 1;
	public static final int DWNLD_STATUS_TEMPCREATED = 2;
	public static final int DWNLD_STATUS_SUCCESS = 3;

	// Repeat modes
	public static final int iSongRepeat = 1;
	public static final int iAllRepeat = 2;
	/**
	 * Starts at 0, which matches neither iSongRepeat nor iAllRepeat.
	 */
	public static int iRepeat = 0;

	public static final int iFavouriteAlbumSongs = 2;
	public static int iFavouriteCurrentList = 0;

	/**
	 * MainActivity.PlaySong appends a row only when CheckSongExistsinPlayerQueue does not find it.
	 * MainActivity.onDestroy passes this same list to NotificationReceiverService.
	 */
	public static ArrayList<String[]> player_queue = new ArrayList<String[]>();
	public static ArrayList<String[]> online_player_queue = new ArrayList<String[]>();
	/**
	 * Replaced in MainActivity.onCreate with the favourites read from the database. It becomes an
	 * empty list when the database returns null.
	 */
	public static ArrayList<String[]> Favourite_queue = new ArrayList<String[]>();
	public static ArrayList<String> arrDirtyProgramList = new ArrayList<String>();

	public static String[][] AudioData = null;
	public static String[][] astrListTitle = null;
	public static String[][] astrListTitleTemp = null;
	public static String[][] astrListTitleVideoTemp = null;
	public static String[][] banner_Data = null;
	public static ArrayList<String[][]> astrProgramListSong = null;
	public static ArrayList<String[][]> astrProgramListSongTemp = null;
	public static ArrayList<String[][]> astrProgramListVideoTemp = null;
	public static String programmedlist = "";
	public static String strCurrentListSelectedItem = null;

	/**
	 * MainActivity.SetCurrentSong fills these from a song row. MainActivity.onDestroy reads the
	 * name, artist and URL to hand a playing song to the service and its notification.
	 */
	public static String strCurrentSong_Name = "";
	public static String strCurrentSong_URL = "";
	public static String strCurrentSong_Thumbnail_URL = "";
	public static String strCurrentSong_Panel_URL = "";
	public static String strCurrentSong_Artist_Name = "";
	/**
	 * Shown in the drawer with '.' replaced by ':', so "4.35" reads "4:35".
	 */
	public static String strCurrentSong_Duration = "";
	public static String strCurrentSong_TrackId = "";
	public static String strCurrentSongYoutube_URL = null;
	public static String strDownloadSong_Duration = "";
	public static String DownloadTitle = "";
	public static String ArtistTitle = "";
	public static String songUrlTofrtmDwnld = "";
	public static String[] setArr_FrtmDwnldData = null;

	public static String ApplicationCachePath = "";
	public static String fortumoSongPath = "";
	public static SharedPreferences sharedPreferences;
	/**
	 * Set in MainActivity.onCreate to its custom title view, and null until then.
	 * MainActivity.showFavourites writes "Favourites" into it.
	 */
	public static TextView displayTitle;
	public static HttpURLConnection localConn;
	public static AdRequest adRequestInterstitial;

	public static boolean bpausebtnClicked = false;
	public static boolean bPlayerTouch = false;
	public static boolean bShuffle = false;
	public static boolean bIsSongNoti = false;
	public static boolean bShareFromPlayer = false;
	public static boolean bAppPause = false;
	public static boolean bInFavourite = false;
	public static boolean bInsearchFragment = false;
	public static boolean bSearchViewEnable = false;
	public static boolean bSearchViewItemClick = false;
	public static boolean bVideoButton = false;
	public static boolean bSongs_Loaded = false;
	public static boolean bonBack = false;
	public static boolean bisAdEnabled = false;
	public static boolean ERR_MSG_SHOWN = false;
	public static boolean isAppUpdateAvailble = false;
	public static boolean isForceAppUpdateAvailble = false;
	public static boolean forceUpradeChecking = true;
	public static int iList_Download = 0;
	public static int PaymentSuccess = 0;
	public static int REQ_CODE = 0;
}
