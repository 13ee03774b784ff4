/*
 * Robolectric tests for MainActivity's three ways of moving around: the bottom bar, the drawer
 * menu and the options menu, plus the About screen. The fields hold the exact URLs the app is
 * expected to view. Fragment swaps are checked through shown, activity starts through nextStarted,
 * and settings through the activity's for-result queue.
 */
package com.norrelio.apprendrelesreseaux2

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.norrelio.apprendrelesreseaux2.ui.main.views.AboutActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.CustomWebActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.GetProActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.fragments.AboutFragment
import com.norrelio.apprendrelesreseaux2.ui.main.views.fragments.HomeFragment
import com.norrelio.apprendrelesreseaux2.ui.main.views.fragments.QuizFragment
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.reseauxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /**
     * The update and web-rating entries use this http address, while the store-app rating uses a
     * market: link.
     */
    private val store = "http://play.google.com/store/apps/details?id=com.norrelio.apprendrelesreseaux2"
    private val moreApps = "https://play.google.com/store/apps/dev?id=1234567890123456789"
    private val telegram = "https://t.me/joinchat/EXAMPLE_INVITE"

    private fun shown(main: MainActivity): Fragment? {
        // Running the main looper first lets pending fragment transactions finish before the
        // container is looked up.
        idle()
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
    }

    private fun assertOpened(activity: Class<out Activity>) =
        assertEquals(activity.name, nextStarted()!!.component!!.className)

    private fun assertViews(url: String) {
        val intent = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun bottomBarSwitchesFragmentsAndTitles() {
        val main = startMain()
        val bar = main.findViewById<BottomNavigationView>(R.id.nav_view_btm)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)

        // Setting selectedItemId runs the bar's listener just as a tap would, so the fragment and
        // the toolbar title both change.
        bar.selectedItemId = R.id.navigation_quiz
        assertTrue(shown(main) is QuizFragment)
        assertEquals("Quiz", toolbar.title.toString())

        bar.selectedItemId = R.id.navigation_about
        assertTrue(shown(main) is AboutFragment)
        assertEquals("À propos", toolbar.title.toString())
        assertTrue(shownText(shown(main)!!.requireView()).contains("Version 2.0.7 (32)"))

        bar.selectedItemId = R.id.navigation_home
        assertTrue(shown(main) is HomeFragment)
        assertEquals(main.getString(R.string.app_name), toolbar.title.toString())
    }

    @Test
    fun drawerEntriesOpenTheirScreens() {
        val main = startMain()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // performIdentifierAction runs the entry's handler as if it had been tapped in the drawer.
        val pick = { id: Int -> menu.performIdentifierAction(id, 0) }

        pick(R.id.nav_quiz); assertTrue(shown(main) is QuizFragment)
        pick(R.id.nav_about); assertTrue(shown(main) is AboutFragment)
        pick(R.id.nav_home); assertTrue(shown(main) is HomeFragment)
        pick(R.id.nav_reseau); assertOpened(reseauxActivity::class.java)
        pick(R.id.nav_logiciel)
        val page = nextStarted()!!
        assertEquals(CustomWebActivity::class.java.name, page.component!!.className)
        assertEquals(main.getString(R.string.page_12), page.getStringExtra("url"))
        pick(R.id.nav_settings)
        // Settings is started for a result with request code 0, which MainActivity later receives
        // when a style is picked.
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, settings.intent.component!!.className)
        assertEquals(0, settings.requestCode)
        // Drops the settings start from the app-wide list, so the next assertOpened reads the
        // GetPro intent and not this one.
        nextStarted()
        pick(R.id.action_getpro); assertOpened(GetProActivity::class.java)
        pick(R.id.nav_share)
        assertEquals(main.getString(R.string.message_send), nextStarted()!!.getStringExtra(Intent.EXTRA_TEXT))
        pick(R.id.nav_noter); assertViews("market://details?id=com.norrelio.apprendrelesreseaux2")
        pick(R.id.nav_moreapp); assertViews(moreApps)
        pick(R.id.nav_telegramgroup); assertViews(telegram)
        // Every drawer entry above leaves the main screen open; only the exit entry finishes it.
        assertFalse(main.isFinishing)
        pick(R.id.nav_exit); assertTrue(main.isFinishing)
    }

    @Test
    fun optionsMenuRunsEachEntry() {
        val main = startMain()
        val menu = optionsMenu(main)
        val pick = { id: Int -> main.onOptionsItemSelected(menu.findItem(id)) }

        pick(R.id.action_settings)
        // The settings entry shows a pro toast but still opens SettingsActivity for a result.
        assertEquals("Veuillez  Activer la version PRO", ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(main).nextStartedActivityForResult.requestCode)
        assertOpened(SettingsActivity::class.java)
        pick(R.id.action_getpro); assertOpened(GetProActivity::class.java)
        pick(R.id.action_update); assertViews(store)
        pick(R.id.action_about); assertOpened(AboutActivity::class.java)
        pick(R.id.action_share)
        assertTrue(nextStarted()!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("com.norrelio.apprendrelesreseaux2"))
        pick(R.id.action_telegramgroup); assertViews(telegram)
        pick(R.id.action_moreapp); assertViews(moreApps)
        pick(R.id.action_contact)
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(main.getString(R.string.dev_mail), mail.data!!.schemeSpecificPart)
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        pick(R.id.action_versionnote)
        assertEquals("Notes de version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // The exit entry does not finish at once. It shows a dialog whose exit_msg view holds
        // exit_messagetitre.
        pick(R.id.action_exit)
        assertEquals(main.getString(R.string.exit_messagetitre),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.exit_msg).text.toString())

        // no store app: the rating falls back to the web page
        browserOnly(store)
        pick(R.id.action_noter); assertViews(store)
    }

    @Test
    fun aboutPageShowsVersionAndContact() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("À propos", about.title.toString())
        val text = shownText(about.findViewById(android.R.id.content))
        assertTrue(text.contains("Version 2.0.7 (32)"))
        assertTrue(text.contains(about.getString(R.string.dev_mail)))
    }
}
