/*
 * Adds nothing to the platform Gallery except the two-argument constructor, which lets it be
 * inflated from XML.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

// The home screen's cover flow strip
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
