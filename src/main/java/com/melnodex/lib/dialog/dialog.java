/*
 * Declares one private method that takes a Context and has an empty body.
 */
package com.melnodex.lib.dialog;

import android.content.Context;

public class dialog {
	
	private void showExitGameAlert(Context context){
	}
}
