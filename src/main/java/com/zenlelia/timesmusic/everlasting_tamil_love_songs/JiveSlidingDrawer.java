package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

// The player drawer: its handle shows the current song, its content the player
public class JiveSlidingDrawer extends SlidingDrawer {

	public JiveSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
