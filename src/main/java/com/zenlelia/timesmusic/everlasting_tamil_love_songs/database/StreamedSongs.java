/*
 * Maps the StreamedSongs table, holding one row per track with its flags and counters for audio
 * streams, video streams and downloads, plus a free-form OnlineOrOffline string. Each activity
 * pairs a boolean flag with an Integer counter, read and written through plain getters and setters
 * with no logic between them. The trackid column is unique and non-null, and equals and hashCode
 * both use it alone, so two instances stand for the same row exactly when their track ids match.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StreamedSongs")
public class StreamedSongs {

    /**
     * Public column-name constants let the annotations below and any query code name the same
     * columns.
     */
    public static final String TRACKID = "trackId";
    public static final String _ID = "_id";

    public static final String isSTREAMED = "isstreamed";
    public static final String STREAMCOUNT = "streamcount";

    public static final String isVIDEOSTREAMED = "isvideostreamed";
    public static final String VIDEOSTREAMCOUNT = "videostreamcount";

    public static final String isDOWNLOAD = "isdownload";
    public static final String DOWNLOADCOUNT = "downloadcount";

    public static final String iOnlineOrOffline = "0";

    /**
     * The database assigns this key on insert and ORMLite writes it back into the object; it stays
     * null until then.
     */
    @DatabaseField(generatedId = true, columnName = _ID, canBeNull = false, dataType = DataType.INTEGER_OBJ, unique = true)
    protected Integer id;

    /**
     * Unique, so each track id can have at most one row in this table; a second insert with the
     * same id fails.
     */
    @DatabaseField(canBeNull = false, columnName = TRACKID, dataType = DataType.STRING, unique = true)
    protected String trackid;

    @DatabaseField(columnName = isSTREAMED, dataType = DataType.BOOLEAN, canBeNull = true)
    protected boolean isstreamed;
    /**
     * An Integer object, so it may be null in memory; the column itself is declared with a default
     * of 0, as are the other two counters.
     */
    @DatabaseField(columnName = STREAMCOUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "0")
    protected Integer streamcount;

    @DatabaseField(columnName = isVIDEOSTREAMED, dataType = DataType.BOOLEAN, canBeNull = true)
    protected boolean isvideostreamed;
    @DatabaseField(columnName = VIDEOSTREAMCOUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "0")
    protected Integer videostreamcount;

    @DatabaseField(columnName = isDOWNLOAD, dataType = DataType.BOOLEAN, canBeNull = true)
    protected boolean isdownload;
    @DatabaseField(columnName = DOWNLOADCOUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "0")
    protected Integer downloadcount;

    @DatabaseField(columnName = "OnlineOrOffline", dataType = DataType.STRING, canBeNull = true)
    protected String OnlineOrOffline;

    /**
     * Returns true only when both track ids match; a null or non-StreamedSongs argument, or a null
     * trackid here, throws inside the try, prints a stack trace and returns false.
     */
    public boolean equals(Object o) {
        boolean result = false;
        try {
            result = (this.trackid.equals(((StreamedSongs) o)
                    .getTrackid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Integer getStreamCount() {
        return this.streamcount;
    }

    public Integer getDownloadCount() {
        return this.downloadcount;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getVideoStreamCount() {
        return this.videostreamcount;
    }

    public String getTrackid() {
        return this.trackid;
    }

    public boolean getdownloadFlag() {
        return this.isdownload;
    }

    public boolean getstreameFlag() {
        return this.isstreamed;
    }

    public boolean getVideostreameFlag() {
        return this.isvideostreamed;
    }

    /**
     * @return the onlineOrOffline
     */
    public String getOnlineOrOffline() {
        return OnlineOrOffline;
    }

    /**
     * Hashes the track id alone, which keeps it consistent with equals; throws
     * NullPointerException if trackid is unset, so set it before using the object as a map key or
     * set entry.
     */
    public int hashCode() {
        return this.trackid.hashCode();
    }

    public void setStreamCount(Integer streamcount) {
        this.streamcount = streamcount;
    }

    public void setVideoStreamCount(Integer videostreamcount) {
        this.videostreamcount = videostreamcount;
    }

    public void setDownloadCount(Integer downloadcount) {
        this.downloadcount = downloadcount;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public void setdownloadFlag(boolean flag) {
        this.isdownload = flag;
    }

    public void setstreameFlag(boolean flag) {
        this.isstreamed = flag;
    }

    public void setVideostreameFlag(boolean flag) {
        this.isvideostreamed = flag;
    }

    /**
     * @param onlineOrOffline the onlineOrOffline to set
     */
    public void setOnlineOrOffline(String onlineOrOffline) {
        OnlineOrOffline = onlineOrOffline;
    }
}
