/*
 * Robolectric tests for the home screen's lesson buttons and the screens they reach. Each test
 * clicks a view, takes the intent the app started with nextStarted, and either checks that intent
 * or builds its activity with open to inspect titles, text and menus. This covers the native
 * lessons, the web pages loaded from assets, the pro buttons, the shared lesson menu, the
 * store-or-web fallback of GetProActivity and the help page.
 */
package com.norrelio.apprendrelesreseaux2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.norrelio.apprendrelesreseaux2.ui.main.views.AboutActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.CustomWebActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.GetProActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.HelpActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.reseauxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LessonsTest {

    private fun home(): View = startMain().findViewById(R.id.nav_host_fragment)

    /**
     * Builds whichever activity class the started intent names and passes the intent along, so the
     * activity sees its extras. T is only what the caller expects, and the cast is unchecked.
     */
    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup() runs the activity through create, start and resume, so its views and action bar
        // exist before the assertions.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun tutorialButtonsOpenTheirLessons() {
        val home = home()
        val lessons = listOf(
            Triple(R.id.btnreseaur, "Réseau", "Qu'est-ce qu'un réseau informatique ?"),
            Triple(R.id.btnnaissance, "Naissance des réseaux", "La naissance des réseaux"),
            Triple(R.id.btnNoeud, "Le nœud", "Le nœud"),
            Triple(R.id.btnserveur, "Le serveur", "Le serveur"),
            Triple(R.id.btnreseauhomegene, "Réseaux homogènes", "Les réseaux homogènes"),
            Triple(R.id.btndefinitionprotocole, "Protocole", "Définition d'un protocole"),
            Triple(R.id.btntopologie, "Topologie", "La topologie d'un réseau"),
            Triple(R.id.btnstation, "Station de travail", "La station de travail"),
            Triple(R.id.btnreseauheterogene, "Réseaux hétérogènes", "Les réseaux hétérogènes"))
        // Collecting class names proves that the nine buttons open nine different activity
        // classes, not one class under several titles.
        val classes = HashSet<String>()
        for ((button, title, heading) in lessons) {
            home.findViewById<View>(button).performClick()
            val lesson = open<reseauxActivity>(nextStarted()!!)
            classes.add(lesson.javaClass.name)
            assertEquals(title, lesson.title.toString())
            assertTrue(lesson.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            // The content's texts are joined in view-tree order, so the heading must be the first
            // text the lesson shows.
            assertTrue(shownText(lesson.findViewById(android.R.id.content)).startsWith(heading))
            // The up arrow must be handled (true) and must close the lesson rather than open
            // another screen.
            assertTrue(lesson.onSupportNavigateUp())
            assertTrue(lesson.isFinishing)
        }
        assertEquals(9, classes.size)
    }

    @Test
    fun webLessonButtonsLoadTheirPages() {
        val home = home()
        val pages = mapOf(
            R.id.btnlan to R.string.page_02, R.id.btnvlan to R.string.page_006, R.id.btnman to R.string.page_03,
            R.id.btnwan to R.string.page_04, R.id.btnvpn to R.string.page_OO7, R.id.btnwlan to R.string.page_05,
            R.id.btnpan to R.string.page_009, R.id.btnrepeteur to R.string.page_001, R.id.btnhub to R.string.page_002,
            R.id.btnswitch to R.string.page_003, R.id.btnrouteur to R.string.page_004,
            R.id.btncartereseau to R.string.page_005, R.id.btntoplogier to R.string.page_06,
            R.id.btnmodediffusion to R.string.page_09, R.id.btnmodeconnexion to R.string.page_10,
            R.id.btnquaportelesreseaux to R.string.page_11, R.id.btnlogicielreseax to R.string.page_12,
            R.id.btnnormalisation to R.string.page_13, R.id.btnarchitecture to R.string.page_14,
            R.id.btnencapsulation to R.string.page_15, R.id.btnmodelosi to R.string.page_16,
            R.id.btnmodeltcp to R.string.page_17, R.id.btnpaquet to R.string.page_18,
            R.id.btnadressage to R.string.page_19, R.id.btnclasseip to R.string.page_20,
            R.id.btnmasque to R.string.page_21, R.id.btnipv6 to R.string.page_23)
        // All 27 buttons must point at distinct page strings, so no two buttons share a page.
        assertEquals(27, pages.values.map { app.getString(it) }.toSet().size)
        for ((button, page) in pages) {
            home.findViewById<View>(button).performClick()
            val intent = nextStarted()!!
            assertEquals(CustomWebActivity::class.java.name, intent.component!!.className)
            val url = app.getString(page)
            assertEquals(url, intent.getStringExtra("url"))
            val html = app.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().readText()
            // The URL is the assertion message, so a failure names the page that has no title tag.
            assertTrue(url, Regex("<title>.+</title>").containsMatchIn(html))
        }

        home.findViewById<View>(R.id.btnlan).performClick()
        val web = open<CustomWebActivity>(nextStarted()!!)
        val view = web.findViewById<WebView>(R.id.webView)
        // The shadow WebView only records the URL it was asked to load.
        assertEquals(app.getString(R.string.page_02), shadowOf(view).lastLoadedUrl)
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // Nothing is loaded for real, so the test calls the client's onPageFinished itself. That
        // call must copy the page title into the toolbar and dismiss the progress dialog shown
        // while loading.
        shadowOf(view).webViewClient.onPageFinished(view, shadowOf(view).lastLoadedUrl)
        assertEquals(view.title, web.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertFalse(progress.isShowing)
    }

    @Test
    fun proButtonsToastThenOpenGetProAndReadOnlineOnlyToasts() {
        val home = home()
        home.findViewById<View>(R.id.btnplus).performClick()
        assertEquals("Veillez passez à  la version PRO", ShadowToast.getTextOfLatestToast())
        assertEquals(GetProActivity::class.java.name, nextStarted()!!.component!!.className)

        home.findViewById<View>(R.id.btngetpro).performClick()
        assertEquals("Activer la version PRO", ShadowToast.getTextOfLatestToast())
        assertEquals(GetProActivity::class.java.name, nextStarted()!!.component!!.className)

        home.findViewById<View>(R.id.btnlireenligne).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("bientôt"))
        // Null means this button started no activity at all.
        assertNull(nextStarted())
    }

    @Test
    fun lessonMenusOfferAppsRatingShareContactAbout() {
        val web = Robolectric.buildActivity(CustomWebActivity::class.java,
            Intent().putExtra("url", app.getString(R.string.page_02))).setup().get()
        for (lesson in listOf(web, Robolectric.buildActivity(reseauxActivity::class.java).setup().get())) {
            val menu = optionsMenu(lesson)
            assertEquals(5, menu.size())
            // Selects a menu entry and returns the intent that selection started. It fails if the
            // entry started nothing.
            val pick = { id: Int -> lesson.onOptionsItemSelected(menu.findItem(id)); nextStarted()!! }
            assertTrue(pick(R.id.action_moreapp).dataString!!.startsWith("https://play.google.com/store/apps/dev?id="))
            assertEquals("market://details?id=com.norrelio.apprendrelesreseaux2", pick(R.id.action_noter).dataString)
            assertEquals(Intent.ACTION_SEND, pick(R.id.action_share).action)
            // The contact entry starts a chooser that wraps a mailto intent. The scheme-specific
            // part of that intent's URI is the bare address, checked against dev_mail.
            val mail = pick(R.id.action_contact).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(app.getString(R.string.dev_mail), mail.data!!.schemeSpecificPart)
            assertEquals(AboutActivity::class.java.name, pick(R.id.action_about).component!!.className)
            assertTrue(lesson.onSupportNavigateUp())
            assertTrue(lesson.isFinishing)
        }
    }

    @Test
    fun getProButtonOpensStorePageOrWebPage() {
        val pro = Robolectric.buildActivity(GetProActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.getpro), pro.title.toString())
        val found = ArrayList<View>()
        // single() fails unless exactly one view in the window shows this text.
        pro.window.decorView.findViewsWithText(found, "Obtenir la version PRO", View.FIND_VIEWS_WITH_TEXT)
        val button = found.single()

        button.performClick()
        assertEquals("market://details?id=com.example.apprendrelesreseaux2PRO", nextStarted()!!.dataString)

        val web = "https://play.google.com/store/apps/details?id=com.example.apprendrelesreseaux2PRO"
        browserOnly(web)
        button.performClick()
        assertEquals(web, nextStarted()!!.dataString)
    }

    @Test
    fun helpPageHasItsTitle() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertEquals("Aide", help.title.toString())
        assertTrue(shownText(help.findViewById(android.R.id.content)).startsWith("Aide"))
    }
}
