/*
 * Tracks one press-and-release pair across touch events. ACTION_DOWN records the row under the
 * finger. A qualifying ACTION_UP first makes the list see a cancel and only then calls the
 * listener. Every other event, including moves and a release on the same row, goes to the normal
 * ListView handling.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

// A ListView whose rows are dragged to reorder: a row pressed and released over another row is
// dropped there, and the DropListener is told
public class DraggableListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	/**
	 * Adapter position under the last ACTION_DOWN. It is INVALID_POSITION when the press missed
	 * every row, and it is reset to that once a drop has been reported.
	 */
	private int iDragFrom = INVALID_POSITION;

	public DraggableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		mDropListener = dropListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int iPosition = pointToPosition((int) event.getX(), (int) event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			iDragFrom = iPosition;
		} else if (event.getAction() == MotionEvent.ACTION_UP && mDropListener != null && iDragFrom != INVALID_POSITION
				&& iPosition != INVALID_POSITION && iPosition != iDragFrom) {
			int iFrom = iDragFrom;
			iDragFrom = INVALID_POSITION;
			// The list gets a copy of the up event turned into ACTION_CANCEL, so it clears its
			// pressed state and does not treat the release as a click on the target row. The copy
			// is recycled right after.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
			mDropListener.drop(iFrom, iPosition);
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
}
