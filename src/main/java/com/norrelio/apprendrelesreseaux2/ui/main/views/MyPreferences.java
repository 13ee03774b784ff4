/*
 * Reads and writes a single int in the app-private shared-preferences file "MyPreferences". Every
 * instance opens the same file by name, so a value set through one instance is read back by any
 * other.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored day/night choice: 0 day, 1 night, 2 follow the system (the default).
 */
public class MyPreferences {

    private static final String DARK_MODE = "darkMode";
    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    public int getDarkMode() {
        return preferences.getInt(DARK_MODE, 2);
    }

    public void setDarkMode(int darkMode) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getDarkMode() call right after this one already returns the new value.
        preferences.edit().putInt(DARK_MODE, darkMode).apply();
    }
}
