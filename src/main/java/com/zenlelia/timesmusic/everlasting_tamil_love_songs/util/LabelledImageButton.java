package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

// An image button that shows its word (its content description) beside its image, which is a plain
// shape: under the image, or to its right in a bar too low for both. The word shows and hides with it.
public class LabelledImageButton extends ImageButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String strWord;
	private final boolean bWordRight;
	private final float fGap;

	public LabelledImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER); // the image makes room for the word
		// 4 dp between the image and the word.
		fGap = 4 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.BLACK);
		// 10 sp, so the word follows the user's font size.
		paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
		strWord = getContentDescription() == null ? "" : getContentDescription().toString();
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.layout_height });
		// A fixed layout_height comes back in px. match_parent and wrap_content come back
		// negative, and a missing height comes back as 0; all of these put the word under the
		// image.
		int iHeight = a.getLayoutDimension(0, 0);
		a.recycle();
		// For example, at density 2 a 24 dp height is 48 px, which is under 60, so the word goes
		// to the right.
		bWordRight = iHeight > 0 && iHeight < 30 * getResources().getDisplayMetrics().density;
		if (bWordRight)
			setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (paint.measureText(strWord) + fGap), getPaddingBottom());
		else
			setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) Math.ceil(paint.getFontSpacing()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		if (bWordRight)
			canvas.drawText(strWord, getWidth() - getPaddingRight() + fGap, (getHeight() - metrics.ascent - metrics.descent) / 2, paint);
		else
			canvas.drawText(strWord, (getWidth() - paint.measureText(strWord)) / 2,
					getHeight() - getPaddingBottom() - metrics.ascent, paint);
	}
}
