/*
 * Declares the columns every song row shares: the track identity, display text, image and media
 * links, alphabet grouping, album reference, queue and favourite flags, and a sequence number.
 * equals and hashCode look only at trackid, so two rows with the same track are treated as one in
 * sets and maps even when their generated ids differ. getPlayListTableObj copies these fields into
 * a new PlayerQTable for the player queue.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class SongTableBase extends SonyJiveTableBase{
	public static final String TRACKID = "trackId";
	public static final String SNGURI = "song_uri";
	public static final String SNGTITL = "song_title";
	public static final String ISALPHA = "isAlpha";
	public static final String ALPHA = "alpha";
	public static final String ALBMNM = "album_name";
	public static final String ARTSTNM = "artist_name";
	public static final String ALBUM = "whichalbum";
	public static final String SONGCATG = "category";
	public static final String IMGURI = "image_uri";
	public static final String PANELIMGURI = "panelimg_uri";
	public static final String YOUTUBEURI = "youtube_uri";
	public static final String DURTN = "duration";
	public static final String _ID = "_id";
	public static final String IN_PLAYERQ = "inPlayLerQ";
	public static final String PROMOTIONAL_TITLE = "promotitle";
	public static final String FORTUMOSERVICEID = "service_id";
	public static final String FORTUMOINAPPSECRET = "inapp_secret";
	public static final String FAVOURITE = "song_favourite";
	public static final String sequence_no = "seqno";
	
	/**
	 * Declared NOT NULL, so setSeqNo must be called before a row is inserted.
	 */
	@DatabaseField(canBeNull = false, unique = false, columnName = sequence_no, dataType = DataType.STRING)
	private String sequenceno;
	
	/**
	 * NOT NULL but not unique, so the same track can occupy several rows. Those rows still compare
	 * equal through equals.
	 */
	@DatabaseField(canBeNull = false, unique = false, columnName = TRACKID, dataType = DataType.STRING)
	protected String trackid;

	/**
	 * The database generates this key on insert, so it is null until the row is saved.
	 */
	@DatabaseField(canBeNull = false, unique = true, generatedId = true, columnName = _ID, dataType = DataType.INTEGER_OBJ)
	protected Integer id;
	
	@DatabaseField(columnName = SNGTITL, dataType = DataType.STRING)
	protected String songTitle;

	@DatabaseField(columnName = ALBMNM, dataType = DataType.STRING) 
	protected String albmName;
	
	@DatabaseField(columnName = ARTSTNM, dataType = DataType.STRING) 
	protected String artistName;

	@DatabaseField(canBeNull = true, columnName = SONGCATG, dataType = DataType.STRING) 
	protected String category;

	/**
	 * This column and the two below are NOT NULL, so inserting a song that lacks any of the three
	 * image or video links fails.
	 */
	@DatabaseField(canBeNull = false, columnName = IMGURI, dataType = DataType.STRING) 
	protected String image_uri;
	
	@DatabaseField(canBeNull = false, columnName = PANELIMGURI, dataType = DataType.STRING) 
	protected String panelimg_uri;
	
	@DatabaseField(canBeNull = false, columnName = YOUTUBEURI, dataType = DataType.STRING) 
	protected String youtube_uri;
	
	@DatabaseField(columnName = SNGURI, dataType = DataType.STRING) 
	protected String song_url;

	/**
	 * Defaults to false in the database when no value is supplied.
	 */
	@DatabaseField(canBeNull = false, columnName = ISALPHA, dataType = DataType.BOOLEAN, defaultValue = "0") 
	protected boolean isAlpha;

	/**
	 * When no value is supplied, the database stores "ALL" here.
	 */
	@DatabaseField(canBeNull = false, columnName = ALPHA, dataType = DataType.STRING, defaultValue = "ALL") 
	protected String start_alpha;
	
	/**
	 * Refers to AlbumTable through its albmId column. Auto-refresh loads the album when a song is
	 * read.
	 */
	@DatabaseField(columnName = ALBUM, foreign = true, foreignAutoRefresh=true, foreignColumnName = "albmId") 
	protected AlbumTable album;

	@DatabaseField(columnName = DURTN, dataType = DataType.STRING) 
	protected String duration;
	
	@DatabaseField(canBeNull = false, columnName = IN_PLAYERQ, dataType = DataType.BOOLEAN, defaultValue = "0") 
	protected boolean inPlayerQ;
	
	@DatabaseField(canBeNull=false, columnName = PROMOTIONAL_TITLE, dataType = DataType.STRING, defaultValue="")
	protected String promotional_title;
	
	@DatabaseField(columnName = FORTUMOSERVICEID, dataType = DataType.STRING) 
	protected String service_ID;
	
	@DatabaseField(columnName = FORTUMOINAPPSECRET, dataType = DataType.STRING) 
	protected String inApp_Secret;
	
	/**
	 * A separate column from the is_favourite flag inherited from SonyJiveTableBase.
	 * getPlayListTableObj copies both, but getGroupSongTableObj copies only the inherited one.
	 */
	@DatabaseField(columnName = FAVOURITE, dataType = DataType.BOOLEAN) 
	protected boolean isSong_Favourite;
	
	@Override
	public boolean equals(Object o) {
		// Compares only trackid. For example, rows with ids 3 and 7 that both carry trackid "T1"
		// are equal. An exception, such as one from a different type, a null o or a null trackid,
		// is printed and returns false.
		try{
			final SongTableBase data = (SongTableBase) o;
			return this.trackid.equals(data.trackid);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	public String getAlbmName() {
		return albmName;
	}
	
	public AlbumTable getAlbum() {
		return album;
	}
	
	public String getArtistName() {
		return artistName;
	}
	
	public String getCategory() {
		return category;
	}
	
	public String getDuration() {
		return duration;
	}
	
	/**
	 * Unboxes the Integer key, so calling this before the database has assigned an id throws a
	 * NullPointerException.
	 */
	public int getId() {
		return id;
	}

	public String getImage_uri() {
		return image_uri;
	}
	
	
	public String getPanelImage_uri() {
		return panelimg_uri;
	}
	
	public String getYouTube_uri() {
		return youtube_uri;
	}

	public String getPromotionalTitle() {
		return promotional_title;
	}
	
	public String getServiceId() {
		return service_ID;
	}
	
	public String getInAppSecretId() {
		return inApp_Secret;
	}
	
	public boolean getSongIsFav() {
		return isSong_Favourite;
	}
	
	public String getSeqNo(){
		return sequenceno;
	}
	
	public void setSeqNo(String no){
		this.sequenceno=no;
	}
	
	/**
	 * Copies the display, album, grouping, queue, favourite and sequence fields into a new
	 * PlayerQTable. The two extra links, the promotional title, the service and secret values and
	 * the generated id are not copied.
	 */
	public PlayerQTable getPlayListTableObj(){
		final PlayerQTable data = new PlayerQTable();
		data.setAlbmName(this.getAlbmName());
		data.setArtistName(this.getArtistName());
		data.setAlbum(this.getAlbum());
		data.setAlpha(this.isAlpha());
		data.setCategory(this.getCategory());
		data.setDuration(this.getDuration());
		data.setImage_uri(this.getImage_uri());
		data.setInPlayerQ(this.isInPlayerQ());
		data.setIs_favourite(this.is_favourite());
		data.setStart_alpha(this.getStart_alpha());
		data.setSong_url(this.getSong_url());
		data.setSongTitle(this.getSongTitle());
		data.setTrackid(this.getTrackid());
		data.setSongIsFav(this.getSongIsFav());
		data.setSeqNo(this.getSeqNo());
		return data;
	}
	
	public String getSongTitle() {
		return songTitle;
	}
	
	public String getSong_url() {
		return song_url;
	}
	 
	public String getStart_alpha() {
		return start_alpha; 
	}
	
	public String getTrackid() {
		return trackid;
	}
	
	/**
	 * Hashes the same single field that equals compares, which keeps the two consistent. trackid
	 * must be non-null here.
	 */
	@Override
	public int hashCode() {
		return this.trackid.hashCode();
	}
	
	
	public boolean isAlpha() {
		return isAlpha;
	}
	
	public boolean isInPlayerQ() {
		return inPlayerQ;
	}

	public void setAlbmName(String albmName) {
		this.albmName = albmName;
	}

	public void setAlbum(AlbumTable album) {
		this.album = album;
	}
	public void setAlpha(boolean isAlpha) {
		this.isAlpha = isAlpha;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}
	
	public void setPanelImage_uri(String panelimage_uri) {
		this.panelimg_uri = panelimage_uri;
	}
	
	public void setYouTube_uri(String youtube_uri) {
		this.youtube_uri = youtube_uri;
	}
	public void setInPlayerQ(boolean inPlayerQ) {
		this.inPlayerQ = inPlayerQ;
	}
	
	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	public void setSong_url(String song_url) {
		this.song_url = song_url;
	} 
	
	public void setStart_alpha(String start_alpha) {
		this.start_alpha = start_alpha;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	} 
	
	/**
	 * The int is boxed into the Integer key, so this cannot set the key back to null.
	 */
	public void set_Id(int id) {
		this.id = id;
	}
	
	public void setPromotionalTitle(String promotional_title) {
		this.promotional_title = promotional_title;
	}
	
	public void setServiceId(String serviceId) {
		this.service_ID = serviceId;
	} 
	
	public void setInAppSecretId(String inAppSecretId) {
		this.inApp_Secret=inAppSecretId;
	}
	
	public void setSongIsFav(boolean isSongFav) {
		this.isSong_Favourite=isSongFav;
	}
	
}
