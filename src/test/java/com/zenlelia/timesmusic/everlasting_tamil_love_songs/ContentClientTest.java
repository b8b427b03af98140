/*
 * Drives ReemParser against the server held by TestApp, through the gateway URL built in setUp. It
 * checks what each parse and save call leaves in the returned arrays, in the static Constants
 * fields and in the DataBaseHelper tables. Each test calls TestApp.reset first. Several assertions
 * read TestApp.server's request log, so the order of calls inside a test matters. Later tests go
 * through the whole app: StartTest.startHome, the RELOAD and lounge-play broadcasts, the
 * program-list receiver, and search failures against a local socket.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.SongTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.VideoAdapter;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The content-server client (ReemParser), the program-list receiver and the list reloads, on the stand-in's data
@RunWith(RobolectricTestRunner.class)
public class ContentClientTest {
	Application app;
	/**
	 * JUnit 4 builds a new instance for each test, so no parser state carries from one test to the
	 * next.
	 */
	ReemParser parser = new ReemParser();
	String gw;
	DataBaseHelper db;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		app = RuntimeEnvironment.getApplication();
		// Every request URL is this prefix plus a command and its m:: parameters, e.g. gw +
		// "GPT&m::p3=102".
		gw = Constants.strGatewayUrl + "?RS=BRTimes&RId=";
		// Singleton helper; the tests read its DAOs to check what the parser stored.
		db = DataBaseHelper.getSingleTonDatabase(app);
	}

	@Test
	public void recordsComePlainOrEncryptedWithAToken() {
		// getPlainRecord returns one String[][] per record, and getValueofRecord looks a field up
		// by name inside one such record.
		ArrayList<String[][]> songs = parser.getPlainRecord(gw + "GPT&m::p3=102", app);
		assertEquals(4, songs.size());
		assertEquals("Vennila Saaral", parser.getValueofRecord(songs.get(1), "displaytitle"));
		// Emptying the log lets the count below see only getRecord's traffic.
		TestApp.server.clearRecords();
		// the e-mail's cipher text holds '+', '/' or '=' often enough to need its url encoding
		ArrayList<String[][]> user = parser.getRecord(gw + "GUSR&m::p3=priya.s@example.com", app);
		// getRecord costs two requests, where getPlainRecord cost one, and the first gateway call
		// the server logged carries the e-mail unchanged in m::p3.
		assertEquals(2, TestApp.server.requests().size());
		assertEquals("priya.s@example.com", TestApp.server.gatewayCalls().get(0).params().get("m::p3"));
		assertEquals(1, user.size());
		assertEquals("Priya", parser.getValueofRecord(user.get(0), "FirstName"));
		// A tokeninvalid response parses to null, not to an empty list.
		assertNull(parser.parseReponse("tokeninvalid"));
	}

	@Test
	public void listItemsAndSavesStoreTheirRows() throws Exception {
		// saveProgramList fills the Constants temp arrays and the database from the GPL answer;
		// the asserts read list 1's title and the second song of list 2.
		parser.saveProgramList(parser.getPlainRecord(gw + "GPL", app), Constants.PROGRAM_LIST, app);
		assertEquals("Melody Moments", Constants.astrListTitleTemp[1][Constants.LIST_TITLE]);
		String[] song = Constants.astrProgramListSongTemp.get(2)[1];
		assertEquals("Rojapoo Punnagai", song[Constants.SONG_TITILE]);
		// Relative paths in the answer come back prefixed with Constants.strBaseUrl, for the song
		// and for both images.
		assertEquals(Constants.strBaseUrl + "rojapoo_punnagai.mp3", song[Constants.SONG_URI]);
		assertEquals(Constants.strBaseUrl + "content/rojapoo_punnagai.jpg", song[Constants.IMAGE_URI]);
		assertEquals(Constants.strBaseUrl + "content/rojapoo_punnagai_big.jpg", song[Constants.IMAGE_URI2]);
		assertEquals("5016", song[Constants.TRACK_ID]);
		// Three program lists are stored, and program 103 owns three song rows.
		assertEquals(3, db.getProgrammedListTabaleDao().countOf());
		assertEquals(3, db.getSongTableDao().queryForEq(SongTable.PROGRAMMED_LIST_ID, "103").size());

		// getListItems fetches and returns a program's items by kind: album, artist, wallpaper or
		// song.
		String[][] albums = parser.getListItems("album", "103", app);
		assertEquals("Nila Paadal", albums[0][Constants.ALBUM_TITLE]);
		String[][] artists = parser.getListItems("artist", "102", app);
		assertEquals(Constants.strBaseUrl + "content/harish_venkat.jpg", artists[0][Constants.IMAGE_URI]);
		assertEquals(3, parser.getListItems("wallpaper", "101", app).length);
		// The last logged gateway call shows the wallpaper lookup went out as GWALL.
		assertEquals("GWALL", TestApp.server.gatewayCalls().get(TestApp.server.gatewayCalls().size() - 1).command());
		String[][] artist = parser.saveArtist(parser.getPlainRecord(gw + "GPAR&m::p3=103", app), app);
		assertEquals(Constants.strBaseUrl + "content/vijay_anand.jpg", artist[0][Constants.IMAGE_URI]);
		assertEquals("Karthik Raman", parser.saveAlbum(parser.getPlainRecord(gw + "GPAL&m::p3=101", app), app)[0][1]);
		assertEquals("Nila Paadal", parser.saveArtistAlbum(parser.getPlainRecord(gw + "GADETS&m::p3=202", app), app)[0][0]);
		// A program with no albums gives null rather than an empty array, and the album table
		// still holds two rows afterwards.
		assertNull("a program without albums", parser.getListItems("album", "999", app));
		assertEquals(2, db.getAlbumTabaleDao().countOf());
		final String[][][] crbt = new String[1][][];
		// saveCRBTList runs on a separate thread, and join makes its result in the one-slot array
		// visible before the asserts read it.
		Thread thread = new Thread(() -> crbt[0] = parser.saveCRBTList(parser.getPlainRecord(gw + "GCRBT", app), app));
		thread.start();
		thread.join();
		assertEquals("5955515015", crbt[0][3][Constants.crbt_MTS]);
		assertEquals(4, db.getCrbtTableDao().countOf());
		// savelistId leaves Constants.programmedlist as the quoted, comma-joined ids.
		parser.savelistId(parser.getPlainRecord(gw + "GLID", app), app);
		assertEquals("'101','102','103'", Constants.programmedlist);
	}

	@Test
	public void savedAgainAProgramDropsTheSongsItLostAndLeavesNoCursorOpen() throws Exception {
		// The first fetch stores program 102's songs. One stored row's track id is then rewritten
		// to 5999, so that row no longer matches the server's list.
		parser.getListItems("song", "102", app);
		SongTable lost = db.getSongTableDao().queryForEq(SongTable.PROGRAMMED_LIST_ID, "102").get(0);
		lost.setTrackid("5999");
		db.getSongTableDao().update(lost);
		// A second fetch must give four rows for 102 and drop the 5999 row entirely.
		parser.getListItems("song", "102", app);
		assertEquals(4, db.getSongTableDao().queryForEq(SongTable.PROGRAMMED_LIST_ID, "102").size());
		assertEquals(0, db.getSongTableDao().queryForEq("trackId", "5999").size());
		Thread thread = new Thread(() -> parser.saveCRBTList(parser.getPlainRecord(gw + "GCRBT", app), app));
		thread.start();
		thread.join();
		// Counts CloseGuard errors whose stack trace passes through this test method, that is,
		// resources opened here and never closed. The thread's lambda is named after the method
		// too, so anything saveCRBTList leaves open counts as well. Other tests' leftovers are
		// ignored.
		int iOpen = 0;
		for (Throwable opened : ShadowCloseGuard.getErrors())
			if (Arrays.toString(opened.getStackTrace()).contains("savedAgainAProgram"))
				iOpen++;
		assertEquals(0, iOpen);
	}

	@Test
	public void appChecksUpgradeAdsAndUsers() throws Exception {
		// A hand-built answer with version 1.0 sets no update flag and starts no activity. The GAV
		// answer sets both flags and starts an ACTION_VIEW on the base URL plus apkName.
		parser.setAppVersion(parser.parseReponse("{##count::1##version::1.0}"), app);
		assertFalse(Constants.isAppUpdateAvailble);
		assertNull(shadowOf(app).getNextStartedActivity());
		parser.setAppVersion(parser.getPlainRecord(gw + "GAV", app), app);
		assertTrue(Constants.isAppUpdateAvailble && Constants.isForceAppUpdateAvailble);
		Intent update = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals(Constants.strBaseUrl + Constants.apkName, update.getDataString());

		// parseAdActivation sets Constants.bisAdEnabled from the GADA answer.
		parser.parseAdActivation(parser.getPlainRecord(gw + "GADA", app));
		assertTrue(Constants.bisAdEnabled);
		ArrayList<String[][]> priya = parser.getPlainRecord(gw + "GUSR&m::p3=priya.s@example.com", app);
		// validateUser is true for a known user's record and false for the answer about arun.k.
		assertTrue(parser.validateUser(priya));
		assertFalse(parser.validateUser(parser.getPlainRecord(gw + "GUSR&m::p3=arun.k@example.com", app)));
		// App settings and MainActivity.cContext are put in place before the password checks.
		MainSplash.setAppSettings(app);
		MainActivity.cContext = app;
		// A wrong password fails. The right one passes twice, yet the login table ends with one
		// row, so a repeated login adds no duplicate.
		assertFalse(parser.validateUserPassword(priya, "nilavu2020", "priya.s@example.com"));
		assertTrue(parser.validateUserPassword(priya, "kadhal@123", "priya.s@example.com"));
		assertTrue(parser.validateUserPassword(priya, "kadhal@123", "priya.s@example.com"));
		assertEquals(1, db.getLoginTabaleDao().countOf());
		assertEquals("only the password's hash is kept on the device", DigestUtils.sha256Hex("kadhal@123"), Constants.sharedPreferences.getString("password", ""));
		// The login row holds the same SHA-256 hex as the preference, and first_name is copied
		// from the user record.
		assertEquals(DigestUtils.sha256Hex("kadhal@123"), db.getLoginTabaleDao().queryForAll().get(0).getPassword());
		assertEquals("Priya", Constants.sharedPreferences.getString("first_name", ""));
	}

	@Test
	public void searchGivesEachKindAndReportsTimeoutsAndRefusals() throws Exception {
		// The result holds four lists in the order tracks, albums, artists and playlists. In each
		// entry, index 1 holds the title, and for tracks index 4 holds the stream URL.
		ArrayList<ArrayList<String[]>> found = parser.getSearchRecord(Constants.strBaseUrl + "search?q=me", 10, app);
		List<String> tracks = new ArrayList<String>();
		for (String[] track : found.get(0))
			tracks.add(track[1]);
		assertEquals(Arrays.asList("Nilave Vaa Arugil", "Vaanam Thoorum Saaral", "Ninaivugal Malarum"), tracks);
		// The stream URL is the base URL, STREAM_QALITY, "K/" and the file name.
		assertEquals(Constants.strBaseUrl + Constants.STREAM_QALITY + "K/nilave_vaa_arugil.mp3", found.get(0).get(0)[4]);
		assertEquals("Nila Paadal", found.get(1).get(0)[1]);
		assertEquals("Meera Sundaram", found.get(2).get(0)[1]);
		assertEquals("Melody Moments", found.get(3).get(0)[1]);

		ServerSocket silent = new ServerSocket(0);   // takes the connection and never answers
		String url = "http://127.0.0.1:" + silent.getLocalPort() + "/search?q=me";
		// The first call meets a socket that accepts but never answers; after close, the second is
		// refused. The last two broadcasts must be ERR_TIMEOUT and then ERR_SERVER.
		parser.getSearchRecord(url, 10, app);
		silent.close();   // now the port refuses
		parser.getSearchRecord(url, 10, app);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(Constants.ERR_TIMEOUT, sent.get(sent.size() - 2).getAction());
		assertEquals(Constants.ERR_SERVER, sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void startStoresTheProgramListThenReloadsAndLoungePlay() throws Exception {
		// Bringing up the home screen stores three programs, two albums and six artists.
		MainActivity main = StartTest.startHome();
		assertEquals(3, db.getProgrammedListTabaleDao().countOf());
		assertEquals(2, db.getAlbumTabaleDao().countOf());
		assertEquals(6, db.getArtistTabaleDao().countOf());
		SongTable stored = db.getSongTableDao().queryForEq(SongTable.PROGRAMMED_LIST_ID, "102").get(1);
		assertEquals("Vennila Saaral", stored.getSongTitle());

		// Two slots are emptied and marked dirty as "slot,kind,program". The RELOAD broadcast
		// refills each slot from its program, and the dirty list is empty once it is done.
		Constants.astrProgramListSong = new ArrayList<String[][]>(Arrays.asList(new String[0][], new String[0][]));
		Constants.arrDirtyProgramList.addAll(Arrays.asList("0,song,102", "1,artist,103"));
		app.sendBroadcast(new Intent(Constants.RELOAD));
		TestApp.waitUntil(() -> Constants.arrDirtyProgramList.isEmpty());
		assertEquals("Mazhai Thuli Kadhal", Constants.astrProgramListSong.get(0)[0][Constants.SONG_TITILE]);
		assertEquals("Harish Venkat", Constants.astrProgramListSong.get(1)[2][Constants.ARTIST_TITLE]);

		// Registers 245 seconds of media for the song's URL so the shadow player can play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.strBaseUrl + "poovizhi_paarvai.mp3"),
				new ShadowMediaPlayer.MediaInfo(245000, 0));
		// Lounge play takes a grid id: GR5006 plays Poovizhi Paarvai, which shows as the playlist
		// title, and the program lists stay whole.
		app.sendBroadcast(new Intent("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_LOUNGE_PLAY_SONG").putExtra("grid", "GR5006"));
		TestApp.waitUntil(() -> Constants.strCurrentSong_Name.equals("Poovizhi Paarvai"));
		assertEquals("Poovizhi Paarvai", ((TextView) main.findViewById(R.id.songNameonPlaylist)).getText().toString());
		TestApp.assertProgramsWhole();
		// An unknown grid changes nothing: the same song stays current and the queue still holds
		// one entry.
		app.sendBroadcast(new Intent("com.zenlelia.timesmusic.everlasting_tamil_love_songs.ACTION_LOUNGE_PLAY_SONG").putExtra("grid", "GR9999"));
		TestApp.waitUntil(() -> true);
		assertEquals("a grid the server doesn't know plays nothing", "Poovizhi Paarvai", Constants.strCurrentSong_Name);
		assertEquals(1, Constants.player_queue.size());

		// VideoAdapter numbers its rows from 1, so the second row reads "2 Minmini Iravu".
		RecyclerView videos = new RecyclerView(main);
		videos.setAdapter(new VideoAdapter(new JSONArray("[{\"displaytitle\":\"Kadhal Mazhai\"},{\"displaytitle\":\"Minmini Iravu\"}]")));
		assertEquals("2 Minmini Iravu", ((TextView) videos.getChildAt(1)).getText().toString());
	}

	@Test
	public void programListReceiverSavesNothingFromAnAnswerThatIsNotJson() throws Exception {
		// An HTML error page given as returnResponse must store no songs.
		new ProgramListBroadcastReceiver().onReceive(app, new Intent().putExtra("action1", "com.sonymusic.sonyjive.ProgramListDownloadComplete")
				.putExtra("returnResponse", "<html><body>Service Temporarily Unavailable</body></html>"));
		assertEquals(0, db.getSongTableDao().countOf());
	}

	@Test
	public void rulesTokenPaddingImageSizesRepeatedTitleMissingField() {
		// Pins pad's output for a 16-character input padded to 32.
		assertEquals("DJLDJLDJLDJLDJLDJLABCDEFGHIJKLMN", ReemParser.pad("ABCDEFGHIJKLMNOP", 32, "0"));
		// Two identical tracks collapse into one entry. imageuri1 and imageuri2 lose their [h:;w:]
		// suffix and gain the base URL; imageuri2 lands at index 3 and imageuri1 at index 6.
		String track = "{\"formaltitle\":\"Kadhal Mazhai\",\"trackiduri\":\"/r/kadhal_mazhai.mp3\","
				+ "\"imageuri1\":\"/content/big.jpg[h:300;w:300]\",\"imageuri2\":\"/content/small.jpg[h:100;w:100]\"}";
		ArrayList<String[]> tracks = parser.parseSearchReponse("{TRACKS:[" + track + "," + track + "]},{ALBUM:[]},{ARTIST:[]},{PLAYLISTNAME:[]}", 10).get(0);
		assertEquals(1, tracks.size());
		assertEquals(Constants.strBaseUrl + "content/small.jpg", tracks.get(0)[3]);
		assertEquals(Constants.strBaseUrl + "content/big.jpg", tracks.get(0)[6]);
		// A field present with an empty value reads as the string "null", and a field absent from
		// the record reads as a single space.
		String[][] record = parser.parseReponse("{##count::1##title::Kadhal Mazhai;;youtubeuri::}").get(0);
		assertEquals("null", parser.getValueofRecord(record, "youtubeuri"));
		assertEquals(" ", parser.getValueofRecord(record, "duration"));
	}
}
