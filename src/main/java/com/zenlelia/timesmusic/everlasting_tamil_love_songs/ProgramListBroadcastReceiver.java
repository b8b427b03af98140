/*
 * Handles the broadcast sent when a list download finishes. It checks the action1 extra, shows a
 * toast when returnResponse is "failed", and otherwise parses returnResponse as JSON. A response
 * is accepted when its status code is 200 or it carries album_tracks. Program lists, albums and
 * artists are saved through CommonMethods. A track array from programmed_list_details,
 * items_by_tag or album_tracks is turned into SongTable rows tagged banner_songs, top20 or
 * albumSongs and written with the ORMLite song DAO.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.AlbumTable;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.database.SongTable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Random;

public class ProgramListBroadcastReceiver extends BroadcastReceiver{
	Context publicContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		publicContext = context;
		// Both extras must be present: a missing action1, or a missing returnResponse when the
		// action matches, throws a NullPointerException.
		String action = intent.getStringExtra("action1");
		String returnResponse = intent.getStringExtra("returnResponse");
		if (action.equalsIgnoreCase("com.sonymusic.sonyjive.ProgramListDownloadComplete")) {
			if(returnResponse.equalsIgnoreCase("failed")){
				Toast.makeText(context,	"Error getting main lists", Toast.LENGTH_LONG)
				.show();
			}else{
				String status_code = "";
				JSONObject jsonResponse = null;
				// A body that is not JSON, or has no status object, leaves status_code empty; a
				// missing status_code inside status gives "0" through optInt.
				try{
					jsonResponse = new JSONObject(returnResponse);
					JSONObject jObject = jsonResponse.getJSONObject("status");
					status_code =""+ jObject.optInt("status_code");
				}catch(Exception e){
					
				}
				Log.e("PLBR", status_code);
				// A body with no status object but with album_tracks still passes through the
				// second test, because jsonResponse was assigned before the status lookup failed.
				if(status_code.equalsIgnoreCase("200") || (jsonResponse != null && !jsonResponse.isNull("album_tracks"))){					
					DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
					/**Saves the response to database*/
					try {
						JSONArray programList ;
						// programmed_lists is saved under Featured Playlists when that phrase
						// appears anywhere in the response text, and as banner_list otherwise.
						if( !jsonResponse.isNull("programmed_lists") && jsonResponse.toString().contains("Featured Playlists")){
							programList = jsonResponse.getJSONArray("programmed_lists");
							CommonMethods.saveProgramList(context, jsonResponse,"Featured Playlists");
							
						}else{
							if(!jsonResponse.isNull("programmed_lists")){
								programList = jsonResponse.getJSONArray("programmed_lists");
								CommonMethods.saveProgramList(context, jsonResponse,"banner_list");
							}else{
							programList = null;
							}
							if(programList!=null){
								for (int iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
									JSONObject prgListItem = programList.getJSONObject(iProgramCount);
								}
							}
						}
						
						//Save new albums
						if(!jsonResponse.isNull("albums_list")){
							programList = jsonResponse.getJSONArray("albums_list");
							CommonMethods.saveAlbums(context, jsonResponse);
							
							for (int iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
								JSONObject prgListItem = programList.getJSONObject(iProgramCount);
							}
						}
						// albumID stays 0 unless albums_details carries an id; it selects the
						// album that albumSongs rows are linked to.
						int albumID = 0;
						if(!jsonResponse.isNull("albums_details")){
							
							JSONObject prgListItem = jsonResponse.getJSONObject("albums_details");
							albumID = prgListItem.getInt("id");
						}
						//Save artists list
						if(!jsonResponse.isNull("artists")){
							programList = jsonResponse.getJSONArray("artists");
							CommonMethods.saveArtists(context, jsonResponse);
							for (int iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
								JSONObject prgListItem = programList.getJSONObject(iProgramCount);
								
							}
						}
						// Only one track array is stored, picked in the order
						// programmed_list_details, items_by_tag, album_tracks. When neither of the
						// first two is present, album_tracks is read, and its absence throws into
						// the outer catch.
						if(!jsonResponse.isNull("programmed_list_details") || !jsonResponse.isNull("items_by_tag") || !jsonResponse.isNull("albums_details") ||!jsonResponse.isNull("album_tracks") ){
							//Save songs in the database with json response
							Log.e("ProgramListDetails", "ProgramListDetails");
							//Saving lists details
							String category = "banner_songs";
							if(!jsonResponse.isNull("programmed_list_details")){
								programList = jsonResponse.getJSONArray("programmed_list_details");
								category = "banner_songs";
							}else if(!jsonResponse.isNull("items_by_tag")){
								programList = jsonResponse.getJSONArray("items_by_tag");
								category = "top20";
							}else{
								programList = jsonResponse.getJSONArray("album_tracks");
								category = "albumSongs";
							}
							for (int iProgramCount = 0; iProgramCount < programList.length(); iProgramCount++) {
								JSONObject prgListItem = programList.getJSONObject(iProgramCount);
								Dao<SongTable, Integer> dp = dbh.getSongTableDao();
								SongTable st = new SongTable();
								st.setAlpha(false);
								st.setArtistName(prgListItem.optString("primary_artist"));
								st.setCategory(category);
								st.setDuration(prgListItem.optString("duration"));
								st.setFromAlbumDetailsApi(false);
								st.setFromBannerApi(true);
								st.setFromDiscoverApi(false);
								st.setFromLangApi(false);
								st.setImage_uri(prgListItem.optString("image_uri"));
								st.setPanelImage_uri(prgListItem.optString("image_uri"));
								st.setYouTube_uri(prgListItem.optString("youtube_uri"));
								st.setSeqNo(prgListItem.optString("sequence_no"));
								st.setInPlayerQ(false);
								st.setIs_favourite(false);
								st.setItemId(prgListItem.optString("item_id"));
								// Only banner_songs rows get a programmed list id.
								if(!category.equalsIgnoreCase("top20") && !category.equalsIgnoreCase("albumSongs")){
									dbh.getProgrammedListTabaleDao();
									st.setProgrammedListTable(prgListItem.optString("programmed_list_id"));
								}
								if(category.equalsIgnoreCase("albumSongs")){
									AlbumTable pt = new AlbumTable();
									Dao<AlbumTable, Integer> dp1 = dbh.getAlbumTabaleDao();
									try {
										// Links the first album whose albmId equals albumID; with
										// no match, get(0) throws and the song is saved without an
										// album.
										List<AlbumTable> albums =  dp1.queryForEq("albmId", albumID);
										pt = albums.get(0);
										st.setAlbum(pt);
									} catch (Exception e) {
										e.printStackTrace();
									}	
								}
								st.setSong_url(prgListItem.optString("product_uri"));
								st.setSongTitle(prgListItem.optString("title"));
								st.setTrackid(prgListItem.optString("item_id"));
								// Album tracks use their numeric id as track id, overwriting the
								// item_id set just above.
								if(category.equalsIgnoreCase("albumSongs")){
									st.setTrackid(""+prgListItem.optInt("id"));
								}
								// banner_songs and albumSongs rows take the id through optInt, so
								// a missing id gives 0. top20 rows parse the id string and keep a
								// random int when parsing fails, so "abc" gets a random key.
								if(category.equalsIgnoreCase("banner_songs") || category.equalsIgnoreCase("albumSongs")){
									st.set_Id(prgListItem.optInt("id"));
								}else{
									String id = prgListItem.optString("id");
									Integer iId = (new Random ()).nextInt ();
									try{
										iId = Integer.parseInt(id);
									}catch(Exception s){}
									st.set_Id(iId);
								}
								try{
									// The row with the same id is deleted before createOrUpdate,
									// so the stored row is replaced whole; a failure is logged and
									// the loop moves on to the next song.
									dp.delete(st);
									dp.createOrUpdate(st);
								}catch(Exception e){e.printStackTrace();}
								Log.e("SavingSong", prgListItem.optString("title"));
							}
							
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
