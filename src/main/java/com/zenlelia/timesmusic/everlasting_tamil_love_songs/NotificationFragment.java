/*
 * Lists the user's stored notifications, fills in each one's song or album details, and opens the
 * item tapped. getNotifications shows a progress dialog and resolves every notification on a
 * worker thread. It tries local storage first and asks the gateway when online, writing the
 * results into strSongdata. A Handler on the UI thread then drops rows that did not resolve and
 * binds the rest to the list. onItemClick acts on column 7 of a row: "S" queues the song, and "A"
 * downloads the album's songs and opens NotificationAlbumSong.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.NotificationListAdapter;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements AdapterView.OnItemClickListener {
    public ListView notification_list;
    public NotificationListAdapter notiAdapter;
    public String[][] strAlbumdata;
    /**
     * Rows built by getNotifications. The worker thread fills them, the UI thread compacts them,
     * and onItemClick and SetCurrentSong index them by list position.
     */
    public String[][] strSongdata;
    public String[][] data;
    /**
     * Songs of the album last tapped, written by the download thread and read by its handler to
     * build the next fragment's arguments.
     */
    String[][] album_song = null;
    /**
     * List type that NotificationAlbumSong checks before binding album songs.
     */
    int ALBUM_LIST = 2;

    public NotificationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_notification, container, false);
        CommonMethods.turnOffAllMenus();
        notification_list = (ListView) view.findViewById(R.id.lv_notification1);
        // Stored notification records, each with a type and an item id, which getNotifications
        // resolves into strSongdata.
        data = CommonMethods.getAllNotification(MainActivity.cContext);//gets the Notification from Database

        getNotifications();
        notification_list.setOnItemClickListener(this);
        Constants.displayTitle.setText("My Notification");
        notification_list.setPadding(0, 0, 0, 0);
        // Extra bottom padding keeps the last row clear of the player when both the drawer and the
        // sliding player are visible.
        if (MainActivity.mainPlayerDrawer.getVisibility() == View.VISIBLE && ((Activity) MainActivity.cContext).findViewById(R.id.slidingPlayerContainer).getVisibility() == View.VISIBLE)
            notification_list.setPadding(0, 0, 0, 80);
        CommonMethods.loadAd(view);
        return view;
    }
