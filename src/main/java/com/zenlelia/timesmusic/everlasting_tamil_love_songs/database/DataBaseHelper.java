/*
 * Opens one shared SQLite database through ORMLite and gives out cached DAOs for its 30 entity
 * tables. getSingleTonDatabase builds the helper on first use and forces the database open, which
 * makes Android call onCreate for a new file or onUpgrade when the stored version differs from
 * DBVERSION. onCreate creates every table; onUpgrade drops and recreates them all, so any version
 * change wipes stored data. Each DAO getter fills its own field on first call and returns it after
 * that. The purge methods empty chosen tables but keep the schema, and purgeDatabase runs most of
 * them in a fixed sequence.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class DataBaseHelper.java is used to create the database tables and maintain the database information
 * 
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
	public static final String DBNAME = "Spinr_DB.db";
	public static final String LGINTBL = "LoginTable";
	public static final String FAVTBL = "FavouritesTable";
	public static final String NOTIFICATIONTBL = "NotificationTable";
	public static final String SNGTBL = "SongTable";
	public static final String PLRQTBL = "PlayerQTable";
	public static final String DWNLDQTBL = "DownloadQTable";
	public static final String LANGTBL="Languages";
	public static final String PRGLSTTBL = "ProgrammedListTable";
	public static final String WALLPAPERTBL = "WalpaperTable";
	/**
	 * Schema version handed to the open helper; the static block sets it to 7 before any instance
	 * can be built. Raising it makes onUpgrade run on devices that already have the file, and
	 * onUpgrade ignores the old and new numbers and rebuilds every table.
	 */
	private static int DBVERSION = 0;
	public static final String  CATGTBL = "SongCategories";
	public static final String ALBTBL = "AlbumTable";
	public static final String ARTSTTBL = "ArtistTable";
	public static final String VDOTBL = "VideoTable";
	public static final String STRMEDTBL = "StreamedSongs";
	public static final String STRMEDTBL_V = "StreamedVideo";
	public static final String CRBTTBL = "CrbtTable";
	public static final String USRPLSTTBL = "UserPlaylistTable";
	public static final String PLSTTBL = "PlayListTable";
	public static final String PLST_SNGTBL = "PlayListSongs";
	public static final String PLST_SNG_LNKTBL = "PlayListSongLinkTable";	
	public static final String PLST_VDOTBL = "PlayListVideo";
	public static final String PLST_VDO_LNKTBL = "PlayListVideoLinkTable";
	public static final String USRPLST_SNG_LNKTBL = "UserPlayListSongLinkTable";	
	public static final String USRPLST_VDO_LNKTBL = "UserPlayListVideoLinkTable";	

	public static final String GRPSNGTBL = "GroupSongTable";
	public static final String GRPARTSTTBL = "GroupArtistTable";
	public static final String GRPALBTBL = "GroupAlbumTable";
	public static final String GRPVDOTBL = "GroupVideoTable";
	public static final String GRP_PLSTTBL = "GroupPlaylistTable";

	/**
	 * Incremented once per successful call of getSingleTonDatabase; a call that ends in an
	 * exception does not count.
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	/**
	 * The one shared helper instance; it is only assigned inside the synchronized
	 * getSingleTonDatabase, so two threads cannot both build one.
	 */
	private static DataBaseHelper dbHelper;

	static {
		// A static initializer runs before any constructor call, so the super call always sees 7
		// here and not the field's initial 0.
		DBVERSION = 7;
		dbHelper = null;
	}

	private DataBaseHelper(Context context) {
		// This name is the file Android opens on disk; renaming it makes the app find no file, so
		// onCreate builds an empty database under the new name. The null argument selects the
		// default cursor factory.
		super(context, "timeswhite_user.db", null, DBVERSION);
	}

	/**
	 * Returns the shared helper, creating and opening the database on first use.
	 * Returns null if the database could not be opened.
	 */
	public static synchronized DataBaseHelper getSingleTonDatabase(Context context) {
		try {
			// Only the first call builds the helper; later calls reuse it, even when they pass a
			// different Context.
			if (dbHelper == null) {
				dbHelper = new DataBaseHelper(context);
				// Opening the database here makes onCreate or onUpgrade run now, inside this lock,
				// rather than on whatever thread first asks for a DAO.
				dbHelper.getWritableDatabase();
			}
			// Reached only when construction and opening both succeed, so the count matches the
			// number of non-null results.
			usageCounter.incrementAndGet();
			return dbHelper;
		} catch (Exception e) {
			// Any exception from construction or opening is printed and the method falls through
			// to return null, so callers must check the result. If opening throws after the
			// constructor ran, dbHelper already holds the new instance, and a later call returns
			// it without trying to open it again.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each DAO field starts null and is filled by its getter on first use. It then holds the DAO
	 * for the life of this helper, which is the shared singleton.
	 */
	private Dao<AlbumTable, Integer> albumDao = null;
	private Dao<ArtistTable, Integer> artistDao = null;
	private Dao<CategoriesTable, Integer> categoryDao = null;
	private Dao<FavouritesTable, Integer> favouritesDao = null;
	private Dao<GroupAlbumTable, Integer> groupAlbumDao = null;
	private Dao<GroupArtistTable, Integer> groupArtistDao = null;
	private Dao<GroupPlaylistTable, Integer> groupPlaylistDao = null;
	private Dao<GroupSongTable, Integer> groupSongDao = null;
	private Dao<GroupVideoTable, Integer> groupVideoDao = null;
	private Dao<LanguageTable, Integer> languageDao = null;
	private Dao<LoginTable, Integer> loginDataDao = null;
	private Dao<PlayerQTable, Integer> playerQDao = null;
	private Dao<DownloadQTable, Integer> downloadQDao = null;

	private Dao<PlayListTable, Integer> playlistDao = null;
	private Dao<PlaylistSongLinkTable, Integer> playlistSongLinkDao = null;
	private Dao<PlaylistVideoLinkTable, Integer> playlistVideoLinkDao = null;
	private Dao<PlaylistSongsTable, Integer> playlistSongsDao = null;
	private Dao<DeletedRecordsTable, Integer> deletedrecordsTableDao = null;

	private Dao<PlaylistVideoTable, Integer> playlistVideoDao = null;
	private Dao<ProgrammedListTable, Integer> programmedListDao = null;
	private Dao<SongTable, Integer> songTableDao = null;
	private Dao<VideoTable, Integer> videoTableDao = null;
	private Dao<StreamedSongs, Integer> streamedDao = null;
	private Dao<StreamedVideo, Integer> streamedDao_v = null;
	private Dao<UserPlaylistSongLinkTable, Integer> user_playlistSongLinkDao = null;
	private Dao<UserPlaylistVideoLinkTable, Integer> user_playlistVideoLinkDao = null;
	private Dao<UserPlayListTable, Integer> userplaylistDao = null;
	private Dao<NotificationTable, Integer> notificationDao = null;


	private Dao<WalpaperTable, Integer> wallpaperDao = null;
	private Dao<CrbtTable, Integer> crbtTableDao = null;	
	
	/**
	 * Every DAO getter follows this pattern. If the field is null, it asks ORMLite's getDao for
	 * the entity class and stores the result. Later calls return the stored DAO without another
	 * lookup.
	 */
	public Dao<AlbumTable, Integer> getAlbumTabaleDao() {
		if (albumDao == null) {
			try {
				// On SQLException the trace is printed and the field stays null. This call returns
				// null, and the next call tries getDao again.
				albumDao = getDao(AlbumTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return albumDao;
	}

	public Dao<ArtistTable, Integer> getArtistTabaleDao() {
		if (artistDao == null) {
			try {
				artistDao = getDao(ArtistTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return artistDao;
	}

	public Dao<CategoriesTable, Integer> getCategoryDao() {
		if (categoryDao == null) {
			try {
				categoryDao = getDao(CategoriesTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return categoryDao;
	}

	public Dao<FavouritesTable, Integer> getFavouritesTableDao() {
		if (favouritesDao == null) {
			try {
				favouritesDao = getDao(FavouritesTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return favouritesDao;
	}

	public Dao<GroupAlbumTable, Integer> getGroupAlbumTableDao() {
		if (groupAlbumDao == null) {
			try {
				groupAlbumDao = getDao(GroupAlbumTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return groupAlbumDao;
	}

	public Dao<GroupArtistTable, Integer> getGroupArtistTableDao() {
		if (groupArtistDao == null) {
			try {
				groupArtistDao = getDao(GroupArtistTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return groupArtistDao;
	}

	public Dao<GroupPlaylistTable, Integer> getGroupPlaylistTableDao() {
		if (groupPlaylistDao == null) {
			try {
				groupPlaylistDao = getDao(GroupPlaylistTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return groupPlaylistDao;
	}

	public Dao<GroupSongTable, Integer> getGroupSongTableDao() {
		if (groupSongDao == null) {
			try {
				groupSongDao = getDao(GroupSongTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return groupSongDao;
	}

	public Dao<GroupVideoTable, Integer> getGroupVideoTableDao() {
		if (groupVideoDao == null) {
			try {
				groupVideoDao = getDao(GroupVideoTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return groupVideoDao;
	}

	public Dao<LanguageTable, Integer> getLanguageTableDao() {
		if (languageDao == null) {
			try {
				languageDao = getDao(LanguageTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return languageDao;
	}

	public Dao<LoginTable, Integer> getLoginTabaleDao() {
		if (loginDataDao == null) {
			try {
				loginDataDao = getDao(LoginTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return loginDataDao;
	}

	public Dao<PlayerQTable, Integer> getPlayerQTableDao() {
		if (playerQDao == null) {
			try {
				playerQDao = getDao(PlayerQTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return playerQDao;
	}

	public Dao<DownloadQTable, Integer> getDownloadQTableDao() {
		if (downloadQDao == null) {
			try {
				downloadQDao = getDao(DownloadQTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return downloadQDao;
	}

	/**
	 * Serves the link table between the fixed playlist table and its songs; the user playlist
	 * links have their own getter further down.
	 */
	public Dao<PlaylistSongLinkTable, Integer> getPlaylistSongsLinkTableDao() {
		if (playlistSongLinkDao == null) {
			try {
				playlistSongLinkDao = getDao(PlaylistSongLinkTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return playlistSongLinkDao;
	}

	public Dao<PlaylistVideoLinkTable, Integer> getPlaylistVideoLinkTableDao() {
		if (playlistVideoLinkDao == null) {
			try {
				playlistVideoLinkDao = getDao(PlaylistVideoLinkTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return playlistVideoLinkDao;
	}

	public Dao<PlaylistSongsTable, Integer> getPlaylistSongsTableDao() {
		if (playlistSongsDao == null) {
			try {
				playlistSongsDao = getDao(PlaylistSongsTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return playlistSongsDao;
	}
	
	/**
	 * Serves the table of deleted records. purgeDatabase does not clear it, so its rows survive a
	 * purge and are lost only through onUpgrade.
	 */
	public Dao<DeletedRecordsTable, Integer> getDeletedRecordsTableDao() {
		if (deletedrecordsTableDao == null) {
			try {
				deletedrecordsTableDao = getDao(DeletedRecordsTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return deletedrecordsTableDao;
	}


	public Dao<PlaylistVideoTable, Integer> getPlaylistVideoTableDao() {
		if (playlistVideoDao == null) {
			try {
				playlistVideoDao = getDao(PlaylistVideoTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return playlistVideoDao;
	}

	public Dao<PlayListTable, Integer> getPlaylistTableDao() {
		if (playlistDao == null) {
			try {
				playlistDao = getDao(PlayListTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return playlistDao;
	}

	public Dao<ProgrammedListTable, Integer> getProgrammedListTabaleDao() {
		if (programmedListDao == null) {
			try {
				programmedListDao = getDao(ProgrammedListTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return programmedListDao;
	}

	public Dao<SongTable, Integer> getSongTableDao() {
		if (songTableDao == null) {
			try {
				songTableDao = getDao(SongTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return songTableDao;
	}
	
	public Dao<VideoTable, Integer> getVideoTableDao() {
		if (videoTableDao == null) {
			try {
				videoTableDao = getDao(VideoTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return videoTableDao;
	}

	/**
	 * Streamed songs and streamed videos have separate tables and separate cached DAOs; both keep
	 * their rows through purgeDatabase.
	 */
	public Dao<StreamedSongs, Integer> getStreamedSongsDao() {
		if (streamedDao == null) {
			try {
				streamedDao = getDao(StreamedSongs.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return streamedDao;
	}
	public Dao<StreamedVideo, Integer> getStreamedVideoDao() {
		if (streamedDao_v == null) {
			try {
				streamedDao_v = getDao(StreamedVideo.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return streamedDao_v;
	}

	public Dao<UserPlaylistSongLinkTable, Integer> getUserPlaylistSongsLinkTableDao() {
		if (user_playlistSongLinkDao == null) {
			try {
				user_playlistSongLinkDao = getDao(UserPlaylistSongLinkTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return user_playlistSongLinkDao;
	}

	public Dao<UserPlaylistVideoLinkTable, Integer> getUserPlaylistVideoLinkTableDao() {
		if (user_playlistVideoLinkDao == null) {
			try {
				user_playlistVideoLinkDao = getDao(UserPlaylistVideoLinkTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return user_playlistVideoLinkDao;
	}

	/**
	 * Serves UserPlayListTable, the table that purgePlaylistTable empties; getPlaylistTableDao
	 * serves PlayListTable instead.
	 */
	public Dao<UserPlayListTable, Integer> getUserPlaylistTableDao() {
		if (userplaylistDao == null) {
			try {
				userplaylistDao = getDao(UserPlayListTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return userplaylistDao;
	}

	public Dao<NotificationTable, Integer> getNotificationTableDao() {
		if (notificationDao == null) {
			try {
				notificationDao = getDao(NotificationTable.class);
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			}
		}
		return notificationDao;
	}

	/**
	 * Same lazy pattern as the getters above; a failed lookup returns null and is retried on the
	 * next call.
	 */
	public Dao<WalpaperTable, Integer> getWalpaperTableDao(){
		if (wallpaperDao == null) {
			try {
				wallpaperDao = getDao(WalpaperTable.class);
			} catch (SQLException locaSqlException) {
				locaSqlException.printStackTrace();
			}
		}
		return wallpaperDao;
	}
	
	
	public Dao<CrbtTable, Integer> getCrbtTableDao() {
		if (crbtTableDao == null) {
			try {
				crbtTableDao = getDao(CrbtTable.class);
			} catch (SQLException locaSqlException) {
				locaSqlException.printStackTrace();
			}
		}
		return crbtTableDao;
	}
	
	/**
	 * Called by Android only when the database file does not exist yet, during the
	 * getWritableDatabase call in getSingleTonDatabase. It builds all 30 tables from their ORMLite
	 * entity classes.
	 */
	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase, ConnectionSource paramConnectionSource) {
		try {
			// The tables are created in sequence inside one try block. If one createTable call
			// throws, the rest are skipped. The exception is printed and not rethrown, so opening
			// the database still succeeds.
			TableUtils.createTable(paramConnectionSource, LoginTable.class);
			TableUtils.createTable(paramConnectionSource, SongTable.class);
			TableUtils.createTable(paramConnectionSource, VideoTable.class);
			TableUtils.createTable(paramConnectionSource, ArtistTable.class);
			TableUtils.createTable(paramConnectionSource, AlbumTable.class);
			TableUtils.createTable(paramConnectionSource, PlayerQTable.class);
			TableUtils.createTable(paramConnectionSource, DownloadQTable.class);
			TableUtils.createTable(paramConnectionSource, ProgrammedListTable.class);
			TableUtils.createTable(paramConnectionSource, GroupSongTable.class);
			TableUtils.createTable(paramConnectionSource, GroupVideoTable.class);
			TableUtils.createTable(paramConnectionSource, GroupAlbumTable.class);
			TableUtils.createTable(paramConnectionSource, GroupArtistTable.class);
			TableUtils.createTable(paramConnectionSource, GroupPlaylistTable.class);
			TableUtils.createTable(paramConnectionSource, FavouritesTable.class);
			TableUtils.createTable(paramConnectionSource, LanguageTable.class);
			TableUtils.createTable(paramConnectionSource, CategoriesTable.class);

			TableUtils.createTable(paramConnectionSource, StreamedSongs.class);
			TableUtils.createTable(paramConnectionSource, StreamedVideo.class);

			TableUtils.createTable(paramConnectionSource, UserPlayListTable.class);
			TableUtils.createTable(paramConnectionSource, PlaylistSongsTable.class);
			TableUtils.createTable(paramConnectionSource, PlaylistVideoTable.class);
			TableUtils.createTable(paramConnectionSource, UserPlaylistSongLinkTable.class);
			TableUtils.createTable(paramConnectionSource, UserPlaylistVideoLinkTable.class);

			TableUtils.createTable(paramConnectionSource, PlayListTable.class);
			TableUtils.createTable(paramConnectionSource, PlaylistSongLinkTable.class);
			TableUtils.createTable(paramConnectionSource, PlaylistVideoLinkTable.class);

			TableUtils.createTable(paramConnectionSource, NotificationTable.class);
			TableUtils.createTable(paramConnectionSource, WalpaperTable.class);
			TableUtils.createTable(paramConnectionSource, CrbtTable.class);
			TableUtils.createTable(paramConnectionSource, DeletedRecordsTable.class);
			
		} catch (Exception localException) {
			// Because the exception is swallowed here, Android treats creation as complete and
			// does not call onCreate again for this file.
			localException.printStackTrace();
		}
	}

	/**
	 * Runs when the version stored in the file differs from DBVERSION. It never migrates rows: it
	 * drops all 30 tables and creates them again empty, including login, favourites and user
	 * playlists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true argument tells ORMLite to ignore errors from each drop, so a table that
			// does not exist yet does not abort the upgrade.
			TableUtils.dropTable(connectionSource, LoginTable.class, true);
			TableUtils.dropTable(connectionSource, SongTable.class, true);
			TableUtils.dropTable(connectionSource, VideoTable.class, true);
			TableUtils.dropTable(connectionSource, ArtistTable.class, true);
			TableUtils.dropTable(connectionSource, AlbumTable.class, true);
			TableUtils.dropTable(connectionSource, PlayerQTable.class, true);
			TableUtils.dropTable(connectionSource, DownloadQTable.class, true);
			TableUtils.dropTable(connectionSource, ProgrammedListTable.class, true);
			TableUtils.dropTable(connectionSource, GroupSongTable.class, true);
			TableUtils.dropTable(connectionSource, GroupVideoTable.class, true);
			TableUtils.dropTable(connectionSource, GroupAlbumTable.class, true);
			TableUtils.dropTable(connectionSource, GroupArtistTable.class, true);
			TableUtils.dropTable(connectionSource, GroupPlaylistTable.class, true);
			TableUtils.dropTable(connectionSource, UserPlayListTable.class, true);
			TableUtils.dropTable(connectionSource, FavouritesTable.class, true);
			TableUtils.dropTable(connectionSource, LanguageTable.class, true);
			TableUtils.dropTable(connectionSource, CategoriesTable.class, true);

			TableUtils.dropTable(connectionSource, StreamedSongs.class, true);
			TableUtils.dropTable(connectionSource, StreamedVideo.class, true);

			TableUtils.dropTable(connectionSource, PlaylistSongsTable.class, true);
			TableUtils.dropTable(connectionSource, PlaylistVideoTable.class, true);
			TableUtils.dropTable(connectionSource, UserPlaylistSongLinkTable.class, true);
			TableUtils.dropTable(connectionSource, UserPlaylistVideoLinkTable.class, true);

			TableUtils.dropTable(connectionSource, PlayListTable.class, true);
			TableUtils.dropTable(connectionSource, PlaylistSongLinkTable.class, true);
			TableUtils.dropTable(connectionSource, PlaylistVideoLinkTable.class, true);

			TableUtils.dropTable(connectionSource, NotificationTable.class, true);
			TableUtils.dropTable(connectionSource, WalpaperTable.class, true);
			TableUtils.dropTable(connectionSource, CrbtTable.class, true);
			TableUtils.dropTable(connectionSource, DeletedRecordsTable.class, true);
			
			Log.e("dataBaseHelper --", "All Tables dropped successfully-- ");
			
			// Recreation starts only after every drop call has run. It creates the same 30 classes
			// as onCreate, so a fresh install and an upgraded one have the same schema.
			TableUtils.createTable(connectionSource, LoginTable.class);
			TableUtils.createTable(connectionSource, SongTable.class);
			TableUtils.createTable(connectionSource, VideoTable.class);
			TableUtils.createTable(connectionSource, ArtistTable.class);
			TableUtils.createTable(connectionSource, AlbumTable.class);
			TableUtils.createTable(connectionSource, PlayerQTable.class);
			TableUtils.createTable(connectionSource, DownloadQTable.class);
			TableUtils.createTable(connectionSource, ProgrammedListTable.class);
			TableUtils.createTable(connectionSource, GroupSongTable.class);
			TableUtils.createTable(connectionSource, GroupVideoTable.class);
			TableUtils.createTable(connectionSource, GroupAlbumTable.class);
			TableUtils.createTable(connectionSource, GroupArtistTable.class);
			TableUtils.createTable(connectionSource, GroupPlaylistTable.class);
			TableUtils.createTable(connectionSource, UserPlayListTable.class);
			TableUtils.createTable(connectionSource, FavouritesTable.class);
			TableUtils.createTable(connectionSource, LanguageTable.class);
			TableUtils.createTable(connectionSource, CategoriesTable.class);

			TableUtils.createTable(connectionSource, StreamedSongs.class);
			TableUtils.createTable(connectionSource, StreamedVideo.class);

			TableUtils.createTable(connectionSource, PlaylistSongsTable.class);
			TableUtils.createTable(connectionSource, PlaylistVideoTable.class);
			TableUtils.createTable(connectionSource, UserPlaylistSongLinkTable.class);
			TableUtils.createTable(connectionSource, UserPlaylistVideoLinkTable.class);

			TableUtils.createTable(connectionSource, PlayListTable.class);
			TableUtils.createTable(connectionSource, PlaylistSongLinkTable.class);
			TableUtils.createTable(connectionSource, PlaylistVideoLinkTable.class);

			TableUtils.createTable(connectionSource, NotificationTable.class);
			TableUtils.createTable(connectionSource, WalpaperTable.class);
			TableUtils.createTable(connectionSource, CrbtTable.class);
			TableUtils.createTable(connectionSource, DeletedRecordsTable.class);
			Log.e("dataBaseHelper --", "Database Upgraded successfully-- ");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Empties 23 of the 30 tables and keeps the schema. LoginTable, LanguageTable, StreamedSongs,
	 * StreamedVideo, NotificationTable, WalpaperTable and DeletedRecordsTable keep their rows.
	 */
	public void purgeDatabase() {
		try {
			// The direct clearTable calls share the outer try. The first SQLException ends the
			// whole purge silently, and the tables after it keep their rows.
			TableUtils.clearTable(getConnectionSource(), SongTable.class);
			TableUtils.clearTable(getConnectionSource(), VideoTable.class);
			TableUtils.clearTable(getConnectionSource(), ArtistTable.class);
			TableUtils.clearTable(getConnectionSource(), AlbumTable.class);
			TableUtils.clearTable(getConnectionSource(), FavouritesTable.class);
			TableUtils.clearTable(getConnectionSource(), CategoriesTable.class);

			// These helpers catch their own SQLException, so a failure in one of them does not
			// stop the steps that follow.
			purgePlayerQTable();
			purgeDownloadQTable();
			purgeProgrammedListTable();
			purgeGroupSongTable();
			purgeGroupVideoTable();
			purgeGroupAlbumTable();
			purgeGroupArtistTable();
			purgeGroupPlaylistTable();

			// Despite its name, this helper clears UserPlayListTable; PlayListTable is cleared
			// further down by a direct call.
			purgePlaylistTable();
			purgeCrbtTable();

			// The user playlist song and video tables and their link tables are cleared here,
			// after the user playlist table itself.
			TableUtils.clearTable(getConnectionSource(), PlaylistSongsTable.class);
			TableUtils.clearTable(getConnectionSource(), PlaylistVideoTable.class);
			TableUtils.clearTable(getConnectionSource(), UserPlaylistSongLinkTable.class);
			TableUtils.clearTable(getConnectionSource(), UserPlaylistVideoLinkTable.class);

			// The fixed playlist table and both of its link tables are cleared last; a failure
			// here leaves only these three uncleared.
			TableUtils.clearTable(getConnectionSource(), PlayListTable.class);
			TableUtils.clearTable(getConnectionSource(), PlaylistSongLinkTable.class);
			TableUtils.clearTable(getConnectionSource(), PlaylistVideoLinkTable.class);
		} catch (SQLException e) {
		}

	}

	/**
	 * Each single-table purge below deletes every row of one table and keeps its schema. A
	 * SQLException is swallowed, so callers get no sign that a clear failed.
	 */
	public void purgeGroupAlbumTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), GroupAlbumTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupArtistTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), GroupArtistTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupPlaylistTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), GroupPlaylistTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupSongTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), GroupSongTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupVideoTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), GroupVideoTable.class);
		} catch (SQLException e) {
		}
	}

	/**
	 * purgeDatabase does not call this, so login rows are removed only by calling it directly or
	 * by an onUpgrade rebuild.
	 */
	public void purgeLoginTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), LoginTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgePlayerQTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), PlayerQTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeDownloadQTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), DownloadQTable.class);
		} catch (SQLException e) {
		}
	}

	/**
	 * Clears UserPlayListTable only. Its song and video link tables are left as they are unless
	 * purgeDatabase also runs.
	 */
	public void purgePlaylistTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), UserPlayListTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeProgrammedListTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), ProgrammedListTable.class);
		} catch (SQLException e) {
		}
	}
	
	
	/**
	 * purgeDatabase does not call this, so wallpaper rows survive a full purge.
	 */
	public void purgeWallpaperTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), WalpaperTable.class);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * purgeDatabase calls this in its sequence of self-contained helpers, so a failure here does
	 * not stop the rest of the purge.
	 */
	public void purgeCrbtTable() {
		try {
			TableUtils.clearTable(getConnectionSource(), CrbtTable.class);
		} catch (SQLException e) {
		}
	}
}
