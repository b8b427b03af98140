/*
 * Maps the StreamedVideo table: one row per unique track id with a count column, compared and
 * hashed by track id alone.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StreamedVideo")
public class StreamedVideo {

    public static final String TRACKID = "trackId";
    public static final String COUNT = "count";
    public static final String _ID = "_id";

    @DatabaseField(generatedId = true, columnName = _ID, canBeNull = false, dataType = DataType.INTEGER_OBJ, unique = true)
    protected Integer id;

    @DatabaseField(canBeNull = false, columnName = TRACKID, dataType = DataType.STRING, unique = true)
    protected String trackid;

    /**
     * The column is declared with a default of 1, while the StreamedSongs counters default to 0.
     */
    @DatabaseField(columnName = COUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "1")
    protected Integer count;

    /**
     * A null or non-StreamedVideo argument, or a null trackid, is caught, prints a stack trace and
     * gives false.
     */
    public boolean equals(Object o) {
        boolean result = false;
        try {
            result = (this.trackid.equals(((StreamedVideo) o)
                    .getTrackid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Integer getCount() {
        return this.count;
    }

    public Integer getId() {
        return this.id;
    }

    public String getTrackid() {
        return this.trackid;
    }

    /**
     * Consistent with equals; trackid must be set or this throws NullPointerException.
     */
    public int hashCode() {
        return this.trackid.hashCode();
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

}
