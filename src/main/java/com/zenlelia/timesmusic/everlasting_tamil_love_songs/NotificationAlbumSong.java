/*
 * Shows the songs of one album opened from a notification, and plays a song when it is tapped. The
 * caller passes the rows through fragment arguments, and onCreateView unpacks them into
 * strlist_data. get_AlbumSong binds those rows to the list only when the list type is 2. A tap
 * then updates the shared player queue, the duration label and the current song held in
 * MainActivity and Constants.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.SongListAdapter;

public class NotificationAlbumSong extends Fragment implements AdapterView.OnItemClickListener {
    String[] list_title_data;
    int select_list;
    ListView favouritesalbumlist;
    String[][] strlist_data;

    public NotificationAlbumSong() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_album_song, container, false);
        favouritesalbumlist = (ListView) view.findViewById(R.id.list_song1);
        favouritesalbumlist.setOnItemClickListener(this);
        Constants.displayTitle.setText("Noti Album songs");
        list_title_data = getArguments().getStringArray("list_title");
        select_list = getArguments().getInt("list_type");
        // The rows arrive as a serialized String[][], and reading it back as Object[] and casting
        // each element restores the two-dimensional array. A null argument leaves strlist_data
        // null, which get_AlbumSong reports with a toast.
        Object[] obj = (Object[]) getArguments().getSerializable("list_data");
        if (obj != null) {
            strlist_data = new String[obj.length][];
            for (int i = 0; i < obj.length; i++) {
                strlist_data[i] = (String[]) obj[i];
            }
        }
        // Any other list type leaves the list without an adapter.
        if (select_list == 2)  // album
            get_AlbumSong();
        CommonMethods.loadAd(view);
        return view;
    }

    private void get_AlbumSong() {
        if (strlist_data != null) {
            SongListAdapter AlbumSongAdapter = new SongListAdapter(MainActivity.cContext, strlist_data, "Album Song", 1);
            favouritesalbumlist.setAdapter(AlbumSongAdapter);
            // Records in shared Constants state that the album-song list is now the current
            // favourites list.
            Constants.iFavouriteCurrentList = Constants.iFavouriteAlbumSongs;
        } else
            Toast.makeText(MainActivity.cContext, "No song in album", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View paramView, int pos, long arg3) {
        favouritesalbumlist.setPadding(0, 0, 0, 60);
        MainActivity.mainPlayerDrawer.setVisibility(View.VISIBLE);
        // A song already in the queue is not added twice. The toast shows the queue size after
        // adding, so the first song reports position 1.
        if (!CommonMethods.CheckSongExistsinPlayerQueue(strlist_data[pos]))
        {
            Constants.player_queue.add(strlist_data[pos]);
            CommonMethods.addtoPlayerQue(MainActivity.cContext, strlist_data[pos]);
            Toast.makeText(MainActivity.cContext, "Added song in player queue at position " + (Constants.player_queue.size()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MainActivity.cContext, "Song already exists in player queue", Toast.LENGTH_SHORT).show();
        }
        TextView textview = (TextView) paramView.getRootView().findViewById(R.id.songTotalDurationLabel);
        // Durations are stored with a dot separator, so "4.35" is shown as "4:35".
        textview.setText(strlist_data[pos][Constants.SONG_DURATION].replace(".", ":"));

        // The background changes only when there is no player or it is paused, so a playing song
        // keeps its artwork.
        if ((GenericOnTouchListner.mediaPlayer != null && !GenericOnTouchListner.mediaPlayer.isPlaying()) || GenericOnTouchListner.mediaPlayer == null) {
            CommonMethods.setBackgroundImage(paramView, strlist_data[pos][Constants.IMAGE_URI2], paramView.getContext());
        }
        MainActivity.SetCurrentSong(strlist_data[pos]);
        CommonMethods.setItemSelected(paramView);
        MainActivity.firePlayButtonTouch(strlist_data[pos][Constants.SONG_URI].toString());
    }

    /**
     * Copies one row's fields into the global current-song values and tags the download button
     * with the whole row.
     */
    public void SetCurrentSong(int position) {

        Constants.strCurrentSong_Name = strlist_data[position][Constants.SONG_TITILE];
        Constants.strCurrentSong_URL = strlist_data[position][Constants.SONG_URI];
        Constants.strCurrentSong_Thumbnail_URL = strlist_data[position][Constants.IMAGE_URI];
        Constants.strCurrentSong_Panel_URL = strlist_data[position][Constants.IMAGE_URI2];
        Constants.strCurrentSong_Artist_Name = strlist_data[position][Constants.ARTIST_NAME];
        Constants.strCurrentSong_Duration = strlist_data[position][Constants.SONG_DURATION];
        MainActivity.download.setTag(strlist_data[position]);
    }


}