//*************************************************************************************************************************************

    public void getNotifications()        // loads the notification details, downloading missing ones from the server
    {
        // Clearing the adapter first keeps old rows from showing while the reload runs.
        notification_list.setAdapter(null);
        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.cContext);
        progressDialog.setMessage("Loading Notifications...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();

        // Created on the UI thread, so handleMessage runs there and can dismiss the dialog and
        // touch the list once the worker has written strSongdata.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                if (strSongdata.length == 0)
                    Toast.makeText(MainActivity.cContext, "No notification in Notification Table", Toast.LENGTH_SHORT).show();
                // A null row or a null first column marks a notification whose details were found
                // neither locally nor on the server.
                int iCount = 0;
                for (String str1[] : strSongdata) {
                    if (str1 != null && str1[0] != null) {
                        iCount++;
                    }
                }
                // Each slot is replaced by an existing row, so the declared width of 8 does not
                // limit the rows. For example, 5 notifications with 2 unresolved give a 3-row
                // array in the original order.
                String[][] str = new String[iCount][8];
                iCount = 0;
                for (String str1[] : strSongdata) {
                    if (str1 != null && str1[0] != null) {
                        str[iCount++] = str1;
                    }
                }
                if (iCount != strSongdata.length) {
                    strSongdata = str; // a tapped row's position is its place in the shown list
                }

                // str holds the same rows as strSongdata in both branches above, so the adapter
                // and the click handler index identical data.
                if (strSongdata != null) {
                    notiAdapter = new NotificationListAdapter(MainActivity.cContext, str);
                    notification_list.setAdapter(notiAdapter);
                }


            }
        };
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String[][]> arrItemRecord;
                ReemParser parser = new ReemParser();
                if (data != null) {
                    //If Data Is not NULL
                    strSongdata = new String[data.length][10];
                    for (int i = 0; i < data.length; i++) {
                        //SONG AND ALBUM DOWNLOADER

                        if (data[i][Constants.NOTI_ITEM_TYPE].equalsIgnoreCase("song")) // for song
                        {
                            // Local details come first. The gateway is asked only when they are
                            // missing and the network is up, and its result is saved and then
                            // reshaped into a song row.
                            strSongdata[i] = CommonMethods.getNotificationSongDetails(MainActivity.cContext, data[i][Constants.NOTI_ITEM_ID]);
                            if (strSongdata[i] == null && Utilities.isNetworkAvailable(MainActivity.cContext)) {
                                arrItemRecord = parser.getPlainRecord(Constants.strGatewayUrl + "?RS=BRTimes&RId=GTLA&m::p3=" + data[i][Constants.NOTI_ITEM_ID], MainActivity.cContext);
                                if (arrItemRecord != null) {
                                    strSongdata[i] = parser.saveNotiData(arrItemRecord, "banner", MainActivity.cContext)[0];
                                    strSongdata[i] = CommonMethods.getNotificationSongRow(strSongdata[i]);
                                }
                            }
                        }
                        if (data[i][Constants.NOTI_ITEM_TYPE].equalsIgnoreCase("album")) {
                            // Album rows are looked up locally, otherwise downloaded and saved,
                            // and a downloaded row is tagged "A" in column 7 so onItemClick opens
                            // it as an album.
                            strSongdata[i] = null;
                            strSongdata[i] = CommonMethods.getNotificationAlbumDetails(MainActivity.cContext, data[i][Constants.NOTI_ITEM_ID]);
                            if (strSongdata[i] == null && Utilities.isNetworkAvailable(MainActivity.cContext)) {
                                ArrayList<String[][]> arrAlbumSongs = parser.getPlainRecord(Constants.strGatewayUrl + "?RS=BRTimes&RId=GADETS&m::p3=" + data[i][Constants.NOTI_ITEM_ID], MainActivity.cContext);
                                if (arrAlbumSongs != null) {
                                    strSongdata[i] = parser.saveAlbum(arrAlbumSongs, MainActivity.cContext)[0];
                                    strSongdata[i][7] = "A";
                                }
                            }
                        }
                        // System notifications get no details, so their slot keeps its initial row
                        // of nulls and the handler drops it.
                        if (data[i][Constants.NOTI_ITEM_TYPE].equalsIgnoreCase("system")) {

                        }
                    }
                }
                else {
                    // An empty array lets the handler show its empty-table toast and skip both
                    // loops.
                    strSongdata = new String[0][];
                }
                // Signals the handler only after every slot has been written.
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View paramView, int pos, long arg3) {
        // Column 7 picks the action, and a row with neither "S" nor "A" does nothing.
        if (strSongdata[pos][7].equalsIgnoreCase("S")) {
            CommonMethods.callFlurryAgentForUserPath(MainActivity.cContext, "My Notification", "Playlist:" + strSongdata[pos][Constants.USER_PLAYLIST_TITLE] + "Song:" + strSongdata[pos][Constants.SONG_TITILE], "Notification Song");
            MainActivity.mainPlayerDrawer.setVisibility(View.VISIBLE);
            if (!CommonMethods.CheckSongExistsinPlayerQueue(strSongdata[pos]))
            {
                Constants.player_queue.add(strSongdata[pos]);
                CommonMethods.addtoPlayerQue(MainActivity.cContext, strSongdata[pos]);
                Toast.makeText(MainActivity.cContext, "Added song in player queue at position " + (Constants.player_queue.size()), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.cContext, "Song already exists in player queue", Toast.LENGTH_SHORT).show();
            }
            TextView textview = (TextView) paramView.getRootView().findViewById(R.id.songTotalDurationLabel);
            textview.setText(strSongdata[pos][Constants.SONG_DURATION].replace(".", ":"));
            CommonMethods.setBackgroundImage(paramView, strSongdata[pos][Constants.IMAGE_URI2], paramView.getContext());
        }
        if (strSongdata[pos][7].equalsIgnoreCase("A")) {


            // The dialog is modal and cannot be cancelled, which blocks further taps until the
            // album download finishes.
            final ProgressDialog progressDialog = ProgressDialog.show(MainActivity.cContext, "Getting the songs ", "Please wait....", true, false);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            // Copied into a final local so the handler and the thread can use the tapped position.
            final int iPosition = pos;

            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The message code is not checked, so a failed download still opens
                    // NotificationAlbumSong with null list_data, which then shows its no-songs
                    // toast.
                    progressDialog.dismiss();

                    FragmentManager fragmentManager = getActivity().getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    Fragment notificationAlbum = new NotificationAlbumSong();

                    fragmentTransaction.replace(R.id.content_frame, notificationAlbum);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("list_title", strSongdata[iPosition]);
                    bundle.putSerializable("list_data", album_song);
                    bundle.putInt("list_type", ALBUM_LIST);
                    notificationAlbum.setArguments(bundle);
                    fragmentTransaction.commit();
                }
            };

            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Downloads the album's songs using the row's album id and label code.
                    album_song = CommonMethods.DownloadAlbumSongs(strSongdata[iPosition][Constants.ALBUM_ID], strSongdata[iPosition][Constants.ALBUM_LBLCLNCODE], MainActivity.cContext);
                    if (album_song == null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Copies one row's fields into the global current-song values and tags the download button
     * with the whole row.
     */
    public void SetCurrentSong(int position) {
        Constants.strCurrentSong_Name = strSongdata[position][Constants.SONG_TITILE];
        Constants.strCurrentSong_URL = strSongdata[position][Constants.SONG_URI];
        Constants.strCurrentSong_Thumbnail_URL = strSongdata[position][Constants.IMAGE_URI];
        Constants.strCurrentSong_Panel_URL = strSongdata[position][Constants.IMAGE_URI2];
        Constants.strCurrentSong_Artist_Name = strSongdata[position][Constants.ARTIST_NAME];
        Constants.strCurrentSong_Duration = strSongdata[position][Constants.SONG_DURATION];
        MainActivity.download.setTag(strSongdata[position]);
    }


}
