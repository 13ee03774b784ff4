package com.norrelio.apprendrelesreseaux2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

val app: Context get() = RuntimeEnvironment.getApplication()

/**
 * Runs main-looper tasks due within millis. The default 0 runs only what is already posted.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** MainActivity as the app reaches it once the release notes were seen on a first start. */
fun startMain(): MainActivity {
    // commit writes synchronously, so the flag is stored before MainActivity starts and no
    // first-start screen appears.
    app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("firstStart", false).commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** The next intent the app started, from any of its screens. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** The options menu as the host builds it from the activity's own onCreateOptionsMenu. */
fun optionsMenu(activity: Activity): Menu = MenuBuilder(activity).also { activity.onCreateOptionsMenu(it) }

/** Every text a view tree shows, one per line. */
fun shownText(view: View): String = when (view) {
    is ViewGroup -> (0 until view.childCount).joinToString("\n") { shownText(view.getChildAt(it)) }
    is TextView -> view.text.toString()
    else -> ""
}

/** A device with no store app but a browser: market: links fail, http ones open. */
fun browserOnly(url: String) {
    // With checkActivities on, starting an intent that no activity resolves throws. That is how
    // market: links fail here.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    val info = ResolveInfo()
    info.activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), info)
}

fun settings(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

fun label(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

/** Opens a Settings card and picks entry [which] of its list dialog. */
fun choose(activity: Activity, card: Int, which: Int): AlertDialog {
    activity.findViewById<View>(card).performClick()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    // Both the position and the id are which. The dialog's item listener receives the index.
    dialog.listView.performItemClick(null, which, which.toLong())
    // Lets work posted by the click, such as the dismiss or the preference write, run before the
    // caller asserts.
    idle()
    return dialog
}
