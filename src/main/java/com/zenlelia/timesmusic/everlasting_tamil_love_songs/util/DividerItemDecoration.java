/*
 * Reads the divider drawable from the theme once, in the constructor, and reuses it in every draw
 * pass.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Draws the theme's list divider under each row of a vertical list
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable mDivider;

	public DividerItemDecoration(Context context, int orientation) {
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
		mDivider = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		// Stops one short of the last child, so three rows get two dividers. A theme without
		// listDivider gives a null drawable, and then nothing is drawn.
		for (int i = 0; mDivider != null && i < parent.getChildCount() - 1; i++) {
			View child = parent.getChildAt(i);
			// Each divider starts at the child's bottom edge and is as tall as the drawable's
			// intrinsic height. It spans the width inside the list's left and right padding.
			mDivider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
					child.getBottom() + mDivider.getIntrinsicHeight());
			mDivider.draw(c);
		}
	}
}
