/*
 * Wraps the private preferences file "arad" with one editor that every put shares.
 */
package com.welratec.arad.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings; changes are written by {@link #flush()}.
 */
public class Preferences {

	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	public Preferences(Context context) {
		preferences = context.getSharedPreferences("arad", Context.MODE_PRIVATE);
		// Puts gather in this single editor, and the getters do not see them until flush commits
		// them.
		editor = preferences.edit();
	}

	/** the setting, or null when there is none */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public void flush() {
		// commit writes every pending put to disk at once, on the calling thread, before it
		// returns.
		editor.commit();
	}
}
