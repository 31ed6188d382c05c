/*
 * Setters for a loading indicator's labels for the pull, release and refreshing states, its
 * last-updated label, its drawable and its text typeface.
 */
package com.melnodex.lib.ui.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	public void setPullLabel(CharSequence pullLabel);
	public void setReleaseLabel(CharSequence releaseLabel);
	public void setRefreshingLabel(CharSequence refreshingLabel);
	public void setLastUpdatedLabel(CharSequence label);
	public void setLoadingDrawable(Drawable drawable);
	public void setTextTypeface(Typeface tf);
}
