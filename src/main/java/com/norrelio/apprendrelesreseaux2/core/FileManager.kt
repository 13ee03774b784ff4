package com.norrelio.apprendrelesreseaux2.core

import android.content.Context

object FileManager {

    /**
     * The whole text of a raw resource, read as UTF-8.
     */
    fun readFromRaw(context: Context, resId: Int): String {
        // use closes the stream even when reading throws. The whole resource is held in memory as
        // one string.
        return context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }
}
