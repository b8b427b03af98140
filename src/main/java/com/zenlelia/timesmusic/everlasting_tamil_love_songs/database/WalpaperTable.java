/*
 * Maps the WallpaperTable table, one row per wallpaper with a generated id, a title, an image URI
 * and a gallery name, each reachable both as a public field and through a getter and setter.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WallpaperTable")
public class WalpaperTable {

    public static final String Id = "id";
    public static final String Title = "title";
    public static final String ImageURI = "imageuri";
    public static final String GalleryName = "galleryname";
    public static final String GalleryId = "galleryid";

    /**
     * Assigned by the database on insert; getId unboxes it and throws NullPointerException while
     * it is still null.
     */
    @DatabaseField(generatedId = true, columnName = Id, canBeNull = false, dataType = DataType.INTEGER_OBJ, unique = true)
    public Integer id;

    @DatabaseField(columnName = Title, dataType = DataType.STRING)
    public String title;

    @DatabaseField(columnName = ImageURI, dataType = DataType.STRING)
    public String imageuri;

    @DatabaseField(columnName = GalleryName, dataType = DataType.STRING)
    public String galleryname;

    /**
     * ORMLite needs a no-argument constructor to create objects when it reads rows.
     */
    public WalpaperTable() {
    }

    public int getId() {
        return id;
    }

    /**
     * Autoboxes into the generated key; ORMLite updates and deletes by this value, so changing it
     * on a stored object points those calls at another row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUri() {
        return imageuri;
    }

    public void setImageUri(String imageUri) {
        this.imageuri = imageUri;
    }

    public String getGalleryName() {
        return galleryname;
    }

    public void setGalleryName(String galleryname) {
        this.galleryname = galleryname;
    }
}
