/*
 * Binds a two-dimensional array of song rows to a ListView, building one row view per position
 * with title, artist, colouring and button visibility taken from each row's data and from the
 * global flags in Constants. Each action container in the row is tagged with that row's String[],
 * and the click handlers read the tag back to play a song, mark or unmark it as a favourite, start
 * a download or set a caller tune. The caller-tune flow runs in a fixed order: getView's handler
 * builds an operator list with makeAlertDialog and shows a dialog, then a pick calls makecallCRBT,
 * which reads a cached number or fetches one and hands it to CallToSetCRBT to dial. State is
 * shared through static fields here and in HomeFragment, Constants, MainActivity and
 * GenericOnTouchListner.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.HomeFragment;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.services.DownloadServices8;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class SongListAdapter extends BaseAdapter {
    /**
     * Static view fields are reassigned by every getView call, so after a list pass they point at
     * the widgets of the most recently built row, not of any particular position.
     */
    public static boolean bFromRemoveSongfromQ = false;
    public static ProgressBar asyncLoading;
    public static ImageView imv_SongThumb, btn_fav, btn_favSong, btn_options, btn_video, btn_favClose;
    public static TextView tv_SongTitle, tv_SongArtist;
    public static ImageView btn_Play;
    public static LinearLayout ll_btn_textConatai, ll_btn_video_container,
            ll_btn_favList_cancle_container, ll_btn_download_container,
            ll_btn_option_container, ll_btn_play_container,
            ll_btn_fav_container, ll_btn_caller_container;
    public static String strVideoId;
    public static String strUrl;
    public static String imgName;
    public static String destinationDirName;
    public RelativeLayout showThumbnail;
    public String strOeratorCode;
    public String callNo;
    /**
     * Declared and public, but no method in this class reads or assigns these list fields.
     */
    public ArrayList<String[][]> arrProgramList;
    public ArrayList<String[][]> arrWallList;
    public ArrayList<String[][]> arrGetCRBT;
    public ReemParser parser;
    public String strBannersongsUri;
    public String strURL;
    public long avlbl_memory;
    public String CRBt;
    public String Vodafone_CRBT_No;
    public String Airtel_CRBT_No;
    public String Idea_CRBT_No;
    public String Aircel_CRBT_No;
    public ListView list_operator;
    public AlertDialog alertDialog;
    public TextView dialog_title, dialog_message;
    TextView dialog_Ring_message, dialog_Alarm_message, dialog_Noti_message;
    public boolean bchkSongExist;
    public String operatorName;
    InputStream localInputStream;
    Button setAs;
    /**
     * List-type code handed in by the caller; getView tests it against 1, 2, 8, 9, 10 and 11 to
     * decide whether the favourite icon is shown.
     */
    private int iPosition = 0;
    String duration = "4.0";
    public boolean bExitAdShown = false;
    /**
     * Time of the last accepted download click; it is an instance field, so one 3-second window
     * covers every row of this adapter, not each row separately.
     */
    private long lPreveTimeInMilis = 0;
    /**
     * Operator labels offered in the caller-tune dialog; makeAlertDialog replaces it with a
     * compacted array holding only the operators that have a number for the song.
     */
    public String[] arrOperators1 = new String[10];
    String[] arrOperators = {"AIRTEL", "VODAFONE", "IDEA", "AIRCEL"};
    private String filename = "";
    private PopupMenu.OnMenuItemClickListener itemClickListener = null;
    public int ERROR_MESSEGE = 1;
    private Handler handler = null;
    /**
     * File names already sent to the download service by UpdateCount; it holds names only for the
     * life of this adapter instance.
     */
    private ArrayList<String> downloadArraylist = new ArrayList<String>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * One String[] per list row, indexed by the column constants in Constants (SONG_TITILE,
     * SONG_URI, ARTIST_NAME and so on).
     */
    private String[][] mtitle;
    private String strListTitle;


    /**
     * Keeps references to the row array and list title; the array is not copied, so later changes
     * to it show up on the next getView.
     */
    public SongListAdapter(Context ctx, String[][] title, String strTitle, int position) {
        this.context = ctx;
        this.mtitle = title;
        this.strListTitle = strTitle;
        this.iPosition = position;
    }


    @Override
    public int getCount() {
        // One list row per outer element of the song array.
        return mtitle.length;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself boxed as an Integer, not the row data; callers that need the
        // song must read mtitle or the view tags.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call; the recycled view argument is not used, so the tags
        // and listeners below are always attached to a freshly built row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.new_list_item, parent, false);
        tv_SongTitle = (TextView) rowView.findViewById(R.id.txtPrimary_SongTitle);
        tv_SongArtist = (TextView) rowView
                .findViewById(R.id.txtSecondary_SongArtist);
        imv_SongThumb = (ImageView) rowView.findViewById(R.id.item_thunbnail);
        asyncLoading = (ProgressBar) rowView.findViewById(R.id.asyncLoadingPB);
        btn_fav = (ImageView) rowView.findViewById(R.id.btn_fav);
        btn_options = (ImageView) rowView.findViewById(R.id.btn_options);
        btn_Play = (ImageView) rowView.findViewById(R.id.btn_play);
        btn_video = (ImageView) rowView.findViewById(R.id.btn_video);
        btn_favSong = (ImageView) rowView.findViewById(R.id.btn_favSong);
        btn_favClose = (ImageView) rowView.findViewById(R.id.btn_cross);
        ll_btn_textConatai = (LinearLayout) rowView
                .findViewById(R.id.mainLayout);
        ll_btn_option_container = (LinearLayout) rowView
                .findViewById(R.id.btn_options_container);
        ll_btn_download_container = (LinearLayout) rowView
                .findViewById(R.id.btn_download_container);
        ll_btn_video_container = (LinearLayout) rowView
                .findViewById(R.id.btn_video_container);
        ll_btn_caller_container = (LinearLayout) rowView
                .findViewById(R.id.btn_caller_container);
        ll_btn_play_container = (LinearLayout) rowView
                .findViewById(R.id.playButton);
        ll_btn_fav_container = (LinearLayout) rowView
                .findViewById(R.id.favButton);
        ll_btn_favList_cancle_container = (LinearLayout) rowView
                .findViewById(R.id.favButtonHover);
        // The remove-from-favourites control starts hidden and is only turned on below when the
        // favourites list is being shown.
        ll_btn_favList_cancle_container.setVisibility(View.GONE);

        showThumbnail = (RelativeLayout) rowView
                .findViewById(R.id.asyncLoadingProgress1);
        // Publishes a shallow copy of the outer array to HomeFragment on every call, so the
        // fragment shares the same String[] rows as this adapter.
        HomeFragment.data = Arrays.copyOf(mtitle, mtitle.length);
        strURL = mtitle[position][Constants.SONG_URI];

        // In video mode the thumbnail and video control are shown while download, caller, option
        // and play controls are hidden.
        if (Constants.bVideoButton) {
            showThumbnail.setVisibility(View.VISIBLE);
            ll_btn_video_container.setVisibility(View.VISIBLE);
            // Video play button visible
            ll_btn_download_container.setVisibility(View.GONE);
            ll_btn_caller_container.setVisibility(View.GONE);
            ll_btn_option_container.setVisibility(View.GONE);
            ll_btn_play_container.setVisibility(View.GONE);
        }

        // Inside the favourites list every row gets the filled icon and the remove control;
        // elsewhere the icon is filled only if the song is found among saved favourites.
        if (Constants.bInFavourite) {
            btn_favSong.setImageResource(R.drawable.fav);
            ll_btn_favList_cancle_container.setVisibility(View.VISIBLE);

        } else if (CommonMethods.CheckFavSongExistInFavFolder(strURL, context)) {
            btn_favSong.setImageResource(R.drawable.fav);
        }


        // Audio rows are drawn in black bold; in video mode the row whose title column equals
        // strCurrentSongYoutube_URL switches to white instead.
        if (strURL != null && strURL.contains(".mp3")) {
            tv_SongTitle.setTextColor(Color.parseColor("#000000"));
            tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
            tv_SongArtist.setTextColor(Color.parseColor("#000000"));

            if(Constants.bVideoButton && Constants.strCurrentSongYoutube_URL != null && Constants.strCurrentSongYoutube_URL.equalsIgnoreCase(mtitle[position][Constants.SONG_TITILE])){
                tv_SongTitle.setTextColor(Color.parseColor("#ffffff"));
                tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                tv_SongArtist.setTextColor(Color.parseColor("#ffffff"));
            }

            // The playing-song highlight applies only when this adapter's list title matches the
            // title HomeFragment currently shows and video mode is off, so a song playing from
            // another list is not coloured here.
            if (strListTitle != null && strListTitle.equalsIgnoreCase(HomeFragment.strTitle)) {

                if (!Constants.bVideoButton && Constants.strCurrentSong_URL.equalsIgnoreCase(strURL)) {
                    tv_SongArtist.setTextColor(Color.RED);
                    tv_SongTitle.setTextColor(Color.parseColor("#951f8d"));
                    tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                }
            }
        } else if (strURL != null && strURL.contains(".mp4")) {
            tv_SongTitle.setTextColor(Color.parseColor("#BF360C"));
            tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
            tv_SongArtist.setTextColor(Color.parseColor("#BF360C"));
        }


        // Tagging each container with the whole row lets the click handlers recover the song from
        // the clicked view instead of from the position captured here.
        ll_btn_download_container.setTag(mtitle[position]);

        ll_btn_caller_container.setTag(mtitle[position]);
        ll_btn_option_container.setTag(mtitle[position]);
        ll_btn_video_container.setTag(mtitle[position]);

        ll_btn_play_container.setTag(mtitle[position]);
        ll_btn_fav_container.setTag(mtitle[position]);
        ll_btn_favList_cancle_container.setTag(mtitle[position]);

        tv_SongTitle.setText(mtitle[position][Constants.SONG_TITILE]);
        tv_SongArtist.setText(mtitle[position][Constants.ARTIST_NAME]);
        tv_SongTitle.setText(mtitle[position][Constants.SONG_TITILE]);
        tv_SongArtist.setText(mtitle[position][Constants.ARTIST_NAME]);

        // Once songs are loaded, the favourite icon appears only for URIs containing ".mp3", and
        // the options container is made visible for those rows.
        if (Constants.bSongs_Loaded) {
            if (!strURL.contains(".mp3")) {
                btn_fav.setVisibility(View.GONE);

            } else {
                btn_fav.setVisibility(View.VISIBLE);

                ll_btn_option_container.setVisibility(View.VISIBLE);

            }
        }

        // Before songs are loaded the favourite icon stays visible only for list types 1, 2, 8, 9
        // and 10; type 11 hides it in every case.
        if (iPosition != 1 && iPosition != 2 && iPosition != 9 && iPosition != 8
                && (!Constants.bSongs_Loaded) && (iPosition != 10)) {
            btn_fav.setVisibility(View.GONE);

        }
 
        if (iPosition == 11) {
            btn_fav.setVisibility(View.GONE);

        }

        // Also makes sure the thumbnail cache folder exists
        ThubnailExists(mtitle[position][Constants.IMAGE_URI], context);

        // The image tags join the song URI with a button suffix, for example
        // "a/b/song.mp3::btn_fav".
        btn_fav.setTag(mtitle[position][Constants.SONG_URI] + "::btn_fav");
        btn_options.setTag(mtitle[position][Constants.SONG_URI] + "::btn_options");

        ll_btn_caller_container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Final so the operator-pick listener created below can still read this row's data
                // after onClick returns.
                final String[] strTAG = (String[]) v.getTag();
                try {
                    // The cached caller-tune rows for this track are turned into the list of
                    // operators that have a number; any failure is printed and the previous
                    // operator list is kept.
                    String[][] crbtData = CommonMethods.getCRBTListFromDb(context, strTAG[Constants.TRACK_ID]);
                    arrOperators1 = makeAlertDialog(crbtData, strTAG);


                } catch (Exception e) {

                    e.printStackTrace();
                }

                // The dialog opens only when at least one operator has a number; makeAlertDialog
                // returns null when no cached data exists, which skips it.
                if (arrOperators1 != null && arrOperators1.length > 0) {


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.cContext);

                    alertDialog = alertDialogBuilder.create();
                    // The custom layout is installed after show, and the findViewById calls that
                    // follow depend on that layout already being set.
                    alertDialog.show();
                    alertDialog.setContentView(R.layout.dialog_caller_tone);
                    dialog_title = (TextView) alertDialog.findViewById(R.id.dialogTitle);

                    dialog_message = (TextView) alertDialog
                            .findViewById(R.id.dialog_message);
                    list_operator = (ListView) alertDialog
                            .findViewById(R.id.list_operator);

                    // Song titles are cut to 25 characters for the heading: a 40-character title
                    // shows its first 25 characters then "...", while a 10-character title is
                    // shown whole, still followed by "...".
                    int iLength = strTAG[Constants.SONG_TITILE].length();

                    if (iLength > 25) {
                        iLength = 25;
                    }

                    dialog_title.setText("Set " + "\""
                            + strTAG[Constants.SONG_TITILE].substring(0, iLength) + "...\" " + "Song as your caller tune");
                    dialog_message
                            .setText(" Select your operator: Click below now");

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            context, R.layout.dialog_caller_adapter,
                            R.id.txtOperator_Title, arrOperators1);
                    list_operator.setAdapter(adapter);

                    list_operator.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {

                            operatorName = (String) arg0.getItemAtPosition(arg2);
                            // Rows with exactly 7 columns are identified by their YOUTTUBE_URI
                            // column, all other rows by TRACK_ID; the same rule picks the key for
                            // favourites.
                            if (strTAG.length == 7) {
                                makecallCRBT(strTAG[Constants.YOUTTUBE_URI], arg2, strTAG[Constants.SONG_TITILE], operatorName);
                            } else {
                                makecallCRBT(strTAG[Constants.TRACK_ID], arg2, strTAG[Constants.SONG_TITILE], operatorName);
                            }


                        }
                    });

                }
            }
        });

        ll_btn_play_container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                String[] strTag = (String[]) view.getTag();
                HomeFragment.setViewTransparent(HomeFragment.lv_SongList);

                // Relies on the play container sitting two levels below the LinearLayout that also
                // holds the row's title and artist views.
                LinearLayout layout = (LinearLayout) view.getParent().getParent();
                TextView Primary_SongTitle = (TextView) layout.findViewById(R.id.txtPrimary_SongTitle);
                TextView Secondary_SongArtist = (TextView) layout.findViewById(R.id.txtSecondary_SongArtist);

                Primary_SongTitle.setTextColor(Color.RED);
                Secondary_SongArtist.setTextColor(Color.RED);

                // Clicking the song that is already current toggles pause and play on the existing
                // player, and starts it fresh through PlaySongFromMenu only when no player exists.
                if (Constants.strCurrentSong_URL.equalsIgnoreCase(strTag[Constants.SONG_URI].toString())) {
                    Toast.makeText(context, "Song is playing currently", Toast.LENGTH_SHORT).show();

                    if (GenericOnTouchListner.mediaPlayer != null) {
                        if (GenericOnTouchListner.mediaPlayer.isPlaying()) {

                            GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
                        } else {
                            GenericOnTouchListner.playButtonClick(MainActivity.playButton);
                        }
                    } else {
                        PlaySongFromMenu(view);
                    }
                } else {

                    // A different song is appended to both the in-memory player queue and the
                    // stored queue only when it is not already queued, then played either way.
                    boolean bSongExists = CommonMethods.CheckSongExistsinPlayerQueue(strTag);

                    if (!bSongExists) {
                        Constants.player_queue.add(strTag);
                        CommonMethods.addtoPlayerQue(context, (String[]) view.getTag());

                    }

                    PlaySongFromMenu(view);
                }
            }

        });


        ll_btn_download_container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clicks closer than 3000 ms to the last accepted one are ignored: with a click
                // accepted at 10000, one at 11500 gives 1500 and is dropped, while one at 13000
                // gives 3000 and passes.
                if (Calendar.getInstance().getTimeInMillis() - lPreveTimeInMilis >= 3000) {
                    lPreveTimeInMilis = Calendar.getInstance().getTimeInMillis();

                    if (!Utilities.isNetworkAvailable(context)) {
                        CommonMethods.openNetworkAlert(context);
                    } else {
                        String[] strData = (String[]) view.getTag();
                        // The row, its URI and its duration are stored in Constants before any
                        // branch, since FrtmDownldSong is called without arguments and works from
                        // those shared values.
                        Constants.setArr_FrtmDwnldData = Arrays.copyOf(strData, strData.length);
                        final String strSongUrl = strData[Constants.SONG_URI];
                        final String songTitleName = strData[Constants.SONG_TITILE];
                        Constants.strDownloadSong_Duration = strData[Constants.SONG_DURATION];


                        Constants.songUrlTofrtmDwnld = strSongUrl;
                        avlbl_memory = CommonMethods.FreeMemory();
                        // Downloads go ahead only when FreeMemory reports more than 15; otherwise
                        // the low-space message is shown.
                        if (avlbl_memory > 15) {
                            boolean isExistMp3 = CommonMethods.CheckSongFileExistInDownload(strSongUrl, songTitleName, context);
                            if (isExistMp3) {
                                CommonMethods.FrtmDownldSong(context);
                                Constants.PaymentSuccess = 5;
                                Toast.makeText(context, "Song is Downloading ", Toast.LENGTH_SHORT).show();
                            } else if (CommonMethods.CheckSongFileExistInDownload(strSongUrl, strSongUrl.substring(strSongUrl.lastIndexOf("/")) + "temp", context)) {
                                Toast.makeText(context, "Please wait Song is Downloading ", Toast.LENGTH_SHORT).show();
                            } else if (CommonMethods.isSongDownloaded(strSongUrl, MainActivity.cContext)) {
                                Toast.makeText(context, "You have alredy purchased this song but it is not in download folder.Downloading again", Toast.LENGTH_SHORT).show();
                                CommonMethods.FrtmDownldSong(context);
                            }
                        } else {

                            Toast.makeText(
                                    context,
                                    "Sorry, there is insufficient space available on your mobile. Request to delete unwanted content or clear memory",
                                    Toast.LENGTH_SHORT).show();


                        }
                    }
                }
            }

        });

        ll_btn_fav_container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    String[] strData = (String[]) view.getTag();

                    // A song already in the in-memory favourites is reported and not stored again,
                    // so it cannot be added twice.
                    if (CommonMethods.CheckSongExistsinFavourite(strData)) {
                        Toast.makeText(context, "Song is alredy added in Favourite", Toast.LENGTH_SHORT).show();

                    } else {
                        boolean isInserted = false;
                        if (strData.length == 7) {
                            isInserted = CommonMethods.setSongAsFav(context, strData[Constants.YOUTTUBE_URI]);
                        } else {
                            isInserted = CommonMethods.setSongAsFav(context, strData[Constants.TRACK_ID]);
                        }
                        // Only a successful store adds the row to Favourite_queue;
                        // notifyDataSetChanged then rebuilds the rows so getView refreshes the
                        // favourite icon.
                        if (isInserted) {
                            Constants.Favourite_queue.add(strData);
                            notifyDataSetChanged();

                            Toast.makeText(context, "Added song in Favourite", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Can't added song in Favourite", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }

        });


        ll_btn_favList_cancle_container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    String[] strData = (String[]) view.getTag();

                    // The in-memory favourite entry is removed only after the stored one is
                    // deleted, keeping the two in step when the delete fails.
                    if (CommonMethods.RemoveFavouritSongsFromDB(strData, context)) {

                        if (CommonMethods.CheckSongExistsinFavourite(strData)) {
                            CommonMethods.CheckSongExistsinFavouriteAndRemove(strData);
                        }
                        Toast.makeText(context, "Removed Song", Toast.LENGTH_SHORT).show();

                    }


                    // Re-reading the stored favourites decides the screen: a null result means
                    // none are left, so the queue is cleared and the empty-favourites message
                    // replaces the song details.
                    String[][] data = CommonMethods.getFavouritSongsFromDB(context);
                    if (data != null) {
                        HomeFragment.album_details_layout.setVisibility(View.VISIBLE);
                        HomeFragment.ll_AlertOf_fav_Songs.setVisibility(View.GONE);
                    } else {
                        Constants.Favourite_queue.clear();
                        HomeFragment.album_details_layout.setVisibility(View.GONE);
                        HomeFragment.ll_AlertOf_fav_Songs.setVisibility(View.VISIBLE);
                    }
                    CommonMethods.RemoveViewfromFQList(view);

                    view.invalidate();
                    HomeFragment.lv_SongList.invalidate();
                    notifyDataSetChanged();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        });


        return rowView;
    }


    /**
     * Registers a file with the download service once per adapter, on a background thread so the
     * list scan and queue write stay off the UI thread.
     */
    private void UpdateCount(final String[] strTag, final String[] strPassedFileName) {

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                int i = 0;
                // The match is case-insensitive and uses only the first passed name: with "a.mp3"
                // already listed, "A.MP3" is found at index 0, the loop breaks and nothing is
                // queued.
                for (i = 0; i < downloadArraylist.size(); i++) {
                    if (strPassedFileName[0].equalsIgnoreCase(downloadArraylist.get(i))) {
                        break;
                    }
                }
                // Only queue the file when it was not found in the list
                if (i == downloadArraylist.size()) {
                    downloadArraylist.add(strPassedFileName[0]);
                    CommonMethods.AddToDownloadQueue(MainActivity.cContext, strTag,
                            Utilities.getCurrentDateTimeinMillis(), "audio", 0);

                    Intent intent = new Intent(context, DownloadServices8.class);
                    // The whole name array goes to DownloadServices8 as the "fileName" extra, even
                    // though only its first entry was checked above.
                    intent.putExtra("fileName", strPassedFileName);
                    context.startService(intent);
                }


            }
        });
        t.start();
    }


    /**
     * Looks up the caller-tune number in the local cache first and fetches it from the gateway
     * only when the cache has none and the network is available.
     */
    public void makecallCRBT(final String trackid, final int position_oerator, final String strTAG, String operatorName) {

        callNo = null; // only this song's number is dialled, never one left from an earlier song
        String singleData = CommonMethods.getCRBTSingleDb(context, trackid, operatorName);

        // With no cached value and no network the call falls into the offline branch, where the
        // null value opens the network alert.
        if (singleData == null && Utilities.isNetworkAvailable(context)) {

            if (Utilities.isNetworkAvailable(context)) {

                // From here on the operator name carries a "CRBT_" prefix, both in the request and
                // as the key read from each record, and it is passed on to CallToSetCRBT in that
                // form.
                operatorName = "CRBT" + "_" + operatorName;

                strBannersongsUri = Constants.strGatewayUrl + "?RS=BRTimes&RId=CRBT1&m::p3=" + operatorName + "&m::p4=" + trackid + "&m::p5=" + Constants.appid;

                parser = new ReemParser();


                ArrayList<String[][]> arrResultData = parser.getPlainRecord(strBannersongsUri, context);
                // A null result ends the flow with a retry message and closes the operator dialog,
                // so no call is made.
                if (arrResultData == null) {

                    Toast.makeText(context, "Internet speed is slow. Please try after some time to set Caller Tune for this song.", Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                    return;
                }

                for (int i = 0; i < arrResultData.size(); i++) {

                    String[][] strRecords = arrResultData.get(i);

                    try {

                        CRBt = parser.getValueofRecord(strRecords, operatorName);
                        // A value counts as a number only if it is non-null, not the text "null",
                        // and not one character long after trimming, so "5" or " 5 " is rejected.
                        if (CRBt != null && (CRBt.trim().length() != 1) && !(CRBt.equalsIgnoreCase("null"))) {
                            // Every record is checked, so when several hold valid numbers the last
                            // one read is the number dialled.
                            callNo = CRBt;
                        } else {
                            Toast.makeText(context, "Sorry...This song is not for CallBack Tune.", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }
            // Called even when no number was found; CallToSetCRBT does nothing while callNo is
            // still null.
            CallToSetCRBT(callNo, operatorName, strTAG);
        } else {

            // A cached value is used whenever one exists, whatever the network state.
            OfflineCRBT(singleData, position_oerator, strOeratorCode, strTAG, operatorName);
            alertDialog.dismiss();

        }
    }

    /**
     * Tests and dials the callNo field; both callers pass that same field as callNumber, so the
     * two always agree.
     */
    private void CallToSetCRBT(String callNumber, String operator_name, String strTAG) {
        if (callNo != null) {
            CommonMethods.callFlurryAgentForUserPath(context, "CRBT",
                    operator_name + "::" + strTAG,
                    "CRBT_CALL_INITIATED");
            // Reports the caller-tune attempt with a last argument of 1 when online and 0 when
            // offline, so the two cases stay apart.
            if (Utilities.isNetworkAvailable(context)) {
                CommonMethods.UpdateCRBTOnServer(2, operator_name + "::"
                                + strTAG,
                        1, context);
            } else {
                CommonMethods.UpdateCRBTOnServer(2, operator_name + "::"
                                + strTAG,
                        0, context);
            }
            // ACTION_CALL places the call straight away instead of opening the dialer, which
            // Android allows only when the CALL_PHONE permission is granted.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + callNo));
            context.startActivity(callIntent);
            alertDialog.dismiss();
        }
    }

    /**
     * Applies the same number rule as the online path to a cached value; a rejected value leaves
     * callNo null, so CallToSetCRBT makes no call and only the message is shown.
     */
    private void OfflineCRBT(String singleData, int position_oerator, String operatorCode, String strTAG, String operatorName) {
        if (singleData != null) {

            try {

                if (singleData != null && (singleData.trim().length() != 1) && !(singleData.equalsIgnoreCase("null"))) {
                    callNo = singleData;
                } else {
                    Toast.makeText(context, "Sorry...This song is not for CallBack Tune.", Toast.LENGTH_SHORT).show();
                }
                CallToSetCRBT(callNo, operatorName, strTAG);
                alertDialog.dismiss();
            } catch (Exception e) {

                e.printStackTrace();
            }

        } else {
            // A null cached value reaches here only when makecallCRBT found the network
            // unavailable, so the user is sent to the network alert.
            CommonMethods.openNetworkAlert(context);
            alertDialog.dismiss();
        }
    }


    private void PlaySongFromMenu(View view) {
        String[] strTagdata = (String[]) view.getTag();

        // Duration comes from the clicked row's tag and is shown in the player's total-duration
        // label found through the root view.
        duration = strTagdata[Constants.SONG_DURATION];

        TextView textview_duration = (TextView) view.getRootView().findViewById(R.id.songTotalDurationLabel);

        // The duration is checked by turning ":" into "." and parsing: "3:45" becomes 3.45 and is
        // kept, while an unparsable value falls back to "4.00", displayed as "4:00".
        try {
            Double.parseDouble(duration.replace(":", "."));
        } catch (Exception e) {
            duration = "4.00";
        }

        textview_duration.setText(duration.replace(".", ":"));


        // Moves the player's current index to this song's place in its queue before the play is
        // fired, so later next and previous steps start from here.
        int iCurrentSongPostion = GenericOnTouchListner.GetCurrentSongPostion(strTagdata[Constants.SONG_URI]);
        GenericOnTouchListner.SetCurrentSong(iCurrentSongPostion);

        CommonMethods.setBackgroundImage(view, strTagdata[Constants.IMAGE_URI2], context);
        MainActivity.firePlayButtonTouch(strTagdata[Constants.SONG_URI]);


    }

    /**
     * Reports whether a cached thumbnail exists for an image path, creating the thumbnail folder
     * first; a null path returns false and creates nothing.
     */
    public static boolean ThubnailExists(String path, Context context) {
        boolean bexists = false;
        if (path != null) {
            context.getPackageName();
            String thumnailDirName = "";

            thumnailDirName = Constants.ApplicationCachePath + "/albumThumbnails";

            File flAlbumThumbnailFolder = new File(thumnailDirName);
            if (!flAlbumThumbnailFolder.exists()) {
                flAlbumThumbnailFolder.mkdirs();
            }
            // The cached name is the last path segment: "img/x/cover.jpg" maps to
            // ApplicationCachePath + "/albumThumbnails/cover.jpg".
            String temp_Url[] = path.split("/");
            String filename = thumnailDirName + "/" + path.split("/")[temp_Url.length - 1];

            File f = new File(filename);

            // Files of 1000 bytes or less count as missing, so a small or partly written image is
            // not treated as a cached thumbnail.
            if (f.exists() && f.length() > 1000) {
                bexists = true;
            } else {
                bexists = false;
            }
        }
        return bexists;
    }


    /**
     * Turns the first cached caller-tune row into operator labels; returns null when no row array
     * is given, and otherwise a compacted array that may be empty.
     */
    public String[] makeAlertDialog(String[][] strTAG, String[] strData) {

        if (strTAG == null) {
            return null;
        } else {
            arrOperators1 = new String[10];
            try {
                int k = 0;
                // Only the first row is read, and its first ten columns are each mapped to a fixed
                // operator label by column index.
                for (int i = 0; i < 1; i++) {
                    for (int j = 0; j < arrOperators1.length; j++) {
                        // A column counts only when it is non-null and not the text "null"; with
                        // values only in columns 0 and 3, k reaches 2 and the array holds those
                        // two labels in column order.
                        if (strTAG[i][j] != null && (!strTAG[i][j].equalsIgnoreCase("null"))) {
                            if (j == 0)
                                arrOperators1[k] = "Airtel";
                            if (j == 1)
                                arrOperators1[k] = "Vodafone";
                            if (j == 2)
                                arrOperators1[k] = "IDEA";
                            if (j == 3)
                                arrOperators1[k] = "Aircel";
                            if (j == 4)
                                arrOperators1[k] = "Docomo";
                            if (j == 5)
                                arrOperators1[k] = "Reliance";
                            if (j == 6)
                                arrOperators1[k] = "BSNL";
                            if (j == 7)
                                arrOperators1[k] = "MTS";
                            if (j == 8)
                                arrOperators1[k] = "MTNL";
                            if (j == 9)
                                arrOperators1[k] = "Uninor";
                            k++;

                        }
                    }
                }
                // Drops the unused trailing slots so the dialog lists only operators that have
                // numbers, in the order of their columns.
                arrOperators1 = removeNull(arrOperators1);

            } catch (Exception e) {

                e.printStackTrace();
            }

            return arrOperators1;
        }

    }

    /**
     * Builds a new array that keeps the non-null entries in order, so an all-null input returns an
     * empty array, not null.
     */
    public String[] removeNull(String[] operators) {
        ArrayList<String> aux = new ArrayList<String>();
        for (String elem : operators) {
            if (elem != null) {
                aux.add(elem);
            }
        }
        return aux.toArray(new String[aux.size()]);
    }

}
