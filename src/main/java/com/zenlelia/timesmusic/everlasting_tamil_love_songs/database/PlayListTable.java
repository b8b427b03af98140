/*
 * Gives the shared playlist columns of PlaylistTableBase their own table, named PlayListTable, and
 * adds no fields.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.database;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="PlayListTable")
public class PlayListTable extends PlaylistTableBase{

}
