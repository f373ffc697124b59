/*
 * A TextView whose background works as a progress bar. setMaxValue stores the scale, and setValue
 * converts a progress value into a clip level on the background's second layer. setMaxValue must
 * run first with a non-zero value, or the division in setValue throws.
 */
package com.dranovo.castom_view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TimeLine extends TextView {
	ClipDrawable barValue;
	private int mMaxValue;

	public TimeLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeLine(Context context) {
		super(context);
	}

	///////////////////////////
	/// setMaxValue ///
	///////////////////////////
	public void setMaxValue(int maxValue) {
		mMaxValue = maxValue;
	}

	///////////////////////////
	/// setValue ///
	///////////////////////////
	public synchronized void setValue(int progress) {
		// Requires the background to be a LayerDrawable whose layer at index 1 is a ClipDrawable;
		// otherwise the casts throw.
		LayerDrawable progressDrawable = (LayerDrawable) getBackground();
		barValue = (ClipDrawable) progressDrawable.getDrawable(1);
		// ClipDrawable levels run from 0 to 10000, so progress 30 with a maximum of 60 gives level
		// 5000, half the bar.
		final int level = progress * 10000 / mMaxValue;
		barValue.setLevel(level);
		drawableStateChanged();
	}
}// END CLASS
