/*
 * Static helpers used by the app's screens and services to keep song rows in step across three
 * places: the in-memory lists in Constants, the ORMLite tables reached through the DataBaseHelper
 * singleton, and files on external storage. A song row is a String array indexed by the Constants
 * column positions. Server JSON and table records are turned into these rows, and the player
 * queue, favourites, download queue and play counters find them by url, by url file name or by
 * track id. Most database methods catch and print every exception, then return null, false, 0 or
 * nothing, so callers must expect those results. Several methods work directly on static views
 * held by HomeFragment and MainActivity, so those views must already be set and the calls made on
 * the UI thread.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.AlbumTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.ArtistTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.CrbtTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DownloadQTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.FavouritesTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.NotificationTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.PlayerQTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.ProgrammedListTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.SongTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.SongTableBase;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.StreamedSongs;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.StreamedVideo;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.AudioAdapter;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state. ConvertJsonToStringArray and getSongFromTackId are instance methods and
 * need an object; every other member is static.
 */
public class CommonMethods {

	// The ten caller tune operators, in the order of a caller tune row's numbers
	static final String[] astrOperators = { "Airtel", "Vodafone", "IDEA", "Aircel", "Docomo", "Reliance", "BSNL", "MTS", "MTNL", "Uninor" };

	// ---------------------------------------------------------------- player queue

	public static boolean CheckSongExistsinPlayerQueue(String[] strSong) {
		// A null row or a null url is reported as not queued, which also keeps equalsIgnoreCase
		// from being called on null.
		if (strSong == null || strSong[Constants.SONG_URI] == null)
			return false;
		// Scans only the in-memory queue, comparing urls without regard to case, so two rows whose
		// urls differ only in case count as the same song.
		for (String[] strQueued : Constants.player_queue) {
			if (strSong[Constants.SONG_URI].equalsIgnoreCase(strQueued[Constants.SONG_URI]))
				return true;
		}
		return false;
	}

