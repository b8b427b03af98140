/*
 * Builds one child view per adapter item in setAdapter and lines the children up left to right.
 * onMeasure sums their natural widths and takes the tallest height, and onLayout places each child
 * at a running x offset. Children are created only in setAdapter, so the adapter must be set again
 * for new data to show.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// An AdapterView that shows all its adapter's items side by side
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Index of the child that getSelectedView returns. setSelection only stores it and changes
	 * nothing on screen, and an index past the last child makes getChildAt return null.
	 */
	private int iSelected = 0;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		removeAllViewsInLayout();
		// Index -1 appends, so children keep adapter order. With preventRequestLayout true no
		// layout is requested per child, and the single requestLayout after the loop covers them
		// all. A null adapter leaves the view empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			addViewInLayout(adapter.getView(i, null, this), -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(iSelected);
	}

	@Override
	public void setSelection(int position) {
		iSelected = position;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int iWidth = 0, iHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED in both directions makes each child report its natural size, whatever
			// the MATCH_PARENT height in its LayoutParams says.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			iWidth += child.getMeasuredWidth();
			iHeight = Math.max(iHeight, child.getMeasuredHeight());
		}
		// resolveSize fits the totals to the parent's spec. For example, children 100, 150 and 80
		// wide sum to 330, which becomes 300 under AT_MOST 300.
		setMeasuredDimension(resolveSize(iWidth, widthMeasureSpec), resolveSize(iHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Positions are in this view's own coordinates from x 0, and each child spans the full
			// height. Children past the right edge are clipped.
			child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
			x += child.getMeasuredWidth();
		}
	}
}
