// Stand-in for the RateThisApp library, which no registry reachable here serves: it counts
// launches, remembers the install date and asks once for a rating when both thresholds are met.
package com.kobakei.ratethisapp

import android.app.AlertDialog
import android.content.Context

object RateThisApp {
    private const val PREFS = "RateThisApp"
    private const val KEY_INSTALL_DATE = "installDate"
    private const val KEY_LAUNCH_TIMES = "launchTimes"
    private const val KEY_OPT_OUT = "optOut"
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    private var config = Config(7, 10)
    private var callback: Callback? = null

    class Config(val criteriaInstallDays: Int, val criteriaLaunchTimes: Int)

    interface Callback {
        fun onYesClicked()
        fun onNoClicked()
        fun onCancelClicked()
    }

    fun init(config: Config) {
        this.config = config
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun onCreate(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        if (!prefs.contains(KEY_INSTALL_DATE)) edit.putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
        edit.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply()
    }

    fun showRateDialogIfNeeded(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val days = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / DAY_MILLIS
        if (prefs.getBoolean(KEY_OPT_OUT, false) || days < config.criteriaInstallDays
            || prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.criteriaLaunchTimes) return false
        val optOut = { prefs.edit().putBoolean(KEY_OPT_OUT, true).apply() }
        AlertDialog.Builder(context)
            .setTitle("Noter l'application")
            .setMessage("Si vous aimez cette application, prenez un moment pour la noter. Merci !")
            .setPositiveButton("Noter") { _, _ -> optOut(); callback?.onYesClicked() }
            .setNegativeButton("Non merci") { _, _ -> optOut(); callback?.onNoClicked() }
            .setNeutralButton("Plus tard") { _, _ -> callback?.onCancelClicked() }
            .setOnCancelListener { callback?.onCancelClicked() }
            .show()
        return true
    }
}
