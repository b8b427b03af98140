/*
 * Fills a horizontal list with one bold title per row of Constants.astrListTitle, painting the row
 * that matches Constants.strCurrentListSelectedItem white and the rest black. Tapping a title
 * loads that list's songs from the database and appends any not already queued to
 * Constants.player_queue and the stored queue. It then marks the title as selected, animates
 * HomeFragment.lv_SongList and shows the songs through CommonMethods.CallSongListAdapter. The
 * static title fields are overwritten by each getView and click, so they hold only the most recent
 * row.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.HomeFragment;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;

public class GHoriListViewAdapter extends BaseAdapter implements View.OnClickListener {
	
	private LayoutInflater inflater;
	/**
	 * Only strNameR gets an initial value; strNameL and strNameM start null. strNameL is reused
	 * for the row being drawn or clicked.
	 */
	public static String strNameL, strNameM, strNameR = "Top songs";
	public static TextView tv_ProgTitleL, tv_ProgTitleM, tv_ProgTitleR;
	public static int iCount = 0;
	public static LinearLayout ll_txt_progList_container;
	Context context;
	public Animation animBlink;
	
	
	public GHoriListViewAdapter(Context context) {
	

		
		this.context = context;

	}
	
	@Override
	public int getCount() {
		// A null title array yields an empty list, so getView is never asked for a row.
		return Constants.astrListTitle == null ? 0 : Constants.astrListTitle.length;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		
		View view = inflater.inflate(R.layout.adapter_ghorlist,parent, false);
		
		tv_ProgTitleL = (TextView) view.findViewById(R.id.listNameL);
		
		animBlink = AnimationUtils.loadAnimation(MainActivity.cContext,R.anim.righttoleft);
		// The row text comes from column Constants.LIST_TITLE of the title row at this position.
		strNameL=Constants.astrListTitle[position][Constants.LIST_TITLE];
		
			tv_ProgTitleL.setTypeface(tv_ProgTitleL.getTypeface(), Typeface.BOLD);
			tv_ProgTitleL.setText(strNameL);
			tv_ProgTitleL.setOnClickListener(this);

			// Every row is reset to black first, since the selection is recorded only in
			// strCurrentListSelectedItem; the match is case-insensitive.
			tv_ProgTitleL.setTextColor(Color.BLACK);
			// Highlight the currently selected list
			if (Constants.strCurrentListSelectedItem != null)
			{
				if (Constants.strCurrentListSelectedItem.equalsIgnoreCase(strNameL))
					tv_ProgTitleL.setTextColor(Color.parseColor("#ffffff"));
			}
				
		return view;
	}
	
	@Override
	public void onClick(View view) {
		// The listener is attached only to the title TextView, so the clicked view can be cast to
		// TextView.
		strNameL = ((TextView) view).getText().toString();
		
		String[][] strSongs = CommonMethods.getProgramSongListFromDatabase(strNameL, context);

	
		if(strSongs != null)
		{
			for(int iIndex = 0;iIndex<strSongs.length;iIndex++)
			{
				
				// Songs already queued are skipped, so clicking the same list twice adds nothing
				// the second time. New songs go into the in-memory queue and are stored through
				// addtoPlayerQue.
				if (!CommonMethods.CheckSongExistsinPlayerQueue(strSongs[iIndex])) {
					Constants.player_queue.add(strSongs[iIndex]);
					CommonMethods.addtoPlayerQue(context, strSongs[iIndex]);
				}
			}
			
		}
			
		setTextColor(view, strNameL);
		HomeFragment.lv_SongList.startAnimation(animBlink);
		// The song list is rebuilt from strSongs whether or not the database returned any songs.
		CommonMethods.CallSongListAdapter(MainActivity.cContext, strSongs);
	}
	
	

	/**
	 * Records strName as the selection and paints the given row white and bold; other rows keep
	 * their colour until getView redraws them.
	 */
	public static void setTextColor(View view, String strName) {

		Constants.strCurrentListSelectedItem = strName;

		tv_ProgTitleL = (TextView) view.findViewById(R.id.listNameL);
		tv_ProgTitleL.setTextColor(Color.parseColor("#ffffff"));
		tv_ProgTitleL.setTypeface(tv_ProgTitleL.getTypeface(), Typeface.BOLD);

	}
	
	
	

}