	/**
	 * Appends to the stored queue table only; Constants.player_queue is left as it is, and any
	 * failure is printed and ignored.
	 */
	public static void addtoPlayerQue(Context context, String[] strSong) {
		try {
			Dao<PlayerQTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getPlayerQTableDao();
			// countOf is read before create, so the new row's sequence number is the old row
			// count: with rows 0, 1 and 2 stored, the new row gets "3" and sorts last.
			dp.create(getPlayerQRow(strSong, dp.countOf()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Stores the player queue in the order given (after a row was dragged to another place)
	public static void addDataInPlayerQ(Context context, String[][] strSongs) {
		DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
		// The table is emptied first so that afterwards it holds exactly the given rows; if a
		// create fails partway through, only the rows written before it remain.
		dbh.purgePlayerQTable();
		try {
			Dao<PlayerQTable, Integer> dp = dbh.getPlayerQTableDao();
			// Each row's sequence number is its array index, so the first row is "0" and the order
			// on screen is kept.
			for (int i = 0; i < strSongs.length; i++)
				dp.create(getPlayerQRow(strSongs[i], i));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ClearPlayerQueue(Context context) {
		// Empties both in-memory queues but leaves the stored table alone, so the queue can still
		// be restored from the database.
		Constants.player_queue.clear();
		Constants.online_player_queue.clear();
	}

	public static void ClearPlayerQueueFromDatabase(Context context) {
		// Clears memory first and then the table, so neither copy keeps the old queue.
		ClearPlayerQueue(context);
		DataBaseHelper.getSingleTonDatabase(context).purgePlayerQTable();
	}

	/**
	 * The row must be at least long enough to hold SONG_DURATION, because title, artist, url and
	 * duration are read directly; the optional columns go through getCell and become empty strings
	 * when the row is shorter or holds null.
	 */
	private static PlayerQTable getPlayerQRow(String[] strSong, long lPosition) {
		PlayerQTable pq = new PlayerQTable();
		pq.setSongTitle(strSong[Constants.SONG_TITILE]);
		pq.setArtistName(strSong[Constants.ARTIST_NAME]);
		pq.setImage_uri(getCell(strSong, Constants.IMAGE_URI));
		pq.setSong_url(strSong[Constants.SONG_URI]);
		pq.setDuration(strSong[Constants.SONG_DURATION]);
		pq.setPanelImage_uri(getCell(strSong, Constants.IMAGE_URI2));
		pq.setYouTube_uri(getCell(strSong, Constants.YOUTTUBE_URI));
		pq.setTrackid(getTrackId(strSong));
		pq.setSeqNo("" + lPosition);
		return pq;
	}

	private static String getCell(String[] strRow, int iIndex) {
		// Guards against short rows and nulls, for example an eight-cell row asked for index 11
		// gives "" instead of throwing.
		return (iIndex < strRow.length && strRow[iIndex] != null) ? strRow[iIndex] : "";
	}

	// Short rows (7 columns, or 8 with the notification mark) hold the track id at YOUTTUBE_URI
	static String getTrackId(String[] strSong) {
		// The length test needs a cell beyond TRACK_ID, so a row exactly TRACK_ID + 1 long also
		// falls back; an absent or null cell gives "".
		return getCell(strSong, strSong.length > Constants.TRACK_ID + 1 ? Constants.TRACK_ID : Constants.YOUTTUBE_URI);
	}

	// ---------------------------------------------------------------- song lists

	public void ConvertJsonToStringArray(Context context, ArrayList<String> astrTitles, JSONArray jSongs, JSONArray jVideos) {
		// Titles are built from the plain list only when none are stored yet, so titles already
		// set by saveProgramList are not overwritten; each row gets type "song", an empty list id
		// and track type "audio", the same four-column shape saveProgramList writes.
		if (Constants.astrListTitle == null || Constants.astrListTitle.length == 0) {
			Constants.astrListTitle = new String[astrTitles.size()][];
			for (int i = 0; i < astrTitles.size(); i++)
				Constants.astrListTitle[i] = new String[] { astrTitles.get(i), "song", "", "audio" };
		}
		// a {"nativead": ...} placeholder stays a row of nulls: the adapter shows an ad slot there
		Constants.AudioData = new String[jSongs.length()][13];
		for (int i = 0; i < jSongs.length(); i++) {
			// optJSONObject gives null for entries that are not objects, so those also stay rows
			// of nulls.
			JSONObject jSong = jSongs.optJSONObject(i);
			if (jSong != null && !jSong.has("nativead"))
				Constants.AudioData[i] = getSongRow(jSong);
		}
	}

	private static String[] getSongRow(JSONObject jSong) {
		// Same column order as getSongRow(SongTable). image_uri fills both the thumbnail and panel
		// columns, the YouTube and promotional columns are empty, and the service id and secret
		// come from Constants rather than the JSON; optString turns any missing key into "".
		return new String[] { jSong.optString("title"), jSong.optString("primary_artist"), jSong.optString("image_uri"),
				jSong.optString("product_uri"), jSong.optString("duration"), jSong.optString("image_uri"), "",
				jSong.optString("item_id"), "", Constants.fortumoserviceId, Constants.fortumoinAppSecret,
				jSong.optString("programmed_list_id"), jSong.optString("sequence_no") };
	}

	static String[] getSongRow(SongTable st) {
		String strUrl = st.getSong_url();
		// Urls that do not start with "http" are rebuilt as stream urls from their last segment:
		// with a quality of 128, "songs/abc.mp3" becomes strBaseUrl + "128K/abc.mp3". Both http
		// and https urls pass through unchanged.
		if (strUrl != null && !strUrl.startsWith("http"))
			strUrl = Constants.strBaseUrl + Constants.STREAM_QALITY + "K/" + strUrl.substring(strUrl.lastIndexOf("/") + 1);
		return new String[] { st.getSongTitle(), st.getArtistName(), st.getImage_uri(), strUrl, st.getDuration(),
				st.getPanelImage_uri(), st.getYouTube_uri(), st.getTrackid(), st.getPromotionalTitle(), st.getServiceId(),
				st.getInAppSecretId(), st.getProgrammedListTable(), st.getSeqNo() };
	}

	public static void CallSongListAdapter(Context context, String[][] strSongs) {
		// A null list leaves the screen and AudioData as they were.
		if (strSongs == null)
			return;
		// Stored before the adapter is made, so getSongDetails can find these rows while they are
		// on screen.
		Constants.AudioData = strSongs;
		HomeFragment.lv_SongList.setAdapter(new AudioAdapter(null, context, HomeFragment.strTitle, strSongs));
		HomeFragment.lv_SongList.setVisibility(View.VISIBLE);
	}

	public static void CallFavoriteSongListAdapter(Context context, String[][] strSongs) {
		// The favourites flag is only set here; nothing in this method clears it.
		Constants.bInFavourite = true;
		CallSongListAdapter(context, strSongs);
	}

	public static String[][] getProgramSongListFromDatabase(String strTitle, Context context) {
		try {
			DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
			// When several lists share the title, only the first one returned is used.
			List<ProgrammedListTable> lists = dbh.getProgrammedListTabaleDao().queryForEq(ProgrammedListTable.TITLE, strTitle);
			if (lists.isEmpty())
				return null;
			List<SongTable> songs = dbh.getSongTableDao().queryForEq(SongTable.PROGRAMMED_LIST_ID, lists.get(0).get_listid());
			if (songs.isEmpty())
				return null;
			// Orders by the numeric sequence number: "10" sorts after "2". Unparseable values
			// count as 0 and so come first, and Collections.sort is stable, so rows with equal
			// numbers keep their query order.
			Collections.sort(songs, new Comparator<SongTable>() {
				public int compare(SongTable a, SongTable b) {
					return Integer.compare(parseInt(a.getSeqNo()), parseInt(b.getSeqNo()));
				}
			});
			String[][] strSongs = new String[songs.size()][];
			for (int i = 0; i < songs.size(); i++)
				strSongs[i] = getSongRow(songs.get(i));
			return strSongs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static int parseInt(String strNumber) {
		try {
			// Surrounding spaces are allowed; null or non-numeric text gives 0 through the catch.
			return Integer.parseInt(strNumber.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// Keeps the programmed lists for the home screen and their titles for the horizontal list
	public static void saveProgramList(Context context, JSONObject jsonResponse, String strListType) {
		try {
			// A response without "programmed_lists" throws here and nothing is changed.
			JSONArray jLists = jsonResponse.getJSONArray("programmed_lists");
			// The raw array is saved to shared preferences before the database loop, so it is kept
			// even if storing a list fails later.
			context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit().putString("ProgramlistArray", jLists.toString()).commit();
			Dao<ProgrammedListTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getProgrammedListTabaleDao();
			// Titles are replaced in response order; item type defaults to "song" and track type
			// to "audio" when the server leaves them out.
			Constants.astrListTitle = new String[jLists.length()][];
			for (int i = 0; i < jLists.length(); i++) {
				JSONObject jList = jLists.getJSONObject(i);
				String strListId = jList.optString("id");
				Constants.astrListTitle[i] = new String[] { jList.optString("title"), jList.optString("item_type", "song"),
						strListId, jList.optString("track_type", "audio") };
				// Upsert by list id: an existing record is reused so that createOrUpdate updates
				// it in place instead of adding a duplicate.
				List<ProgrammedListTable> l = dp.queryForEq(ProgrammedListTable.LIST_ID, strListId);
				ProgrammedListTable pt = l.size() > 0 ? l.get(0) : new ProgrammedListTable();
				pt.set_listid(strListId);
				pt.setList_type(strListType);
				// The sequence number is the list's position in this response, so the stored order
				// follows the server.
				pt.setSequence_number(i);
				pt.setTitle(Constants.astrListTitle[i][Constants.LIST_TITLE]);
				pt.setItem_type(Constants.astrListTitle[i][Constants.LIST_ITEM_TYPE]);
				pt.set_tracktype(Constants.astrListTitle[i][Constants.LIST_TRACK_TYPE]);
				dp.createOrUpdate(pt);
			}
			// Set only after every list is stored; on an exception the previous count stays.
			MainActivity.iNoOfLists = jLists.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveAlbums(Context context, JSONObject jsonResponse) {
		try {
			JSONArray jAlbums = jsonResponse.getJSONArray("albums_list");
			Dao<AlbumTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getAlbumTabaleDao();
			for (int i = 0; i < jAlbums.length(); i++) {
				JSONObject jAlbum = jAlbums.getJSONObject(i);
				// Same upsert as the lists, keyed by album id, so reloading albums refreshes the
				// records rather than duplicating them.
				List<AlbumTable> l = dp.queryForEq(AlbumTable.ALBID, jAlbum.optString("id"));
				AlbumTable at = l.size() > 0 ? l.get(0) : new AlbumTable();
				at.setAlbumId(jAlbum.optString("id"));
				at.setTitle(jAlbum.optString("title"));
				at.setPrimary_artist(jAlbum.optString("primary_artist"));
				at.setImage_uri(jAlbum.optString("image_uri"));
				at.setLabel_collection_code(jAlbum.optString("label_collection_code"));
				// The album open id is filled from the label collection code, the same value as
				// the line above.
				at.setAlbum_open_id(jAlbum.optString("label_collection_code"));
				at.setItem_count(jAlbum.optString("item_count"));
				dp.createOrUpdate(at);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveArtists(Context context, JSONObject jsonResponse) {
		try {
			JSONArray jArtists = jsonResponse.getJSONArray("artists");
			Dao<ArtistTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getArtistTabaleDao();
			for (int i = 0; i < jArtists.length(); i++) {
				JSONObject jArtist = jArtists.getJSONObject(i);
				// Upsert keyed by artist id; the open id is set to that same id.
				List<ArtistTable> l = dp.queryForEq(ArtistTable.ARTSTID, jArtist.optString("id"));
				ArtistTable at = l.size() > 0 ? l.get(0) : new ArtistTable();
				at.setId(jArtist.optString("id"));
				at.setOpen_id(jArtist.optString("id"));
				at.setName(jArtist.optString("name"));
				at.setImage_uri(jArtist.optString("image_uri"));
				dp.createOrUpdate(at);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- favourites

	public static boolean CheckSongExistsinFavourite(String[] strSong) {
		// Checks only the in-memory Favourite_queue, not FavouritesTable.
		return getFavouriteIndex(strSong) != -1;
	}

	public static void CheckSongExistsinFavouriteAndRemove(String[] strSong) {
		int iIndex = getFavouriteIndex(strSong);
		// Removes only the first matching row; any further duplicates stay in the list.
		if (iIndex != -1)
			Constants.Favourite_queue.remove(iIndex);
	}

	private static int getFavouriteIndex(String[] strSong) {
		// Uses the same case-insensitive url match as the player queue, and returns -1 for a null
		// row or url.
		if (strSong != null && strSong[Constants.SONG_URI] != null) {
			for (int i = 0; i < Constants.Favourite_queue.size(); i++) {
				if (strSong[Constants.SONG_URI].equalsIgnoreCase(Constants.Favourite_queue.get(i)[Constants.SONG_URI]))
					return i;
			}
		}
		return -1;
	}

	public static boolean CheckFavSongExistInFavFolder(String strUrl, Context context) {
		// Wraps the url in a four-cell row so the in-memory favourites search can match it on its
		// url column; no file is checked.
		return CheckSongExistsinFavourite(new String[] { null, null, null, strUrl });
	}

	public static boolean setSongAsFav(Context context, String strTrackId) {
		try {
			DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
			Dao<FavouritesTable, Integer> dp = dbh.getFavouritesTableDao();
			// A track that is already a favourite returns true without writing anything.
			if (dp.queryForEq(FavouritesTable.ITMID, strTrackId).size() > 0)
				return true;
			List<SongTable> songs = dbh.getSongTableDao().queryForEq(SongTableBase.TRACKID, strTrackId);
			// The song must already be stored in SongTable; otherwise nothing is added and the
			// result is false.
			if (songs.isEmpty())
				return false;
			FavouritesTable fav = new FavouritesTable();
			fav.populateFavWithSong(songs.get(0));
			// The duration is set explicitly after populateFavWithSong.
			fav.setDuration(songs.get(0).getDuration());
			// True only when create reports exactly one inserted row.
			return dp.create(fav) == 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean RemoveFavouritSongsFromDB(String[] strSong, Context context) {
		try {
			Dao<FavouritesTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getFavouritesTableDao();
			// Deletes every favourite record with the row's track id, using getTrackId so short
			// notification rows work too; true when at least one was deleted.
			return dp.delete(dp.queryForEq(FavouritesTable.ITMID, getTrackId(strSong))) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// The favourite songs as song rows, or null when there are none
	public static String[][] getFavouritSongsFromDB(Context context) {
		try {
			DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
			ArrayList<String[]> favourites = new ArrayList<String[]>();
			// Only records flagged as songs are read. A favourite whose song record is gone is
			// skipped silently, so the result can be shorter than the favourites table.
			for (FavouritesTable fav : dbh.getFavouritesTableDao().queryForEq(FavouritesTable.ISSONG, true)) {
				List<SongTable> songs = dbh.getSongTableDao().queryForEq(SongTableBase.TRACKID, fav.getItem_id());
				if (!songs.isEmpty())
					favourites.add(getSongRow(songs.get(0)));
			}
			if (!favourites.isEmpty())
				return favourites.toArray(new String[favourites.size()][]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Takes the row of the given button out of the favourites list on screen
	public static void RemoveViewfromFQList(View view) {
		View row = view;
		// Walks up from the clicked view until it reaches a direct child of the song list.
		while (row.getParent() instanceof View && row.getParent() != HomeFragment.lv_SongList)
			row = (View) row.getParent();
		// If the view is not inside the list, nothing is removed.
		if (row.getParent() == HomeFragment.lv_SongList)
			HomeFragment.lv_SongList.removeView(row);
	}

	// ---------------------------------------------------------------- player screen

	// Shows the song's cached thumbnail in the player panel
	public static void setBackgroundImage(View view, String strImageUrl, Context context) {
		// Searched from the root view, so any view in the player's window can be passed; without a
		// panel image the method does nothing.
		ImageView imgPanel = (ImageView) view.getRootView().findViewById(R.id.playerPanelImage);
		if (imgPanel == null)
			return;
		// The cached thumbnail is named by the url's last segment without its query string.
		File fThumbnail = new File(Constants.ApplicationCachePath + "/albumThumbnails/" + getFileName(strImageUrl));
		// A null url, or a thumbnail not cached yet, shows the launcher icon instead.
		if (strImageUrl != null && fThumbnail.exists())
			imgPanel.setImageBitmap(BitmapFactory.decodeFile(fThumbnail.getPath()));
		else
			imgPanel.setImageResource(R.drawable.ic_launcher);
	}

	public static void setItemSelected(View view) {
		View row = view;
		// Climbs to the enclosing row layout; when no ancestor has that id, nothing is styled.
		while (row.getId() != R.id.mainLayout && row.getParent() instanceof View)
			row = (View) row.getParent();
		if (row.getId() != R.id.mainLayout)
			return;
		// Only the given row is highlighted; a previously selected row is not reset here.
		row.setBackgroundColor(Color.parseColor("#FFF3E0"));
		((TextView) row.findViewById(R.id.txtPrimary_SongTitle)).setTextColor(Color.RED);
		((TextView) row.findViewById(R.id.txtSecondary_SongArtist)).setTextColor(Color.RED);
	}

	public static void RemoveSearchIcon() {
		// Returns early when the action bar views are not built yet; the other search views are
		// assumed to exist whenever this one does.
		if (MainActivity.customSearchImage == null)
			return;
		Constants.bSearchViewEnable = false;
		MainActivity.customSearchImage.setVisibility(View.GONE);
		MainActivity.EditTextSearch.setVisibility(View.GONE);
		MainActivity.customCrosBtn.setVisibility(View.GONE);
		MainActivity.customTitleText.setVisibility(View.VISIBLE);
	}

	public static void turnOffAllMenus() {
		// Dismisses any open popup menu and then restores the plain title bar.
		if (MainActivity.popupMenu != null)
			MainActivity.popupMenu.dismiss();
		RemoveSearchIcon();
	}

	public static void loadAd(View view) {
		AdView adView = (AdView) view.findViewById(R.id.adView);
		// No request is made when ads are switched off or the layout has no adView.
		if (adView != null && Constants.bisAdEnabled)
			adView.loadAd(new AdRequest.Builder().build());
	}

	// ---------------------------------------------------------------- downloads and files

	static String getFileName(String strUrl) {
		if (strUrl == null)
			return "";
		if (strUrl.contains("?"))
			strUrl = strUrl.substring(0, strUrl.indexOf("?"));
		return strUrl.substring(strUrl.lastIndexOf("/") + 1);
	}

	static File getDownloadDirectory() {
		// The Download folder at the root of external storage, where files are kept while they
		// download.
		return new File(Environment.getExternalStorageDirectory(), "Download");
	}

	private static List<DownloadQTable> getDownloadRows(Context context, String strUrl) throws Exception {
		Dao<DownloadQTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getDownloadQTableDao();
		// Matches stored urls ending in "/" plus the file name, so the same file name on another
		// host or folder counts as the same song; ordered by ascending id, so the last element is
		// the newest row.
		return dp.queryBuilder().orderBy(DownloadQTable._ID, true).where().like(DownloadQTable.SNGURI, "%/" + getFileName(strUrl)).query();
	}

	public static void AddToDownloadQueue(Context context, String[] strSong, long lTime, String strTrackType, int iAlbumId) {
		try {
			List<DownloadQTable> rows = getDownloadRows(context, strSong[Constants.SONG_URI]);
			// Reuses the newest row for this file name, resetting it to queued with the new start
			// time, so queuing a song again does not add a row; older duplicates stay until
			// CleanUpDownloadQueues runs.
			DownloadQTable dq = rows.isEmpty() ? new DownloadQTable() : rows.get(rows.size() - 1);
			dq.setSong_url(strSong[Constants.SONG_URI]);
			dq.setSongTitle(strSong[Constants.SONG_TITILE]);
			dq.setStatus(Constants.DWNLD_STATUS_QUEUED);
			dq.setTrackType(strTrackType);
			dq.setDownloadStartTime(lTime);
			dq.setAlbum_Id(iAlbumId);
			DataBaseHelper.getSingleTonDatabase(context).getDownloadQTableDao().createOrUpdate(dq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void UpdateDownloadStatus(Context context, String strUrl, int iStatus) {
		try {
			Dao<DownloadQTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getDownloadQTableDao();
			// Every row for the file name gets the new status, not only the newest.
			for (DownloadQTable dq : getDownloadRows(context, strUrl)) {
				dq.setStatus(iStatus);
				dp.update(dq);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Gives the finished download's notification an id of its own and returns it
	public static int UpdateDownloadNotificationId(Context context, String strUrl, int iNotificationId) {
		try {
			List<DownloadQTable> rows = getDownloadRows(context, strUrl);
			if (!rows.isEmpty()) {
				DownloadQTable dq = rows.get(rows.size() - 1);
				// A given id of 0 is replaced by 20000 plus the row id: row 7 gets 20007, so each
				// row has a notification id of its own.
				dq.setNotification_Id(iNotificationId != 0 ? iNotificationId : 20000 + dq.getId());
				DataBaseHelper.getSingleTonDatabase(context).getDownloadQTableDao().update(dq);
				return dq.getNotification_Id();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When no row matches or the database fails, 20000 is returned.
		return 20000;
	}

	// Keeps one row per song: the newest
	public static void CleanUpDownloadQueues(Context context) {
		try {
			Dao<DownloadQTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getDownloadQTableDao();
			HashSet<String> songs = new HashSet<String>();
			// Newest first, so the first row seen for each file name is kept and later duplicates
			// are deleted: rows 3, 5 and 9 for abc.mp3 leave only row 9.
			for (DownloadQTable dq : dp.queryBuilder().orderBy(DownloadQTable._ID, false).query()) {
				if (!songs.add(getFileName(dq.getSong_url())))
					dp.delete(dq);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String[] getDownloadedSongsList(Context context) {
		try {
			Dao<DownloadQTable, Integer> dp = DataBaseHelper.getSingleTonDatabase(context).getDownloadQTableDao();
			// Only rows that finished successfully; the result is null when there are none.
			List<DownloadQTable> rows = dp.queryForEq(DownloadQTable.STATUS, Constants.DWNLD_STATUS_SUCCESS);
			if (rows.isEmpty())
				return null;
			String[] strUrls = new String[rows.size()];
			for (int i = 0; i < rows.size(); i++)
				strUrls[i] = rows.get(i).getSong_url();
			return strUrls;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isSongDownloaded(String strUrl, Context context) {
		String[] strDownloaded = getDownloadedSongsList(context);
		if (strDownloaded != null) {
			for (String strDone : strDownloaded) {
				// Compared by file name only, so a url with the same file name on another host
				// counts as downloaded.
				if (getFileName(strDone).equalsIgnoreCase(getFileName(strUrl)))
					return true;
			}
		}
		return false;
	}

	public static void DownloadAll(String[][] strSongs, Context context, int iList) {
		for (String[] strSong : strSongs) {
			// Rows with no url and songs already downloaded are skipped; isSongDownloaded runs one
			// query per song.
			if (strSong[Constants.SONG_URI] != null && !isSongDownloaded(strSong[Constants.SONG_URI], context))
				AddToDownloadQueue(context, strSong, System.currentTimeMillis(), "audio", 0);
		}
		// The service is started even when nothing new was queued; the extra asks it to take the
		// next queued song.
		Intent intent = new Intent(context, DownloadServices8.class);
		intent.putExtra("downloadNextSong", "downloadNext");
		context.startService(intent);
	}

	// Downloads the song the user asked for again (Constants.setArr_FrtmDwnldData)
	public static void FrtmDownldSong(Context context) {
		String[] strSong = Constants.setArr_FrtmDwnldData;
		// Queues without checking earlier downloads, then passes the url and the kind "song" as
		// the service's "fileName" extra.
		AddToDownloadQueue(context, strSong, System.currentTimeMillis(), "audio", 0);
		Intent intent = new Intent(context, DownloadServices8.class);
		intent.putExtra("fileName", new String[] { strSong[Constants.SONG_URI], "song" });
		context.startService(intent);
	}

	// The song row of a url (matched by its file name), [0] being the title; null when unknown
	public static String[] getSongDetails(String strUrl, Context context) {
		String strFile = getFileName(strUrl);
		// A copy is searched so the shared queue is not changed. The lookup order is player queue,
		// current AudioData, SongTable, then download queue, and the first match wins.
		ArrayList<String[]> known = new ArrayList<String[]>(Constants.player_queue);
		if (Constants.AudioData != null)
			Collections.addAll(known, Constants.AudioData);
		for (String[] strSong : known) {
			if (strSong[Constants.SONG_URI] != null && getFileName(strSong[Constants.SONG_URI]).equalsIgnoreCase(strFile))
				return strSong;
		}
		// The database stages are skipped when there is no context or the url has no file name.
		if (context == null || strFile.length() == 0)
			return null;
		try {
			DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
			// Any stored url ending in the file name matches, and the first record is used.
			List<SongTable> songs = dbh.getSongTableDao().queryBuilder().where().like(SongTableBase.SNGURI, "%" + strFile).query();
			if (!songs.isEmpty())
				return getSongRow(songs.get(0));
			List<DownloadQTable> rows = getDownloadRows(context, strUrl);
			if (!rows.isEmpty())
				return new String[] { rows.get(0).getSongTitle(), "", "", rows.get(0).getSong_url(), "", "", "", "" };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getTrackTitle(String strUrl, Context context) {
		String[] strSong = getSongDetails(strUrl, context);
		// Null when the url is not known anywhere.
		return strSong == null ? null : strSong[Constants.SONG_TITILE];
	}

	// A finished download is named by its song's title under Constants.fortumoSongPath
	public static void setSongTitleToDwnldSong(String[] strSong) {
		// A finished download sits in the Download folder as the file name plus "c"; it is moved
		// to the song's title plus ".mp3".
		File fDownloaded = new File(getDownloadDirectory(), getFileName(strSong[Constants.SONG_URI]) + "c");
		File fTitled = new File(Constants.fortumoSongPath + strSong[Constants.SONG_TITILE] + ".mp3");
		// Creates the target folder first so the rename has somewhere to go.
		fTitled.getParentFile().mkdirs();
		fDownloaded.renameTo(fTitled);
	}

	public static boolean CheckSongFileExistInDownload(String strUrl, String strTitle, Context context) {
		// Only the title decides the answer; a null title gives false.
		return strTitle != null && new File(Constants.fortumoSongPath + strTitle + ".mp3").exists();
	}

	public static boolean CheckSongFileExist(String strUrl, Context context) {
		// The title is looked up from the url, so songs unknown to getSongDetails are reported as
		// absent.
		return CheckSongFileExistInDownload(strUrl, getTrackTitle(strUrl, context), context);
	}

	public static boolean deleteFile(String strTitle) {
		// Returns the result of File.delete, which is false when no such file exists.
		return new File(Constants.fortumoSongPath + strTitle + ".mp3").delete();
	}

	// "temp" asks for a download in progress, "" for a finished one
	public static boolean isSongExitsOnSD(String strUrl, String strSuffix) {
		// For ".../abc.mp3" with "temp" this checks Download/abc.mp3temp; with "" it checks
		// Download/abc.mp3.
		if (new File(getDownloadDirectory(), getFileName(strUrl) + strSuffix).exists())
			return true;
		// A finished song may also have been renamed to its title, which is checked through
		// MainActivity.cContext.
		return strSuffix.length() == 0 && CheckSongFileExist(strUrl, MainActivity.cContext);
	}

	public static boolean isWallExitsOnSD(String strUrl, String strSuffix) {
		// Wallpapers are cached under the application cache path, named by file name plus the
		// suffix.
		return new File(Constants.ApplicationCachePath + "/wallpaper/" + getFileName(strUrl) + strSuffix).exists();
	}

	// Free space in MB where the songs are cached
	public static long getDiskSpaceAvailable() {
		return getFreeMegabytes(Constants.ApplicationCachePath);
	}

	// Free space in MB where the songs are downloaded
	public static long FreeMemory() {
		return getFreeMegabytes(Environment.getExternalStorageDirectory().getPath());
	}

	private static long getFreeMegabytes(String strPath) {
		try {
			// Integer division by 1048576 rounds down: 1.5 MB free gives 1.
			return new StatFs(strPath).getAvailableBytes() / (1024 * 1024);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure reads as 0 MB free.
		return 0;
	}

	/**
	 * Registers the file with MediaStore's image table as a JPEG, so gallery apps can list it; the
	 * description is album and artist joined by a space.
	 */
	public static void saveMediaEntry(String strPath, String strTitle, String strAlbum, String strArtist, long lTime, Context context) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, strPath);
		values.put(MediaStore.Images.Media.TITLE, strTitle);
		values.put(MediaStore.Images.Media.DESCRIPTION, strAlbum + " " + strArtist);
		values.put(MediaStore.Images.Media.DATE_TAKEN, lTime);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static void setWallpaperImagView(ImageView imageView, String strPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves both width and height, so the bitmap holds a quarter of the
		// pixels.
		options.inSampleSize = 2;
		imageView.setImageBitmap(BitmapFactory.decodeFile(strPath, options));
	}

	// ---------------------------------------------------------------- counters and reports

	public static void UpdateStreamedSong(String strUrl, int isStreamed, Context context) {
		try {
			// The record is keyed by track id. The flag is true only for 1, the count grows by one
			// on every call, and the raw flag is kept as text.
			StreamedSongs ss = getStreamedSong(context, strUrl);
			ss.setstreameFlag(isStreamed == 1);
			ss.setStreamCount(ss.getStreamCount() + 1);
			ss.setOnlineOrOffline("" + isStreamed);
			DataBaseHelper.getSingleTonDatabase(context).getStreamedSongsDao().createOrUpdate(ss);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void UpdateDownloadSong(String strUrl, Context context) {
		try {
			// Shares its record with the stream counter, so one row holds both counts for a song.
			StreamedSongs ss = getStreamedSong(context, strUrl);
			ss.setdownloadFlag(true);
			ss.setDownloadCount(ss.getDownloadCount() + 1);
			DataBaseHelper.getSingleTonDatabase(context).getStreamedSongsDao().createOrUpdate(ss);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static StreamedSongs getStreamedSong(Context context, String strUrl) throws Exception {
		String[] strSong = getSongDetails(strUrl, context);
		// Songs known to getSongDetails are keyed by track id, unknown ones by url file name.
		String strTrackId = strSong != null ? getTrackId(strSong) : getFileName(strUrl);
		List<StreamedSongs> l = DataBaseHelper.getSingleTonDatabase(context).getStreamedSongsDao().queryForEq(StreamedSongs.TRACKID, strTrackId);
		if (!l.isEmpty())
			return l.get(0);
		// A new record is returned unsaved with zeroed counters; the caller's createOrUpdate
		// stores it.
		StreamedSongs ss = new StreamedSongs();
		ss.setTrackid(strTrackId);
		ss.setStreamCount(0);
		ss.setDownloadCount(0);
		ss.setVideoStreamCount(0);
		return ss;
	}

	public static void UpdateVideoStreamed(String strUrl) {
		try {
			// Uses MainActivity.cContext, keys by url file name, and starts a new record at a
			// count of 1.
			Dao<StreamedVideo, Integer> dp = DataBaseHelper.getSingleTonDatabase(MainActivity.cContext).getStreamedVideoDao();
			List<StreamedVideo> l = dp.queryForEq(StreamedVideo.TRACKID, getFileName(strUrl));
			StreamedVideo sv = l.isEmpty() ? new StreamedVideo() : l.get(0);
			sv.setTrackid(getFileName(strUrl));
			sv.setCount(l.isEmpty() ? 1 : sv.getCount() + 1);
			dp.createOrUpdate(sv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// iType: 0 download, 1 stream, 3 video
	public static void UpdateDownloadORStreamOnServer(int iType, String strTitle, int isStreamed, Context context) {
		// Reported in the background; the caller gets no result.
		sendToServer(context, "UDS", iType, strTitle, isStreamed);
	}

	public static void UpdateCRBTOnServer(int iType, String strOperatorAndTitle, int iOnline, Context context) {
		sendToServer(context, "UCRBT", iType, strOperatorAndTitle, iOnline);
	}

	private static void sendToServer(final Context context, String strCommand, int iType, String strItem, int iFlag) {
		// The item is URL encoded, with null sent as an empty string, and the app id is added to
		// every report.
		final String strUrl = Constants.strGatewayUrl + "?RS=BRTimes&RId=" + strCommand + "&m::p3=" + iType + "&m::p4="
				+ URLEncoder.encode(strItem == null ? "" : strItem) + "&m::p5=" + iFlag + "&m::p6=" + Constants.appid;
		// Each report gets a new thread, so the caller never waits on the request.
		new Thread(new Runnable() {
			public void run() {
				new ReemParser().getPlainRecord(strUrl, context);
			}
		}).start();
	}

	public static void callFlurryAgentForUserPath(Context context, String strCategory, String strItem, String strEvent) {
		Map<String, String> params = new HashMap<String, String>();
		// Logs one event carrying a single category-to-item parameter.
		params.put(strCategory, strItem);
		FlurryAgent.logEvent(strEvent, params);
	}

	public static void callFlurryAgentForSongStream(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		// Takes the song name from Constants, so that name must be set before this is called.
		params.put("Song", Constants.strCurrentSong_Name);
		FlurryAgent.logEvent("Song_Stream", params);
	}

	public static void callFlurryAgentForSongDownload(String strEvent, String[] strSong, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		// The event name is chosen by the caller; only the song title is attached.
		params.put("Song", strSong[Constants.SONG_TITILE]);
		FlurryAgent.logEvent(strEvent, params);
	}

	// ---------------------------------------------------------------- caller tunes

	// Rows whose first ten cells are the operators' numbers (astrOperators order), or null when the track has none
	public static String[][] getCRBTListFromDb(Context context, String strTrackId) {
		try {
			// One row per caller tune record stored for the track; null when there are none or on
			// failure.
			List<CrbtTable> l = DataBaseHelper.getSingleTonDatabase(context).getCrbtTableDao().queryForEq(CrbtTable.Track_id, strTrackId);
			if (l.isEmpty())
				return null;
			String[][] strNumbers = new String[l.size()][];
			for (int i = 0; i < l.size(); i++) {
				CrbtTable c = l.get(i);
				strNumbers[i] = new String[] { c.getCRBT_Airtel(), c.getCRBT_Vodafone(), c.getCRBT_Idea(), c.getCRBT_Aircel(),
						c.getCRBT_TataDocomo(), c.getCRBT_Reliance(), c.getCRBT_BSNL(), c.getCRBT_MTS(), c.getCRBT_MTNL(), c.getCRBT_Uninor() };
			}
			return strNumbers;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// The operator's caller tune number for the track, or null when the database has none
	public static String getCRBTSingleDb(Context context, String strTrackId, String strOperator) {
		String[][] strNumbers = getCRBTListFromDb(context, strTrackId);
		// Only the first row is read. An operator of "idea" matches "IDEA" at position 2, and that
		// number is returned only if it is not blank and not the text "null"; otherwise the loop
		// ends with null.
		for (int i = 0; strNumbers != null && i < astrOperators.length; i++) {
			String strNumber = strNumbers[0][i];
			if (astrOperators[i].equalsIgnoreCase(strOperator) && strNumber != null && strNumber.trim().length() > 0
					&& !strNumber.equalsIgnoreCase("null"))
				return strNumber;
		}
		return null;
	}

	// ---------------------------------------------------------------- notifications

	public static String[][] getAllNotification(Context context) {
		try {
			List<NotificationTable> l = DataBaseHelper.getSingleTonDatabase(context).getNotificationTableDao().queryForAll();
			if (l.isEmpty())
				return null;
			// Fifteen columns are allotted but only five are filled; the rest stay null.
			String[][] strNotis = new String[l.size()][15];
			for (int i = 0; i < l.size(); i++) {
				NotificationTable nt = l.get(i);
				strNotis[i][Constants.NOTI_ID] = "" + nt.getNotificationid();
				strNotis[i][Constants.NOTI_ITEM_ID] = nt.getNotificationItem_id();
				strNotis[i][Constants.NOTI_ITEM_TYPE] = nt.getNotificationItem_type();
				strNotis[i][Constants.NOTI_TITLE] = nt.getNotificationTitle();
				strNotis[i][Constants.NOTI_DESCRIPTION] = nt.getNotificationDescription();
			}
			return strNotis;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// The ids of the notifications already received, comma separated
	public static String getNotificationIds(Context context) {
		StringBuilder ids = new StringBuilder();
		String[][] strNotis = getAllNotification(context);
		for (int i = 0; strNotis != null && i < strNotis.length; i++)
			ids.append(i == 0 ? "" : ",").append(strNotis[i][Constants.NOTI_ID]);
		return ids.toString();
	}

	// A song notification's row: the song's fields, its track id at 6 and "S" at 7
	public static String[] getNotificationSongDetails(Context context, String strTrackId) {
		try {
			List<SongTable> l = DataBaseHelper.getSingleTonDatabase(context).getSongTableDao().queryForEq(SongTableBase.TRACKID, strTrackId);
			// Null when the track is not stored locally.
			if (!l.isEmpty())
				return getNotificationSongRow(getSongRow(l.get(0)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// The same row made from a song row
	public static String[] getNotificationSongRow(String[] strSong) {
		// Copies the first six cells of the song row and puts the track id and the type mark after
		// them, giving an eight-cell row.
		return new String[] { strSong[0], strSong[1], strSong[2], strSong[3], strSong[4], strSong[5], strSong[Constants.TRACK_ID], "S" };
	}

	// An album notification's row: the album row with "A" at 7
	public static String[] getNotificationAlbumDetails(Context context, String strAlbumId) {
		try {
			List<AlbumTable> l = DataBaseHelper.getSingleTonDatabase(context).getAlbumTabaleDao().queryForEq(AlbumTable.ALBID, strAlbumId);
			if (!l.isEmpty()) {
				AlbumTable at = l.get(0);
				// The same eight-cell shape as a song notification, with the album id in the
				// fourth cell and the label code in the fifth.
				return new String[] { at.getTitle(), at.getPrimary_artist(), at.getImage_uri(), at.getAlbumId(), at.getLabel_collection_code(), "", "", "A" };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String[][] DownloadAlbumSongs(String strAlbumId, String strLabelCode, Context context) {
		ReemParser parser = new ReemParser();
		// Calls the parser directly on the calling thread, unlike sendToServer, which uses a
		// thread of its own.
		ArrayList<String[][]> arrSongs = parser.getPlainRecord(Constants.strGatewayUrl + "?RS=BRTimes&RId=GALS&m::p3=" + strAlbumId
				+ "&m::p4=" + strLabelCode, context);
		if (arrSongs == null || arrSongs.isEmpty())
			return null;
		// The fetched songs are stored as kind "album", and the stored rows are returned.
		return parser.saveSongs(arrSongs, "album", context);
	}

	public String[] getSongFromTackId(Context context, String strTrackId) {
		try {
			// The local SongTable is tried first; a database error also falls through to the
			// server.
			List<SongTable> l = DataBaseHelper.getSingleTonDatabase(context).getSongTableDao().queryForEq(SongTableBase.TRACKID, strTrackId);
			if (!l.isEmpty())
				return getSongRow(l.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ReemParser parser = new ReemParser();
		ArrayList<String[][]> arrTrack = parser.getPlainRecord(Constants.strGatewayUrl + "?RS=BRTimes&RId=GTLA&m::p3=" + strTrackId, context);
		if (arrTrack == null || arrTrack.isEmpty())
			return null;
		// The first saved row is used, and a row without a title counts as not found.
		String[] strSong = parser.saveNotiData(arrTrack, "banner", context)[0];
		return strSong[Constants.SONG_TITILE] == null ? null : strSong;
	}

	// ---------------------------------------------------------------- alerts

	public static void BroadCastErrorAlert(Context context, String strAction) {
		// A plain broadcast carrying only the action, for receivers that show the matching alert.
		context.sendBroadcast(new Intent(strAction));
	}

	public static void openNetworkAlert(Context context) {
		showAlert(context, "Network not available", "Please check your internet connection and try again.");
	}

	public static void openConnetionTimeoutAlert(Context context) {
		showAlert(context, "Connection timed out", "The server is taking too long to respond. Please try again later.");
	}

	public static void openInternalServerAlert(Context context) {
		showAlert(context, "Server error", "The server could not be reached. Please try again later.");
	}

	private static void showAlert(Context context, String strTitle, String strMessage) {
		// A dialog needs an Activity, so a non-activity context falls back to
		// MainActivity.cContext.
		Context activity = context instanceof Activity ? context : MainActivity.cContext;
		if (activity == null || ((Activity) activity).isFinishing()) {
			// A toast is shown instead when no activity is available or it is finishing.
			Toast.makeText(context, strMessage, Toast.LENGTH_LONG).show();
			return;
		}
		// Stays true while the dialog is up; the dismiss listener clears it, including after OK.
		Constants.ERR_MSG_SHOWN = true;
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(strTitle).setMessage(strMessage)
				.setPositiveButton("OK", null).create();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				Constants.ERR_MSG_SHOWN = false;
			}
		});
		alertDialog.show();
	}

	// ---------------------------------------------------------------- app

	// An upgrade is forced when the server's major version is ahead of the installed one
	public static boolean CheckForceUpgrade(String strInstalled, String strServer) {
		try {
			// Only the parts before the first dot are compared: installed "2.5" with server "3.0"
			// gives true, while "2.9" and "2.10" give false. Unparseable input gives false.
			return Integer.parseInt(strServer.split("\\.")[0].trim()) > Integer.parseInt(strInstalled.split("\\.")[0].trim());
		} catch (Exception e) {
			return false;
		}
	}

	public static void UpdateApp(String strApkUrl, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strApkUrl));
		// The new-task flag lets a service or application context start the view.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// The server sends passwords Base64 encoded
	public static String getDeCryptedPassword(String strPassword) {
		try {
			// The Base64 bytes are decoded and read as UTF-8 text; null or failing input gives "".
			return new String(Base64.decodeBase64(strPassword.getBytes("UTF-8")), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
