/*
 * Shows the player queue as a draggable song list, copying rows from Constants.player_queue into
 * the static playerQdata array. The adapter, the row click handler and the download action all
 * index that array by list position. onCreateView must run first, because
 * RemoveSongfromPlayerQueue and the clear dialog use the static list view, adapter and buttons it
 * assigns. Tapping a row reports it, adds it to the queue if absent and starts playback through
 * MainActivity. The clear button opens a dialog that empties the stored queue, releases the shared
 * media player and blanks the current-song fields.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.SongListAdapter;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.util.Utilities;

import java.lang.reflect.Field;

public class PlayerQueueFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	public PlayerQueueFragment() {
	}
	/**
	 * Static so RemoveSongfromPlayerQueue and the clear dialog can reach these views; they stay
	 * null until onCreateView runs.
	 */
	public static ListView playerQueue_List;
	public static SongListAdapter playerQueueAdapter;
	/**
	 * Each row's columns are read through Constants indexes such as SONG_TITILE and SONG_URI, and
	 * a list position is used directly as a row index here.
	 */
	public static String[][] playerQdata = null;
	public static ImageButton imgBtn_Add,imgBtn_Clear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_playlist, container, false);
		CommonMethods.turnOffAllMenus(); 
		playerQueue_List = (ListView)rootView.findViewById(R.id.playlistListView);
		imgBtn_Clear = (ImageButton)rootView.findViewById(R.id.img_PlayList_Clear);
		imgBtn_Add = (ImageButton)rootView.findViewById(R.id.img_PlayList_Add);

		playerQueue_List.setScrollingCacheEnabled(false);
		// Each row is replaced by the queue's own array, so the declared width of 7 does not bound
		// the columns; an empty queue gives a zero-length array and an empty list.
		playerQdata = new String[Constants.player_queue.size()][7];
		for(int i = 0;i<Constants.player_queue.size();i ++){
			playerQdata[i] = Constants.player_queue.get(i);
		}
		Constants.displayTitle.setText("Player Queue");
		// Sets the shared download-list marker to 4; downloadQSong later passes this value to
		// CommonMethods.DownloadAll.
		Constants.iList_Download = 4;
		playerQueueAdapter = new SongListAdapter(MainActivity.cContext, playerQdata, "Player queue", 9);
		playerQueue_List.setAdapter(playerQueueAdapter);
		((DraggableListView) playerQueue_List).setDropListener(new HandleDrop());
		imgBtn_Clear.setOnClickListener(this);
		imgBtn_Add.setOnClickListener(this);
		playerQueue_List.setOnItemClickListener(this);

		imgBtn_Add.setVisibility(View.VISIBLE);
		imgBtn_Clear.setVisibility(View.VISIBLE);
		// Lets the root view take focus even in touch mode, so the request on the next line can
		// succeed.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		playerQueue_List.setPadding(0, 0, 0, 0);
		// Bottom padding is applied only when both the player drawer and the sliding player
		// container are visible; otherwise the zero padding set just above stays.
		int padding = (int)getResources().getDimension(R.dimen.padding_bottom_General);
		if(MainActivity.mainPlayerDrawer.getVisibility()==View.VISIBLE && ((Activity)MainActivity.cContext).findViewById(R.id.slidingPlayerContainer).getVisibility()==View.VISIBLE){
			playerQueue_List.setPadding(0, 0, 0, padding);
		}
		CommonMethods.turnOffAllMenus(); 
		CommonMethods.loadAd(rootView);
		return rootView;
	}

	/**
	 * With songs left, copies each queue row into a new array and sets a fresh local adapter on
	 * every pass, so the last one set holds all rows; the static playerQueueAdapter is left
	 * unchanged. With an empty queue, clears the stored queue, hides both buttons and detaches the
	 * adapter.
	 */
	public static void RemoveSongfromPlayerQueue(){

		if(Constants.player_queue.size() > 0){
			String[][] strData = new String[Constants.player_queue.size()][5];
			playerQdata = strData;
			for(int i = 0;i<Constants.player_queue.size();i ++){
				strData[i] = Constants.player_queue.get(i);
				SongListAdapter playerQueueAdapter = new SongListAdapter(MainActivity.cContext, strData, "Player queue", 9);
				playerQueue_List.setAdapter(playerQueueAdapter);
			}
		}
		else{
			CommonMethods.ClearPlayerQueue(MainActivity.cContext);
			imgBtn_Add.setVisibility(View.GONE);
			imgBtn_Clear.setVisibility(View.GONE);
			playerQueue_List.setAdapter(null);
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the clear button is handled; taps on the add button reach this method and do
		// nothing.
		switch(v.getId()){				
		case R.id.img_PlayList_Clear: 
			DisplayAlert(MainActivity.cContext);
			break;
		}
	}


	/**
	 * Callback method to be invoked when an item in this AdapterView has
	 * been clicked.
	 * <p>
	 * Implementers can call getItemAtPosition(position) if they need
	 * to access the data associated with the selected item.
	 *
	 * @param parent The AdapterView where the click happened.
	 * @param view The view within the AdapterView that was clicked (this
	 *            will be a view provided by the adapter)
	 * @param position The position of the view in the adapter.
	 * @param id The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped song is appended to both the in-memory and the stored queue only if it is not
		// already there; the toast reports the new queue size as its position, so adding to a
		// two-song queue reports position 3.
		CommonMethods.callFlurryAgentForUserPath(MainActivity.cContext, "Player Queue", playerQdata[position][Constants.SONG_TITILE],"Song");
		if(!CommonMethods.CheckSongExistsinPlayerQueue((playerQdata[position]))){
			Constants.player_queue.add(playerQdata[position]);
			CommonMethods.addtoPlayerQue(MainActivity.cContext, playerQdata[position]);
			Toast.makeText(MainActivity.cContext, "Added song in player queue at position "+Constants.player_queue.size(), Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(MainActivity.cContext, "Song already exists in player queue", Toast.LENGTH_SHORT).show();
		}
		TextView textview = (TextView) view.getRootView().findViewById(R.id.songTotalDurationLabel);
		// Durations are stored with a dot and shown with a colon, so 3.45 becomes 3:45.
		textview.setText(playerQdata[position][Constants.SONG_DURATION].replace("." , ":"));
		CommonMethods.setBackgroundImage(view,playerQdata[position][Constants.IMAGE_URI2],view.getContext());
		MainActivity.SetCurrentSong(playerQdata[position]);
		MainActivity.firePlayButtonTouch(playerQdata[position][Constants.SONG_URI]);
	}
	
	/**
	 * Copies the row's title, URIs, artist and duration into the shared current-song fields and
	 * tags the download button with the whole row; a null column throws at its toString call.
	 */
	public void SetCurrentSong(int position){
		Constants.strCurrentSong_Name = playerQdata[position][Constants.SONG_TITILE].toString();
		Constants.strCurrentSong_URL = playerQdata[position][Constants.SONG_URI].toString();
		Constants.strCurrentSong_Thumbnail_URL = playerQdata[position][Constants.IMAGE_URI].toString();
		Constants.strCurrentSong_Artist_Name = playerQdata[position][Constants.ARTIST_NAME].toString();
		Constants.strCurrentSong_Duration = playerQdata[position][Constants.SONG_DURATION].toString();
		Constants.strCurrentSong_Panel_URL = playerQdata[position][Constants.IMAGE_URI2].toString();

		MainActivity.download.setTag(playerQdata[position]);		
	}

	/**
	 * The dialog is shown first and its custom layout set afterwards, and its views are looked up
	 * only once that layout is in place. The title and message are set twice, and the clear-queue
	 * strings set last are the ones shown.
	 */
	private void DisplayAlert(final Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

		alertDialog.setContentView(R.layout.dialog_with_title_text_twobtns);
		TextView txtDialogTitle = (TextView) alertDialog.findViewById(R.id.dialogTitle);
		txtDialogTitle.setText(R.string.dialog_remove_item_title);
		TextView txtdialog_message = (TextView) alertDialog.findViewById(R.id.dialog_message);
		txtdialog_message.setText(R.string.dialog_remove_item);
		Button postiveBtn = (Button) alertDialog.findViewById(R.id.positiveButton);
		Button nigativeBtn = (Button) alertDialog.findViewById(R.id.negativeButton);

		txtDialogTitle.setText(context.getResources().getString(R.string.dialog_clearPQ_title));
		txtdialog_message.setText(context.getResources().getString(R.string.dialog_clearPQ_message));
		nigativeBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		postiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored queue is cleared before the list is detached and the player is
				// released.
				alertDialog.dismiss();
				CommonMethods.ClearPlayerQueueFromDatabase(MainActivity.cContext);
				playerQueue_List.setAdapter(null);
				if(GenericOnTouchListner.mediaPlayer!=null){
					try{
						try{
							// stop is wrapped on its own so that a failed stop, as on a player
							// that never started, still lets release run and the field become
							// null.
							GenericOnTouchListner.mediaPlayer.stop();
						}
						catch(Exception e){
							e.printStackTrace();
						}
						GenericOnTouchListner.mediaPlayer.release();
						GenericOnTouchListner.mediaPlayer = null;
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
				MainActivity.mainPlayerDrawer.setVisibility(View.GONE);
				// SeekBarHandler checks this flag each second, so setting it false ends its loop.
				MainActivity.isViewOn =false;
				Toast.makeText(MainActivity.cContext, "Player queue cleared !", Toast.LENGTH_SHORT).show();
				imgBtn_Add.setVisibility(View.GONE);
				imgBtn_Clear.setVisibility(View.GONE);
				playerQueueAdapter.notifyDataSetChanged();
				// Empty strings, not null, mark that no song is current.
				Constants.strCurrentSong_Name = "";
				Constants.strCurrentSong_URL = "";
				Constants.strCurrentSong_Thumbnail_URL = "";
				Constants.strCurrentSong_Artist_Name = "";
				Constants.strCurrentSong_Duration = "";
				Constants.strCurrentSong_Panel_URL = "";
				MainActivity.download.setTag("");

			}
		});
	}
	/**
	 * Download all songs in player queue
	 */
	public void downloadQSong(){
		// With no network, only the network alert opens; otherwise every row in playerQdata goes
		// to DownloadAll together with the marker set in onCreateView.
		if(!Utilities.isNetworkAvailable(MainActivity.cContext)){
			CommonMethods.openNetworkAlert(MainActivity.cContext);
		}else{
			CommonMethods.DownloadAll(playerQdata,MainActivity.cContext,Constants.iList_Download);
		}
	}
}
