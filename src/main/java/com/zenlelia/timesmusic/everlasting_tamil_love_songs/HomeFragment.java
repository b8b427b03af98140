/*
 * Shows a home screen with a horizontal strip of program titles above a song list, and cycles
 * through programs by index through the arrow buttons or a horizontal fling. onCreateView binds
 * the layout's views, many into static fields, and wires the listeners. onStart then calls
 * SetListViewAdapter for the static iPosition. SetListViewAdapter reads the program JSON from
 * shared preferences, rebuilds MainSplash.AdditionalArray with native-ad markers inserted,
 * converts it through CommonMethods, and attaches an AudioAdapter when Constants.AudioData has
 * rows. PlaySong and PlayAll queue song rows and start or toggle playback through MainActivity and
 * GenericOnTouchListner, sharing state through Constants.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.AudioAdapter;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.CoverFlow;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.DividerItemDecoration;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.GHoriListViewAdapter;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.SongListAdapter;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, GestureDetector.OnGestureListener {
    GHoriListViewAdapter HoriListAdapter;
    public boolean bExitAdShown = false;
    public String[] albumDetails1;
    ImageView albumImage;
    public Animation animFadeIn;
    Animation animation;
    public static HorizontalListView GHoriList;
    static Context cContext;
    /**
     * Set in onCreateView to the most recently created fragment.
     */
    static HomeFragment instance;
    public static RelativeLayout album_details_layout;
    TextView album_primary_bold_text;
    public ImageButton album_btnPlayAll;
    TextView album_secondary_lite_text;
    static ImageButton btnRight;
    static ImageButton btnLeft;
    // Views
    public static CoverFlow coverFlow;
    public static RecyclerView lv_SongList;
    public static ScrollView sc_Horizontal_List;
    ViewPager mViewPager;
    ProgressBar progressBar;
    public static SongListAdapter listAdapter;
    View fll;
    /**
     * Read from the fragment arguments in onCreateView together with select_list; in this class
     * both are only logged.
     */
    public static int noti_item_id;
    public static String[][] data = null;
    public static String[][] videodata = null;
    public static String[][] strArrMainData = null;
    public static String[][] download_data = null;
    public static String strListTitle = "Top videos";
    View view;
    public static JiveSlidingDrawer mainPlayerDrawer = null;
    /**
     * Index of the shown program, used both for the "ProgramlistArray" JSON array and for
     * Constants.astrListTitle. Because it is static, onStart reloads the same program after the
     * fragment is recreated.
     */
    public static int iPosition = 0;
    public static int iListItemType = 0;
    public static String strTitle = "";
    private TextView tv_listTitle;
    public static LinearLayout ll_homeCoverflowWrapper;
    LinearLayout ll_main_holder_Coverflow;
    LinearLayout ll_btn_left;
    LinearLayout ll_btn_right;
    View layoutSeperator;
    GestureDetectorCompat mGDetector;
    public static int select_list;
    /**
     * Set and cleared within one synchronous onClick call, so it only blocks a click that
     * re-enters onClick while one is running.
     */
    boolean clickBeingProcessed = false;
    public static int cover_position = 0;
    public static String strVideoId;
    public static LinearLayout ll_AlertOf_fav_Songs;
    public static Object artistAlbumToken = new Object();
    public static Handler handler;
    private Parcelable recyclerViewState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must return a bundle, or the getInt calls below throw. A missing key
        // reads as 0.
        view = inflater.inflate(R.layout.main, container, false);
        // The application context is kept statically and reused by callHoriListView,
        // SetListViewAdapter, PlayAll and PlaySong for network checks, preferences and queue
        // writes.
        cContext = getActivity().getApplicationContext();
        instance = this;
        Bundle bundle = this.getArguments();
        select_list = bundle.getInt("from_noti");
        noti_item_id = bundle.getInt("noti_item_id");

        Log.e("sonyjivetest", "select list is" + select_list);
        Log.e("sonyjivetest", "Noti item id is" + noti_item_id);

        fll = view.findViewById(R.id.album_details_adView);
        progressBar = view.findViewById(R.id.progressBar);
        coverFlow = view.findViewById(R.id.coverflow);
        lv_SongList = view.findViewById(
                R.id.recyclerList);
        btnLeft = view.findViewById(R.id.btnLeft);
        btnRight = view.findViewById(R.id.btnRight);
        ll_main_holder_Coverflow = view.findViewById(R.id.main_holder_Coverflow);
        ll_homeCoverflowWrapper = view.findViewById(R.id.homeCoverflowWrapper);
        ll_btn_right = view.findViewById(R.id.ll_btn_right);
        ll_btn_left = view.findViewById(R.id.ll_btn_left);
        ll_AlertOf_fav_Songs = view.findViewById(R.id.NoFavSong);
        sc_Horizontal_List = view.findViewById(R.id.homeScroll);
        GHoriList = view.findViewById(R.id.horizontallistview);
        album_details_layout = view.findViewById(R.id.album_details_layout);
        album_details_layout.setVisibility(View.VISIBLE);
        albumImage = view.findViewById(R.id.albumImage);
        album_primary_bold_text = view.findViewById(R.id.primary_bold_text);
        album_secondary_lite_text = view.findViewById(R.id.secondary_lite_text);
        album_btnPlayAll = view.findViewById(R.id.btnPlayAll);
        tv_listTitle = view.findViewById(R.id.tv_listTitle);
        layoutSeperator = view.findViewById(R.id.layoutseperatorview);
        layoutSeperator.setVisibility(View.VISIBLE);

        // animation (slide_right_left) plays when moving to the next program, and animFadeIn
        // (slide_left_right) plays when moving to the previous one.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_left);
        animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_right);

        // Load ViewPager
        mViewPager = view.findViewById(R.id.pager);


        ll_homeCoverflowWrapper.setVisibility(View.VISIBLE);
        // OnClickListeners
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        ll_btn_right.setOnClickListener(this);
        ll_btn_left.setOnClickListener(this);

        coverFlow.setAnimationCacheEnabled(false);

        // Entering the home screen resets the search and download flags shared through Constants.
        Constants.bSearchViewItemClick = false;
        Constants.bInsearchFragment = false;

        Constants.iList_Download = 0;

        CommonMethods.loadAd(view);


        // Keep the screen on while a song is playing
        if (GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }    // Gesture Detection


        // This fragment is the listener, so a fling goes to onFling below.
        mGDetector = new GestureDetectorCompat(getActivity(), this);

        callHoriListView();


        // Defining Layout Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // Adding Layout Manager to the RecyclerView
        lv_SongList.setLayoutManager(layoutManager);
        lv_SongList.setItemAnimator(new DefaultItemAnimator());
        lv_SongList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        recyclerViewState = lv_SongList.getLayoutManager().onSaveInstanceState();
        lv_SongList.getLayoutManager().onRestoreInstanceState(recyclerViewState);

        setRecyclerClickAdapter();

        return view;
    }

    private void setRecyclerClickAdapter() {


    }

    // This method call HorizontalListView method
    private void callHoriListView() {
        // Builds a fresh GHoriListViewAdapter on each call, so the title strip is rebuilt every
        // time the program changes.
        sc_Horizontal_List.setVisibility(View.VISIBLE);

        GHoriListViewAdapter HoriListAdapter = new GHoriListViewAdapter(getActivity());
        GHoriList.setAdapter(HoriListAdapter);
        GHoriList.requestFocus(0);
        GHoriList.invalidate();
        GHoriList.setClickable(true);
        view.invalidate();

        // Tapping a title only hides the search icon and moves the selection; it does not load
        // that program's songs.
        GHoriList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                CommonMethods.RemoveSearchIcon();
                GHoriList.setSelection(position);
            }
        });

        // The ad container is shown only while a network is available.
        if (Utilities.isNetworkAvailable(cContext)) {
            fll.setVisibility(View.VISIBLE);
        } else {
            fll.setVisibility(View.GONE);
        }

    }


    // This method set ListViewAdapter
    @Override
    public void onStart() {
        // Reloads the list for the current static iPosition each time the fragment becomes
        // visible.
        super.onStart();
        Log.e("sonyjivetest", "in on Start");

        HomeFragment.this.SetListViewAdapter(iPosition);
    }

    /**
     * iPosition_temp must be a valid index into both the stored JSON array and
     * Constants.astrListTitle. An index past the JSON array throws a JSONException, which is
     * caught below, but an index past astrListTitle throws uncaught at the strTitle lookup.
     */
    public void SetListViewAdapter(int iPosition_temp) {
        // Clears the old data and adapter first, so the previous program's rows are not shown
        // while the new one loads.
        data = null;
        lv_SongList.setAdapter(null);
        progressBar.setVisibility(View.GONE);
        lv_SongList.setVisibility(View.VISIBLE);
        lv_SongList.setPadding(0, 0, 0, 0);
        if (!Utilities.isNetworkAvailable(cContext)) {
            fll.setVisibility(View.GONE);
        }

        // With nothing stored, the default "[]" makes getJSONObject throw. That exception is
        // caught, and the rest of the method then runs on whatever Constants.AudioData already
        // holds.
        SharedPreferences pref = cContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);

        try {
            JSONArray jarray = new JSONArray(pref.getString("ProgramlistArray", "[]"));

            JSONObject jObject = jarray.getJSONObject(iPosition_temp);


            JSONArray ar = jObject.getJSONArray("audio");


            // getJSONArray throws rather than returning null, so in practice only the empty check
            // decides here.
            if (ar != null && ar.length() != 0) {


                // A new array replaces the previous program's one on every call.
                MainSplash.AdditionalArray = new JSONArray();

                // Insert a native ad placeholder before every seventh song
                for (int p = 0; p < ar.length(); p++) {
                    JSONObject SongJson;
                    try {
                        // A song entry that fails to parse is logged and dropped, and the loop
                        // continues with the next one.
                        SongJson = ar.getJSONObject(p);

                        if (p % 7 == 0) {
                            if (p != 0) {
                                JSONObject newaddjson = new JSONObject().put("nativead", "nativead");
                                MainSplash.AdditionalArray.put(newaddjson);
                            }
                            MainSplash.AdditionalArray.put(SongJson);
                        } else {
                            MainSplash.AdditionalArray.put(SongJson);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The program title goes in a one-element list alongside the ad-padded array for
                // conversion.
                String progTitle = jObject.getString("title");

                ArrayList<String> astrListTitleTemp = new ArrayList<String>();
                astrListTitleTemp.add(progTitle.toString());
                CommonMethods cm = new CommonMethods();
                cm.ConvertJsonToStringArray(cContext, astrListTitleTemp, MainSplash.AdditionalArray, null);

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        Constants.bAppPause = false;
        Constants.bInFavourite = false;
        if (MainActivity.customTitleText != null) {
            MainActivity.customTitleText.setText("Everlasting Tamil love Songs");
        }

        if (Constants.astrListTitle!=null){
            // Skipped when astrListTitle is null, leaving strTitle from the previous call.
            strTitle = Constants.astrListTitle[iPosition_temp][Constants.LIST_TITLE];
        }

        // The list stays hidden unless the check below finds rows in Constants.AudioData.
        callHoriListView();
        lv_SongList.setVisibility(View.GONE);

        if (Constants.AudioData != null && Constants.AudioData.length > 0 && strTitle != null) {


            // The adapter receives both the ad-padded JSON array and the converted rows.
            final AudioAdapter audioAdapter = new AudioAdapter(MainSplash.AdditionalArray,cContext,strTitle,Constants.AudioData);
            lv_SongList.setAdapter(audioAdapter);
            lv_SongList.setVisibility(View.VISIBLE);
        }

        sc_Horizontal_List.setVisibility(View.VISIBLE);
        MainActivity.mainPlayerDrawer.setVisibility(View.VISIBLE);
        // The song list gets a bottom margin of padding_bottom_adview, while the ad container's
        // margins are reset to zero.
        int pxHeightDocked = (int) getResources().getDimension(R.dimen.padding_bottom_adview);
        ViewGroup.MarginLayoutParams ll_fll = (ViewGroup.MarginLayoutParams) fll.getLayoutParams();
        ll_fll.setMargins(0, 0, 0, 0);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lv_SongList.getLayoutParams();
        params.setMargins(0, 0, 0, pxHeightDocked);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        CommonMethods.RemoveSearchIcon();
    }

    /**
     * Copies one row of Constants.AudioData into the current-song fields. position must index an
     * existing row.
     */
    public void SetCurrentSong(int position) {
        Constants.strCurrentSong_Name = Constants.AudioData[position][Constants.SONG_TITILE];
        Constants.strCurrentSong_URL = Constants.AudioData[position][Constants.SONG_URI];
        Constants.strCurrentSong_Thumbnail_URL = Constants.AudioData[position][Constants.IMAGE_URI];
        Constants.strCurrentSong_Panel_URL = Constants.AudioData[position][Constants.IMAGE_URI2];
        Constants.strCurrentSong_Artist_Name = Constants.AudioData[position][Constants.ARTIST_NAME];
        Constants.strCurrentSong_Duration = Constants.AudioData[position][Constants.SONG_DURATION];

        // A 7-column row takes its track id from the YOUTTUBE_URI column; any other row length
        // uses TRACK_ID.
        if (Constants.AudioData[position].length == 7) {
            Constants.strCurrentSong_TrackId = Constants.AudioData[position][Constants.YOUTTUBE_URI];
        } else {
            Constants.strCurrentSong_TrackId = Constants.AudioData[position][Constants.TRACK_ID];
        }

        // The download button carries the whole row as its tag.
        MainActivity.download.setTag(Constants.AudioData[position]);

    }

    /**
     * Handles both the arrow buttons and their wrapper layouts, and is also called from onFling.
     * Clicks are ignored until Constants.astrListTitle is loaded.
     */
    public void onClick(View v) {

        String strListType = "";


        if (clickBeingProcessed == false && Constants.astrListTitle != null) {

            clickBeingProcessed = true;

            switch (v.getId()) {
                case R.id.ll_btn_left:
                case R.id.btnLeft:
                    // Moving left wraps around: with 5 programs, a left click at index 0 goes to
                    // index 4.
                    if (iPosition != 0) {
                        strTitle = Constants.astrListTitle[iPosition - 1][Constants.LIST_TITLE];
                        strListType = Constants.astrListTitle[iPosition - 1][Constants.LIST_ITEM_TYPE];
                        iPosition--;
                    } else {
                        strTitle = Constants.astrListTitle[Constants.astrListTitle.length - 1][Constants.LIST_TITLE];
                        strListType = Constants.astrListTitle[Constants.astrListTitle.length - 1][Constants.LIST_ITEM_TYPE];
                        iPosition = Constants.astrListTitle.length - 1;
                    }
                    lv_SongList.startAnimation(animFadeIn);
                    break;
                case R.id.ll_btn_right:
                case R.id.btnRight:
                    // Moving right wraps too: with 5 programs, a right click at index 4 goes back
                    // to index 0.
                    if (iPosition != Constants.astrListTitle.length - 1) {
                        strTitle = Constants.astrListTitle[iPosition + 1][Constants.LIST_TITLE];
                        strListType = Constants.astrListTitle[iPosition + 1][Constants.LIST_ITEM_TYPE];
                        iPosition++;
                    } else {
                        strTitle = Constants.astrListTitle[0][Constants.LIST_TITLE];
                        strListType = Constants.astrListTitle[0][Constants.LIST_ITEM_TYPE];
                        iPosition = 0;
                    }
                    lv_SongList.startAnimation(animation);
                    break;

                default:
                    break;
            }



            // strListType starts as an empty string, so this check fails only when a table cell
            // that was read is null. A click from any other view therefore still reloads the
            // current program.
            if (strListType != null && strTitle != null) {
                SetListViewAdapter(iPosition);
                tv_listTitle.setText(strTitle);
            }
            // Cleared before the strip is refreshed, and everything runs synchronously on the UI
            // thread.
            clickBeingProcessed = false;


            GHoriList.setSelection(iPosition);

            // This local shadows the static strListTitle field. It is the title used to colour the
            // selected strip item.
            String strListTitle = Constants.astrListTitle[iPosition][Constants.LIST_TITLE];

            GHoriListViewAdapter.setTextColor(GHoriList.getSelectedView(), strListTitle);

		/* Set adapter to HorizontalListView */
            callHoriListView();

        }

    }

    /**
     * Appends every song row not already queued to both Constants.player_queue and the stored
     * queue, then plays the first row. Row 0 must be a song, because its SONG_URI is dereferenced
     * below.
     */
    public void PlayAll(View view) {
        if (Constants.AudioData == null)
            return; // no list saved yet


        for (int i = 0; i < Constants.AudioData.length; i++) {
            if (!CommonMethods.CheckSongExistsinPlayerQueue(Constants.AudioData[i])) {
                if (Constants.AudioData[i][Constants.SONG_URI] == null)
                    continue; // an ad slot
                Constants.player_queue.add(Constants.AudioData[i]);
                CommonMethods.addtoPlayerQue(cContext, Constants.AudioData[i]);
            }
        }


        // If a player exists and is paused, the labels and background are updated, and row 0
        // starts only when it is not already the current song. If there is no player, or it is
        // playing, playback always switches to row 0.
        if (GenericOnTouchListner.mediaPlayer != null && !GenericOnTouchListner.mediaPlayer.isPlaying()) {
            TextView textview = (TextView) view.getRootView().findViewById(R.id.songTotalDurationLabel);
            // Durations are stored with a dot, so for example "4.35" is shown as "4:35".
            textview.setText(Constants.AudioData[0][Constants.SONG_DURATION].replace(".", ":"));
            CommonMethods.setBackgroundImage(view, Constants.AudioData[0][Constants.IMAGE_URI2], view.getContext());
            if (!Constants.strCurrentSong_URL.equalsIgnoreCase(Constants.AudioData[0][Constants.SONG_URI].toString())) {

                MainActivity.SetCurrentSong(Constants.AudioData[0]);
                MainActivity.firePlayButtonTouch(Constants.AudioData[0][Constants.SONG_URI].toString());
            }
        } else {
            MainActivity.SetCurrentSong(Constants.AudioData[0]);

            MainActivity.firePlayButtonTouch(Constants.AudioData[0][Constants.SONG_URI].toString());
        }

    }


    /**
     * Walks the view tree recursively, resetting each item's mainLayout background to transparent
     * and its title and artist text to black. PlaySong uses it to clear the old highlight before
     * marking the tapped row.
     */
    public static void setViewTransparent(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof ViewGroup)
                setViewTransparent((ViewGroup) vg.getChildAt(i));
            if (vg.getChildAt(i) instanceof LinearLayout) {
                if (vg.getChildAt(i).findViewById(R.id.mainLayout) != null)
                    vg.getChildAt(i).findViewById(R.id.mainLayout).setBackgroundColor(Color.TRANSPARENT);
            }
            // findViewById on a TextView finds only the view itself, so this recolours the text
            // only when its id is one of the two song-text ids.
            if (vg.getChildAt(i) instanceof TextView) {
                if (vg.getChildAt(i).findViewById(R.id.txtPrimary_SongTitle) != null)
                    ((TextView) vg.getChildAt(i).findViewById(R.id.txtPrimary_SongTitle)).setTextColor(Color.parseColor("#000000"));
                if (vg.getChildAt(i).findViewById(R.id.txtSecondary_SongArtist) != null)
                    ((TextView) vg.getChildAt(i).findViewById(R.id.txtSecondary_SongArtist)).setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Among these gesture callbacks, only onFling consumes events; the others return false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A fling that drifts more than 250 px vertically is not treated as a horizontal
            // swipe.
            if (Math.abs(e1.getY() - e2.getY()) > 250) {
                return false;
            }

            // A qualifying fling also closes an open search bar and restores the normal title bar
            // views.
            if (Constants.bSearchViewEnable) {
                Constants.bSearchViewEnable = false;
                MainActivity.imgIcon.setVisibility(View.VISIBLE);
                MainActivity.customTitleText.setVisibility(View.VISIBLE);
                MainActivity.customOptionImage.setVisibility(View.VISIBLE);
                MainActivity.customSearchImage.setVisibility(View.GONE);
                MainActivity.EditTextSearch.setVisibility(View.GONE);
                MainActivity.customCrosBtn.setVisibility(View.GONE);
            }


            // right to left swipe
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                Log.i("RTOL", "Right to Left");
                onClick(btnRight);
                lv_SongList.startAnimation(animation);

            } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                Log.i("LTOR", "Left to Right");
                onClick(btnLeft);
                lv_SongList.startAnimation(animFadeIn);

            } else {
                return false;
            }


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Ignores null rows and ad rows that have no SONG_URI.
     */
    public void PlaySong(View view, String[] songdata){
        if (songdata == null || songdata[Constants.SONG_URI] == null) {
            return;
        }

        setViewTransparent(lv_SongList);

        CommonMethods.setItemSelected(view);
        TextView textview = (TextView) view.getRootView().findViewById(R.id.songTotalDurationLabel);
        textview.setText(songdata[Constants.SONG_DURATION].replace(".", ":"));
        // The song is added to the in-memory and stored queues only if it is not already queued.
        if (!CommonMethods.CheckSongExistsinPlayerQueue(songdata)) {
            Constants.player_queue.add(songdata);
            CommonMethods.addtoPlayerQue(cContext, songdata);
        }

        // The background image changes only when nothing is playing.
        if ((GenericOnTouchListner.mediaPlayer != null && !GenericOnTouchListner.mediaPlayer.isPlaying()) || GenericOnTouchListner.mediaPlayer == null) {
            CommonMethods.setBackgroundImage(view, songdata[Constants.IMAGE_URI2], view.getContext());
        }
        // Tapping the current song toggles play or pause, depending on which button is visible.
        // With no player, or a different song, the tapped song becomes current and starts.
        // Constants.strCurrentSong_URL must be non-null here.
        if (Constants.strCurrentSong_URL.equalsIgnoreCase(songdata[Constants.SONG_URI].toString())) {
            if (GenericOnTouchListner.mediaPlayer != null) {
                if (MainActivity.playButton.getVisibility() == View.VISIBLE) {
                    GenericOnTouchListner.playButtonClick(MainActivity.playButton);
                } else {
                    GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
                }
            } else {
                MainActivity.SetCurrentSong(songdata);
                CommonMethods.setItemSelected(view);
                MainActivity.firePlayButtonTouch(songdata[Constants.SONG_URI].toString());
            }
        } else {
            MainActivity.SetCurrentSong(songdata);
            CommonMethods.setItemSelected(view);
            MainActivity.firePlayButtonTouch(songdata[Constants.SONG_URI].toString());
        }
    }

}
