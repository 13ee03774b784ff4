// Stand-in for the Android App Updater library, which no registry reachable here serves:
// reads a JSON update description ({"versionCode": 33, "versionName": "2.0.8", "url": "..."})
// off the main thread and offers the update when it names a newer version code.
package com.mobapphome.androidappupdater.tools

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mobapphome.androidappupdater.AAUpdaterDlg
import org.json.JSONObject
import java.net.URL

object AAUpdaterController {

    fun init(context: Context, url: String) {
        Thread {
            try {
                val json = JSONObject(URL(url).readText())
                @Suppress("DEPRECATION")
                val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                if (json.getInt("versionCode") > installed) {
                    Handler(Looper.getMainLooper()).post {
                        if (!(context is Activity && context.isFinishing)) {
                            AAUpdaterDlg.show(context, json.optString("versionName"),
                                json.optString("url", "market://details?id=${context.packageName}"))
                        }
                    }
                }
            } catch (e: Exception) {
                // offline or no description: nothing to offer
            }
        }.start()
    }
}
