package com.melnodex.lib.ui.pulltorefresh.library.internal;

import android.view.View;

/**
 * Allows an outsider to override the setEmptyView method in a generic manner
 */
public interface EmptyViewMethodAccessor {
	void setEmptyView(View emptyView);
	/**
	 * A second entry point kept separate from the overridable setEmptyView.
	 */
	void setEmptyViewInternal(View emptyView);
}
