/*
 * Extends PackageAdapter with a view method that takes a row position, a recycled view and a
 * parent, and returns the row to show. It keeps the row's widgets in a ViewHolder stored as the
 * view's tag.
 */
package com.melnodex.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class test extends PackageAdapter{

	public test(Context ctx) {
		super(ctx);
	}

	@Override
	public View view(int position, View contentView, ViewGroup parent) {
		View output = null;
			if (contentView == null) {
				final ViewHolder holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				contentView.setTag(holder);
			} else {
				// A recycled row is returned unchanged. Its tag must hold a ViewHolder, or the
				// cast throws ClassCastException.
				final ViewHolder holder = (ViewHolder) contentView.getTag();
				output = contentView;
			}

		return output;
	}
	
	public final class ViewHolder {
		public TextView info;
		public ImageView img;
		public TextView title;
		public Button viewBtn;
	}

}
