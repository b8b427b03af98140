/*
 * Binds an array of song rows into a RecyclerView and places native app-install ads wherever a
 * row's first field is null. When a song row is bound, its views are captured into static fields
 * through MyViewHolder. setLayout then styles the row and tags every button container with the
 * row's array, so each click handler reads its song from the clicked view's tag.
 * MyViewHolder.onClick routes taps to the play, video, download, favourite add/remove and
 * caller-tune handlers. The caller-tune path builds an operator list, shows a dialog, finds a dial
 * number in the local database or from a gateway request, and places a phone call. These handlers
 * share state through static fields here and in Constants, HomeFragment, MainActivity and
 * GenericOnTouchListner.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.HomeFragment;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.SplashActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.reemparser.ReemParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {

    /**
     * Static, so every instance sees the context handed to the most recently constructed adapter,
     * since the constructor writes it through this.context.
     */
    public static Context context;
    /**
     * These static view fields point at the views of the last MyViewHolder created.
     * onBindViewHolder builds a fresh MyViewHolder on the bound item view so that they target the
     * row being bound before setLayout styles it.
     */
    public static ImageView btn_fav,btn_options, btn_favSong, btn_Play, btn_video, btn_favClose;
    public static TextView tv_SongTitle, tv_SongArtist;
    public static ImageView imv_SongThumb;
    public static ProgressBar asyncLoading;
    public static LinearLayout ll_btn_textConatai, ll_btn_option_container,ll_btn_download_container,ll_btn_video_container,ll_btn_caller_container,ll_btn_play_container;
    public static LinearLayout ll_btn_favList_cancle_container,ll_btn_fav_container,ll_btn_text_image_container;
    /**
     * Set by PlaySelectedVideo to the clicked row's YOUTTUBE_URI field. It is static, so other
     * classes can read it without an adapter reference.
     */
    public static String strVideoId;

    /**
     * Row kinds. getItemViewType reports the position instead of these values.
     */
    private static final int ITEM = 0;
    private static final int NATIVE_AD = 1;
    private String strListTitle;

    int[] viewTypes = new int[]{ITEM, NATIVE_AD};
    public RelativeLayout showThumbnail;
    LinearLayout Llayout;

    JSONArray mtitle;
    /**
     * Rows indexed by adapter position. Each row is a field array read with the Constants indexes,
     * or an ad slot when index 0 is null.
     */
    public String[][] data;
    public ArrayList<String[][]> arrWallList, arrProgramList;
    public boolean bchkSongExist;
    /**
     * Result of CommonMethods.FreeMemory from the last accepted download tap. A download goes
     * ahead only when this value is above 15.
     */
    public long avlbl_memory;
    /**
     * callNo holds the number dialled to set a caller tune. CRBt holds the raw value read from a
     * gateway record.
     */
    public String operatorName, strURL, strBannersongsUri, strOeratorCode, callNo, CRBt;
    public ReemParser parser;
    public AlertDialog alertDialog;
    public ListView list_operator;
    public TextView dialog_title, dialog_message;
    /**
     * Operator names for the caller-tune dialog. makeAlertDialog replaces this array with a
     * compacted one that has no null entries.
     */
    public String[] arrOperators1 = new String[10];
    /**
     * Text form of the song length shown by PlaySongFromMenu. It becomes 4.00 when the stored
     * value does not parse.
     */
    String duration="0";

    /**
     * Only references are kept, so later changes to the caller's data array appear on the next
     * bind.
     */
    public AudioAdapter(JSONArray result, Context context, String strListTitle, String[][] data)
    {
        this.mtitle = result;
        this.context = context;
        this.strListTitle = strListTitle;
        this.data=data;
    }

    @Override
    public int getItemCount() {
        // Counts one row per data entry, ad slots included, so data must not be null.
        return data.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row becomes its own view type, which lets onCreateViewHolder index data[viewType]
        // to pick a layout. Holders are therefore recycled only for the same position.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // The view type is the item position; an entry whose first field is null is an ad slot.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        String[] songitems =data[viewType];

        RecyclerView.ViewHolder holder;
            if(data[viewType][0]==null) {
                View view;
                if (Utilities.isNetworkAvailable(context)) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_advanced_appinstalled, parent, false);
                    holder = new ViewHolder(view);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nullview, parent, false);
                    holder = new ViewHolder(view);
                }
            }else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_items, parent, false);
                    // Song rows get a MyViewHolder, whose constructor wires the click listeners
                    // and fills the static view fields.
                    holder = new MyViewHolder(view);
            }
        return (ViewHolder) holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        try
        {
            String[] songItem = data[position];
            // Ad slots start a new ad load on every bind. The loaded ad is drawn into the holder's
            // item view, which the cast assumes to be a NativeAppInstallAdView.
            if(data[position][0]==null)
            {
                AdLoader.Builder builder = new AdLoader.Builder(context, "ca-app-pub-3940256099942544/8135179316");
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
                {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad)
                    {
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.itemView;
                        SplashActivity.populateAppInstallAdView(ad, adView);

                    }
                }).withAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        // On a load failure the error code appears in a short toast, and the row
                        // keeps the layout inflated for it.
                        Toast.makeText(context, "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT).show();
                    }

                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }else{
                new MyViewHolder(holder.itemView); // the row's view fields are the bound holder's views, not the last created

                // The URL is taken from Constants.AudioData at the same position, not from data,
                // so the two arrays must line up row for row.
                strURL = Constants.AudioData[position][Constants.SONG_URI];
                // This call has to follow the MyViewHolder call above, because setLayout writes to
                // the static fields that call refreshes.
                setLayout(strURL, position);

                String songname = data[position][Constants.SONG_TITILE];
                String songArtistname = data[position][Constants.ARTIST_NAME];

                tv_SongTitle.setText(songname);
                tv_SongArtist.setText(songArtistname);
            }

        }catch(Exception er){er.printStackTrace();}
    }


    class AdViewHolder extends ViewHolder {
        NativeExpressAdView adView;

        /**
         * Shows the ad container when online. Offline, it hides both the container and the ad
         * view. Llayout is an adapter field, so it ends up pointing at the layout of the last ad
         * holder created.
         */
        public AdViewHolder(View v) {
            super(v);
            Llayout=(LinearLayout) v.findViewById(R.id.lly1);
            this.adView = (NativeExpressAdView) v.findViewById(R.id.aView_Native);
            if(Utilities.isNetworkAvailable(context)){
                Llayout.setVisibility(View.VISIBLE);
            }else {
                Llayout.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Common base type, so onCreateViewHolder can return either an ad holder or a song holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {super(itemView);}
    }

    /**
     * Click listener for the button containers of one song row. Each handler reads its song array
     * from the tag that setLayout placed on the clicked container.
     */
    public class MyViewHolder extends ViewHolder implements View.OnClickListener
    {
        public MyViewHolder(View itemView)
        {
            super(itemView);

            tv_SongTitle = (TextView) itemView.findViewById(R.id.txtPrimary_SongTitle);
            tv_SongArtist = (TextView) itemView.findViewById(R.id.txtSecondary_SongArtist);
            imv_SongThumb = (ImageView) itemView.findViewById(R.id.item_thunbnail);
            asyncLoading = (ProgressBar) itemView.findViewById(R.id.asyncLoadingPB);
            btn_fav = (ImageView) itemView.findViewById(R.id.btn_fav);
            btn_options = (ImageView) itemView.findViewById(R.id.btn_options);
            btn_Play = (ImageView) itemView.findViewById(R.id.btn_play);
            btn_video = (ImageView) itemView.findViewById(R.id.btn_video);
            btn_favSong = (ImageView) itemView.findViewById(R.id.btn_favSong);
            btn_favClose=(ImageView) itemView.findViewById(R.id.btn_cross);


            ll_btn_textConatai = (LinearLayout) itemView.findViewById(R.id.mainLayout);
            ll_btn_option_container = (LinearLayout) itemView.findViewById(R.id.btn_options_container);
            ll_btn_download_container = (LinearLayout) itemView.findViewById(R.id.btn_download_container);
            ll_btn_video_container = (LinearLayout) itemView.findViewById(R.id.btn_video_container);
            ll_btn_caller_container = (LinearLayout) itemView.findViewById(R.id.btn_caller_container);
            ll_btn_play_container = (LinearLayout) itemView.findViewById(R.id.playButton);
            ll_btn_fav_container = (LinearLayout) itemView.findViewById(R.id.favButton);
            // Every new row starts with the add-favourite button shown and the remove button
            // hidden. setLayout shows the remove button while the favourites list is displayed.
            ll_btn_fav_container.setVisibility(View.VISIBLE);
            ll_btn_favList_cancle_container = (LinearLayout) itemView.findViewById(R.id.favButtonHover);
            ll_btn_favList_cancle_container.setVisibility(View.GONE);
            ll_btn_text_image_container  = (LinearLayout) itemView.findViewById(R.id.ll_textContainer);
            showThumbnail = (RelativeLayout) itemView.findViewById(R.id.asyncLoadingProgress1);

            ll_btn_fav_container.setOnClickListener(this);
            ll_btn_favList_cancle_container.setOnClickListener(this);
            ll_btn_text_image_container.setOnClickListener(this);
            ll_btn_play_container.setOnClickListener(this);
            ll_btn_caller_container.setOnClickListener(this);
            ll_btn_download_container.setOnClickListener(this);
            ll_btn_video_container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Dispatch is by container id, and ids with no case do nothing.
            int i = v.getId();
            switch(i)
            {
                case R.id.favButton:
                    SetSelectedSongFav(v);
                    break;

                case R.id.favButtonHover:
                    RemoveSelectedSongFromFav(v);
                    break;

                case R.id.ll_textContainer:
                    String[] strTag=(String[])v.getTag();
                    // A new HomeFragment instance is created only to call PlaySong with the tapped
                    // view and its song array.
                    HomeFragment hm=new HomeFragment();
                    hm.PlaySong(v,strTag);
                    break;

                case R.id.btn_caller_container:
                    SetSelectedSongCRBT(v);
                    break;

                case R.id.btn_video_container:
                    PlaySelectedVideo(v);
                    break;

                case R.id.btn_download_container:
                    DownloadSelectedSong(v);
                    break;
                case R.id.playButton:
                    PlaySelectedSong(v);
                    break;
            }
        }
    }

    /**
     * Styles the row whose views are currently held in the static fields. It then tags each
     * container with data[position] so the click handlers know which song was tapped.
     */
    private void setLayout(String strURL, int position) {
        // In video mode the row shows its thumbnail, and the video button is the only action
        // container left visible.
        if(Constants.bVideoButton){
            showThumbnail.setVisibility(View.VISIBLE);
            ll_btn_video_container.setVisibility(View.VISIBLE);
            ll_btn_download_container.setVisibility(View.GONE);
            ll_btn_caller_container.setVisibility(View.GONE);
            ll_btn_option_container.setVisibility(View.GONE);
            ll_btn_play_container.setVisibility(View.GONE);
        }
        // Every row in the favourites list is a favourite, so it gets the filled icon and the
        // remove button. Elsewhere the icon is filled only when the row is found among the
        // favourites.
        if(Constants.bInFavourite){
            btn_favSong.setImageResource(R.drawable.fav);
            ll_btn_favList_cancle_container.setVisibility(View.VISIBLE);
        }else{
            if(CommonMethods.CheckSongExistsinFavourite(Constants.AudioData[position]))
            {
                btn_favSong.setImageResource(R.drawable.fav);
            }
        }

        // Colour depends on the URL. Rows with .mp3 are black and bold, rows with .mp4 are magenta
        // and bold, and any other URL leaves the colours unchanged.
        if(strURL != null)
        {
            if (strURL.contains(".mp3")) {
                tv_SongTitle.setTextColor(Color.parseColor("#000000"));
                tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                tv_SongArtist.setTextColor(Color.parseColor("#000000"));

                // In video mode, the row whose title equals strCurrentSongYoutube_URL turns white.
                // PlaySelectedVideo stores a title in that field, not a URL.
                if (Constants.bVideoButton && Constants.strCurrentSongYoutube_URL != null) {
                    if (Constants.strCurrentSongYoutube_URL.equalsIgnoreCase(data[position][Constants.SONG_TITILE])) {
                        tv_SongTitle.setTextColor(Color.parseColor("#ffffff"));
                        tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                        tv_SongArtist.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                // Outside video mode, when this adapter's list title matches the list HomeFragment
                // has open, the playing song is shown in red. For example, with strCurrentSong_URL
                // set to a.mp3, the row whose strURL is a.mp3 turns red. strCurrentSong_URL must
                // not be null here.
                if (strListTitle != null) {
                    if (strListTitle.equalsIgnoreCase(HomeFragment.strTitle)) {
                        if (Constants.bVideoButton == false) {
                            if (Constants.strCurrentSong_URL.equalsIgnoreCase(strURL)) {
                                tv_SongArtist.setTextColor(Color.RED);
                                tv_SongTitle.setTextColor(Color.RED);
                                tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                            }
                        }
                    }
                }
            }
            else if (strURL.contains(".mp4")) {
                tv_SongTitle.setTextColor(Color.parseColor("#ce128b"));
                tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
                tv_SongArtist.setTextColor(Color.parseColor("#ce128b"));
            }

        }
        // Every container carries the same row array, so any tapped button can find its song.
        ll_btn_download_container.setTag(data[position]);
        ll_btn_caller_container.setTag(data[position]);
        ll_btn_option_container.setTag(data[position]);
        ll_btn_video_container.setTag(data[position]);
        ll_btn_play_container.setTag(data[position]);
        ll_btn_fav_container.setTag(data[position]);
        ll_btn_favList_cancle_container.setTag(data[position]);
        ll_btn_text_image_container.setTag(data[position]);
    }






    /**
     * Marks the row red. If the tapped song is already current, it toggles pause and play;
     * otherwise it queues the song and starts it.
     */
    private void PlaySelectedSong(View view)
    {
        String[] strTag = (String[]) view.getTag();
        HomeFragment.setViewTransparent(HomeFragment.lv_SongList);
        // The button container's grandparent is assumed to be the row layout that holds the title
        // views.
        LinearLayout layout = (LinearLayout) view.getParent().getParent();
        TextView Primary_SongTitle = (TextView) layout.findViewById(R.id.txtPrimary_SongTitle);
        TextView Secondary_SongArtist = (TextView) layout.findViewById(R.id.txtSecondary_SongArtist);
        Primary_SongTitle.setTextColor(Color.RED);
        Secondary_SongArtist.setTextColor(Color.RED);
        // Requires Constants.strCurrentSong_URL to be non-null.
        if(Constants.strCurrentSong_URL.equalsIgnoreCase(strTag[Constants.SONG_URI].toString()))
        {
            Toast.makeText(context, "Song is playing currently", Toast.LENGTH_SHORT).show();
            // When there is no media player yet, the current song is started fresh through
            // PlaySongFromMenu.
            if(GenericOnTouchListner.mediaPlayer != null)
            {
                if (GenericOnTouchListner.mediaPlayer.isPlaying()) {
                    GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
                } else {
                    GenericOnTouchListner.playButtonClick(MainActivity.playButton);
                }
            }else{
                PlaySongFromMenu(view);
            }
        }
        else
        {
            // The song is queued in memory and through addtoPlayerQue only when it is not already
            // present, so repeated taps do not add it twice.
            if (!(CommonMethods.CheckSongExistsinPlayerQueue(strTag))){
                Constants.player_queue.add(strTag);
                CommonMethods.addtoPlayerQue(context, strTag);
            }
            PlaySongFromMenu(view);
        }
    }

    /**
     * Offline, this only shows the network alert. Online, it pauses audio, records the video id
     * and title, paints the row yellow with dark orange text, and reports the stream.
     */
    private void PlaySelectedVideo(View view) {

        if(!Utilities.isNetworkAvailable(context)){
            CommonMethods.openNetworkAlert(context);
        } else{
            GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
            String[] strData = (String[]) view.getTag();
            Constants.REQ_CODE = 0;
            LinearLayout layout = (LinearLayout) view.getParent().getParent();
            LinearLayout ll_btn_textConatai = (LinearLayout) layout.findViewById(R.id.mainLayout);
            TextView Primary_SongTitle = (TextView) layout.findViewById(R.id.txtPrimary_SongTitle);
            TextView Secondary_SongArtist = (TextView) layout.findViewById(R.id.txtSecondary_SongArtist);
            strVideoId = strData[Constants.YOUTTUBE_URI];
            String VsongName = strData[Constants.SONG_TITILE];
            // The title is stored here, not a URL, and setLayout compares it against row titles to
            // choose the white highlight.
            Constants.strCurrentSongYoutube_URL = strData[Constants.SONG_TITILE];
            HomeFragment.setViewTransparent(HomeFragment.lv_SongList);
            ll_btn_textConatai.setBackgroundColor(Color.parseColor("#FFFF00"));
            Primary_SongTitle.setTextColor(Color.parseColor("#BF360C"));
            Secondary_SongArtist.setTextColor(Color.parseColor("#BF360C"));


            CommonMethods.callFlurryAgentForUserPath(context, "video", VsongName, "Video song streaming");
            CommonMethods.UpdateDownloadORStreamOnServer(3, VsongName, 1, context);
            CommonMethods.UpdateVideoStreamed(strData[Constants.SONG_URI]);
        }
    }

    /**
     * If the song is already a favourite, only a toast appears. Otherwise the song is added to
     * Favourite_queue, saved by TRACK_ID, and the list adapter is rebuilt from Constants.AudioData
     * so the icons refresh. Any exception is printed and swallowed.
     */
    private void SetSelectedSongFav(View view)
    {
        try{
            String[] strData =(String[]) view.getTag();
            if(CommonMethods.CheckSongExistsinFavourite(strData))
                Toast.makeText(context, "Song is alredy added in Favourite", Toast.LENGTH_SHORT).show();
            else
            {
                Constants.Favourite_queue.add(strData);
                CommonMethods.setSongAsFav(context, strData[Constants.TRACK_ID]);
                CommonMethods.CallSongListAdapter(context, Constants.AudioData);
                Toast.makeText(context, "Song added in Favourite", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Time of the last accepted download tap, and taps less than 3000 ms after it are ignored. For
     * example, a tap at t=10000 is accepted, a tap at t=12000 is dropped because 2000 < 3000, and
     * a tap at t=13000 is accepted.
     */
    private long lPreveTimeInMilis = 0;
    private void DownloadSelectedSong(View view)
    {
        if (((Calendar.getInstance().getTimeInMillis() - lPreveTimeInMilis) >= 3000))
        {
            lPreveTimeInMilis = Calendar.getInstance().getTimeInMillis();
            // The timestamp is updated before the network check, so an offline tap also starts a
            // new 3-second window.
            if(!Utilities.isNetworkAvailable(context)){CommonMethods.openNetworkAlert(context);}
            else {
                String[] strDat = (String[]) view.getTag();
                // A copy of the row, plus its URL and duration, is stored in Constants before any
                // download call is made.
                Constants.setArr_FrtmDwnldData = Arrays.copyOf(strDat, strDat.length);
                String strSongUrl = strDat[Constants.SONG_URI];
                String songTitleName = strDat[Constants.SONG_TITILE];
                Constants.strDownloadSong_Duration = strDat[Constants.SONG_DURATION];
                Constants.songUrlTofrtmDwnld = strSongUrl;
                avlbl_memory = CommonMethods.FreeMemory();
                if(avlbl_memory>15) {
                    // Branches are tried in order. When CheckSongFileExistInDownload returns true
                    // for the title, a download starts. Otherwise a temp name made from the URL's
                    // last segment means a download is in progress. Otherwise a recorded earlier
                    // download starts a fresh one. If none of these match, nothing happens.
                    if (CommonMethods.CheckSongFileExistInDownload(strSongUrl, songTitleName, context)) {
                        CommonMethods.FrtmDownldSong(context);
                        Constants.PaymentSuccess = 5;
                        Toast.makeText(context, "Song is Downloading ", Toast.LENGTH_SHORT).show();
                    } else if (CommonMethods.CheckSongFileExistInDownload(strSongUrl, strSongUrl.substring(strSongUrl.lastIndexOf("/")) + "temp", context))
                        Toast.makeText(context, "Please wait Song is Downloading ", Toast.LENGTH_SHORT).show();
                    else if (CommonMethods.isSongDownloaded(strSongUrl, MainActivity.cContext)) {
                        Toast.makeText(context, "You have alredy purchased this song but it is not in download folder.Downloading again", Toast.LENGTH_SHORT).show();
                        CommonMethods.FrtmDownldSong(context);
                    }
                }else {
                    Toast.makeText(context, "Sorry, there is insufficient space available on your mobile. Request to delete unwanted content or clear memory", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void SetSelectedSongCRBT(View v){
        final String[] strTAG = (String[]) v.getTag();

        try {
            // Per-track operator data from the local database. makeAlertDialog turns the first row
            // of this data into operator names.
            String[][] crbtData = CommonMethods.getCRBTListFromDb(context, strTAG[Constants.TRACK_ID]);
            arrOperators1 = makeAlertDialog(crbtData, strTAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the operator dialog only when at least one operator is available
        if (arrOperators1 != null && arrOperators1.length > 0)
        {
            // MainActivity.cContext serves as the dialog's context. The content view is set only
            // after show(), once the dialog window exists.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.cContext);

            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.dialog_caller_tone);

            dialog_title = (TextView) alertDialog.findViewById(R.id.dialogTitle);
            dialog_message = (TextView) alertDialog.findViewById(R.id.dialog_message);
            list_operator = (ListView) alertDialog.findViewById(R.id.list_operator);

            // The title is cut to at most 25 characters before the ellipsis. A 40-character title,
            // for example, shows its first 25 characters followed by "...".
            int iLength = strTAG[Constants.SONG_TITILE].length();
            if (iLength > 25) {
                iLength = 25;
            }
            dialog_title.setText(("Set \"" + strTAG[Constants.SONG_TITILE].substring(0, iLength) + "...\" Song as your caller tune"));
            dialog_message.setText((" Select your operator: Click below now"));

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_caller_adapter, R.id.txtOperator_Title, arrOperators1);
            list_operator.setAdapter(adapter);
            list_operator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    operatorName = (String) parent.getItemAtPosition(position);
                    // Rows of length 7 pass their YOUTTUBE_URI field as the track id, and rows of
                    // any other length pass TRACK_ID.
                    if (strTAG.length == 7) {
                        makecallCRBT(strTAG[Constants.YOUTTUBE_URI], position, strTAG[Constants.SONG_TITILE], operatorName);
                    } else {
                        makecallCRBT(strTAG[Constants.TRACK_ID], position, strTAG[Constants.SONG_TITILE], operatorName);
                    }
                }
            });
        }
    }

    /**
     * Deletes the song from the database and the in-memory favourites, then rebuilds or empties
     * the favourites list and refreshes the views. Any exception is printed and swallowed.
     */
    private void RemoveSelectedSongFromFav(View view){
        try{
            String[] strData = (String[]) view.getTag();
            CommonMethods.RemoveFavouritSongsFromDB(strData, context);

            if (CommonMethods.CheckSongExistsinFavourite(strData)) {
                CommonMethods.CheckSongExistsinFavouriteAndRemove(strData);
            }
            Toast.makeText(context, "Removed Song", Toast.LENGTH_SHORT).show();

            // Favourites are reloaded from the database. A null result means none remain, so the
            // empty-favourites notice replaces the list.
            String[][] data = CommonMethods.getFavouritSongsFromDB(context);
            if(data!=null){
                CommonMethods.CallFavoriteSongListAdapter(context, data);
                HomeFragment.album_details_layout.setVisibility(View.VISIBLE);
                HomeFragment.ll_AlertOf_fav_Songs.setVisibility(View.GONE);
            }
            else {
                Constants.Favourite_queue.clear();
                HomeFragment.lv_SongList.setAdapter(null);
                HomeFragment.album_details_layout.setVisibility(View.GONE);
                HomeFragment.ll_AlertOf_fav_Songs.setVisibility(View.VISIBLE);
            }
            CommonMethods.RemoveViewfromFQList(view);
            view.invalidate();
            HomeFragment.lv_SongList.invalidate();
            this.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Shows the song length in the player's total-duration label, sets the current song index,
     * updates the background image and asks MainActivity to play the URL.
     */
    private void PlaySongFromMenu(View view)
    {
        String[] strTagdata = (String[]) view.getTag();
        duration = (strTagdata[Constants.SONG_DURATION]);

        // The label is found from the root view, so it must be in the same window as the tapped
        // row.
        TextView textview_duration= (TextView)view.getRootView().findViewById(R.id.songTotalDurationLabel);

        // A duration such as 3:45 is checked by parsing 3.45. Any failure, a null value included
        // since replace runs inside the try, falls back to 4.00, which is shown as 4:00.
        try{
            Double.parseDouble(duration.replace(":","."));
        }catch (Exception e){duration="4.00";}

        textview_duration.setText(duration.replace(".",":"));

        int iCurrentSongPostion = GenericOnTouchListner.GetCurrentSongPostion(strTagdata[Constants.SONG_URI]);
        GenericOnTouchListner.SetCurrentSong(iCurrentSongPostion);
        CommonMethods.setBackgroundImage(view, (strTagdata[Constants.IMAGE_URI2]), context);
        MainActivity.firePlayButtonTouch(strTagdata[Constants.SONG_URI]);
    }


    /**
     * Reads only row 0 of the operator data. Each of its first 10 columns that is non-null and not
     * the text "null" adds the name fixed for that column index, packed from slot 0. For example,
     * if only columns 1 and 6 are set, the result is those two names in that order once removeNull
     * runs. Null input returns null.
     */
    public String[] makeAlertDialog(String[][] strTAG, String[] data) {
        if (strTAG == null) {
            return null;
        } else {
            int k = 0;
            arrOperators1 = new String[10];
            try {
                for (int i = 0; i < (1); i++) {
                    for (int j = 0; j < arrOperators1.length; j++) {
                        if (strTAG[i][j] != null && !strTAG[i][j].equalsIgnoreCase("null")) {
                            if (j == 0) {
                                arrOperators1[k] = "Airtel";
                            }
                            if (j == 1) {
                                arrOperators1[k] = "Vodafone";
                            }
                            if (j == 2) {
                                arrOperators1[k] = "IDEA";
                            }
                            if (j == 3) {
                                arrOperators1[k] = "Aircel";
                            }
                            if (j == 4) {
                                arrOperators1[k] = "Docomo";
                            }
                            if (j == 5) {
                                arrOperators1[k] = "Reliance";
                            }
                            if (j == 6) {
                                arrOperators1[k] = "BSNL";
                            }
                            if (j == 7) {
                                arrOperators1[k] = "MTS";
                            }
                            if (j == 8) {
                                arrOperators1[k] = "MTNL";
                            }
                            if (j == 9) {
                                arrOperators1[k] = "Uninor";
                            }
                            k++;
                        }
                    }
                }
                arrOperators1 = removeNull(arrOperators1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrOperators1;
    }

    /**
     * Drops null entries and keeps the rest in order, so an all-null input yields an empty array.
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


    /**
     * Looks up the dial number in the local database first. If none is stored and the network is
     * up, it asks the gateway. Otherwise OfflineCRBT handles the stored value or the no-network
     * case.
     */
    public void makecallCRBT(String trackid, int position_oerator, String strTAG, String operatorName) {

        callNo = null; // only this song's number is dialled, never one left from an earlier song
        String singleData = CommonMethods.getCRBTSingleDb(context, trackid, operatorName);

        if (singleData == null && Utilities.isNetworkAvailable(context)) {
            if (Utilities.isNetworkAvailable(context)) {

                // The prefixed name is the field read from the gateway records and the name later
                // passed to CallToSetCRBT.
                operatorName = "CRBT_" + operatorName;
                strBannersongsUri = Constants.strGatewayUrl + "?RS=BRTimes&RId=CRBT1&m::p3=" + operatorName + "&m::p4=" + trackid + "&m::p5=" + Constants.appid;

                parser = new ReemParser();
                // Called directly from the list item click, and a null result is treated as a slow
                // connection.
                ArrayList<String[][]> arrResultData = parser.getPlainRecord(strBannersongsUri, context);

                if (arrResultData == null) {
                    Toast.makeText(context, "Internet speed is slow. Please try after some time to set Caller Tune for this song.", Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                    return;
                }

                // Every record is checked, and a later valid value overwrites callNo. A value that
                // is null, one character after trimming, or the text "null" gives a toast and
                // closes the dialog.
                for (int i = 0; i < arrResultData.size(); i++) {
                    String[][] strRecords = arrResultData.get(i);
                    try {
                        CRBt = parser.getValueofRecord(strRecords, operatorName);

                        if (CRBt == null || CRBt.trim().length() == 1 || CRBt.equalsIgnoreCase("null")) {
                            Toast.makeText(context, "Sorry...This song is not for CallBack Tune.", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                        } else {
                            callNo = CRBt;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A call is placed only if some record produced a number.
            CallToSetCRBT(callNo, operatorName, strTAG);
        } else {
            OfflineCRBT(singleData, position_oerator, strOeratorCode, strTAG, operatorName);
            alertDialog.dismiss();
        }
    }


    /**
     * At both call sites callNumber equals callNo; the method checks and dials the field. It logs
     * the attempt, reports to the server with 1 when online and 0 otherwise, and then dials.
     */
    private void CallToSetCRBT(String callNumber, String operator_name, String strTAG) {

        if(callNo != null) {
            CommonMethods.callFlurryAgentForUserPath(context, "CRBT", operator_name+"::"+strTAG, "CRBT_CALL_INITIATED");

            if (Utilities.isNetworkAvailable(context)) {
                CommonMethods.UpdateCRBTOnServer(2, operator_name + "::" + strTAG, 1, context);
            }else{
                CommonMethods.UpdateCRBTOnServer(2, operator_name + "::" + strTAG, 0, context);
            }

            // ACTION_CALL dials the number directly and needs the CALL_PHONE permission.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + callNo));
            MainActivity.cContext.startActivity(callIntent);
            alertDialog.dismiss();
        }
    }


    /**
     * A stored value is validated the same way as a gateway value and then dialled. A null
     * singleData only arrives here when the network is down, so the network alert is shown
     * instead.
     */
    private void OfflineCRBT(String singleData, int position_oerator, String operatorCode, String strTAG, String operatorName) {
        if (singleData != null) {
            try {
                if (singleData == null || singleData.trim().length() == 1 || singleData.equalsIgnoreCase("null")) {
                    Toast.makeText(context, "Sorry...This song is not for CallBack Tune.", Toast.LENGTH_SHORT).show();
                } else {
                    callNo = singleData;
                }
                CallToSetCRBT(callNo, operatorName,strTAG);
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonMethods.openNetworkAlert(context);
            alertDialog.dismiss();
        }
    }

}
