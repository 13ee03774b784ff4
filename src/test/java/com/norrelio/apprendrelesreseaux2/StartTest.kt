/*
 * Drives the app's start path under Robolectric: the launcher opens SplashActivity, which after a
 * delay starts MainActivity and finishes, unless it was destroyed first. Other tests start
 * MainActivity directly and check its toolbar, bottom bar, drawer, the one-time release notes
 * dialog, the back-key exit dialog and the stored night mode. Robolectric gives each test fresh
 * shared preferences, so the first start in a test acts as a first install, while a second start
 * in the same test sees what the first one stored.
 */
package com.norrelio.apprendrelesreseaux2

import android.app.AlertDialog
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrelio.apprendrelesreseaux2.ui.main.views.MyPreferences
import com.norrelio.apprendrelesreseaux2.ui.main.views.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {


    /** Lets time pass while the drawer slides: Robolectric draws no frames, so its scroll is stepped here. */
    private fun slide(drawer: DrawerLayout, millis: Long) = repeat((millis / 50).toInt()) {
        // Each step idles 50 ms and then lets the drawer advance its settling; 500 ms gives 10
        // steps, while 120 ms gives only 2 because the division truncates.
        idle(50)
        drawer.computeScroll()
    }

    /** Also the README's start command: it prints what the screen reached after the splash shows. */
    @Test
    fun splashShowsVersionThenOpensMain() {
        // The double bang fails the test outright if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals("Version: 2.0.7 (32)", splash.findViewById<TextView>(R.id.app_version).text.toString())
        // No activity has been started yet, so the splash waits before opening the main screen.
        assertNull(shadowOf(splash).nextStartedActivity)

        idle(3000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Builds the main screen from the exact intent the splash sent, so any extras it carries
        // reach MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.nav_view_btm).menu
        println("Écran : " + main.findViewById<Toolbar>(R.id.toolbar).title)
        // On this first start, the latest alert dialog is the release notes dialog that a later
        // test checks.
        println("Dialogue : " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        println("Barre du bas : " + (0 until bar.size()).joinToString(" | ") { bar.getItem(it).title })
        println("Accueil : " + shownText(main.findViewById(R.id.nav_host_fragment)).lines().take(5).joinToString(" | ") + " ...")
    }

    @Test
    fun splashLeftBeforeItsTimeOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.pause().stop().destroy()
        // The splash was destroyed before its delay ran out, so the pending start must have been
        // dropped along with it.
        idle(3000)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun mainScreenShowsHomeWithToolbarBarsAndServices() {
        val main = startMain()
        assertEquals(main.getString(R.string.app_name), main.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is HomeFragment)
        assertEquals(3, main.findViewById<BottomNavigationView>(R.id.nav_view_btm).menu.size())
        assertNotNull(main.findViewById<DrawerLayout>(R.id.drawer_layout))
        assertNotNull(FirebaseAnalytics.getInstance(main))
        // One start counts one launch in the rating store's shared preferences, which shows the
        // count is taken once per MainActivity creation.
        assertEquals(1, app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).getInt("launchTimes", 0))
    }

    @Test
    fun releaseNotesOnFirstStartOnlyAndCloseOpensDrawerBriefly() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Notes de version", shadowOf(dialog).title.toString())
        assertTrue(shadowOf(dialog).message.toString().contains("Version 2.0.7"))

        // The positive button opens the drawer, which then closes by itself: it is open after 500
        // ms and shut again 1500 ms later.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        slide(drawer, 500)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        slide(drawer, 1500)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // Reset forgets earlier dialogs, so a null result below means this second start, which
        // shares preferences with the first, showed no release notes.
        ShadowAlertDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun backClosesDrawerThenAsksBeforeLeaving() {
        val main = startMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        slide(drawer, 500)
        // With the drawer open, the first back press only closes it and shows no dialog.
        main.onBackPressed()
        slide(drawer, 500)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        // With the drawer closed, back shows the exit dialog; cancel dismisses it and keeps the
        // activity, while confirm finishes it.
        main.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.exit_messagetitre), dialog.findViewById<TextView>(R.id.exit_msg).text.toString())
        dialog.findViewById<Button>(R.id.cancel_btn).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.confirm_btn).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun storedAppearanceModeIsAppliedAtStart() {
        // The stored value is read during start: 0 maps to MODE_NIGHT_NO and 2 to
        // MODE_NIGHT_FOLLOW_SYSTEM.
        MyPreferences(app).darkMode = 0
        startMain()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        MyPreferences(app).darkMode = 2
        startMain()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
