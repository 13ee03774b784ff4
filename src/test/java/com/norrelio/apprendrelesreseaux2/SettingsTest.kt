/*
 * Tests the style picker in SettingsActivity and how the chosen style reaches every screen. The
 * style is stored as currentTheme in the "ThemePref" preferences. Premium entries and re-picking
 * the current style change nothing. A free choice is stored, returned as RESULT_OK, and restarts
 * MainActivity. A stored style must be part of each activity's theme when it is built.
 */
package com.norrelio.apprendrelesreseaux2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import androidx.appcompat.widget.Toolbar
import com.google.android.material.navigation.NavigationView
import com.norrelio.apprendrelesreseaux2.ui.main.views.AboutActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.CustomWebActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.GetProActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.HelpActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.StationActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.reseauxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The same preference file the app reads; the tests inspect and seed the style here.
     */
    private val themePref = app.getSharedPreferences("ThemePref", Context.MODE_PRIVATE)

    @Test
    fun freeStylesAreStoredAndRestartMainPremiumOnesAreNot() {
        val main = startMain()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        val request = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, request.intent).setup().get()
        // With nothing stored, the style is reported as "Bleu".
        assertEquals("Bleu", label(screen, R.id.style_status))

        // Entry 5 is premium: it shows a toast, stores nothing and leaves the screen open.
        choose(screen, R.id.card_style, 5)
        assertEquals("Passez au Premium pour utiliser ce beau style", ShadowToast.getTextOfLatestToast())
        assertFalse(themePref.contains("currentTheme"))
        assertFalse(screen.isFinishing)

        // Picking entry 0, the current style, closes the dialog but neither stores anything nor
        // finishes.
        val same = choose(screen, R.id.card_style, 0)
        assertFalse(same.isShowing)
        assertFalse(screen.isFinishing)

        // Entry 1 is stored, returned in the result intent, triggers a fresh MainActivity and
        // finishes settings.
        choose(screen, R.id.card_style, 1)
        assertEquals(1, themePref.getInt("currentTheme", -1))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("currentTheme", -1))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(screen.isFinishing)

        // Handing that result back to the original main screen must finish it; a new settings
        // screen then shows style 1 as "Rouge".
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertTrue(main.isFinishing)
        assertEquals("Rouge", label(settings(), R.id.style_status))
    }

    @Test
    fun storedStyleIsInEveryScreenBeforeInflation() {
        // Stored before any screen is built, so each activity must apply it while it is created.
        themePref.edit().putInt("currentTheme", 2).commit()
        val green = Color.parseColor("#2E7D32")
        val screens = listOf(SplashActivity::class.java, MainActivity::class.java, SettingsActivity::class.java,
            CustomWebActivity::class.java, GetProActivity::class.java, HelpActivity::class.java,
            AboutActivity::class.java, reseauxActivity::class.java, StationActivity::class.java)
        for (screen in screens) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            val value = TypedValue()
            // With resolveRefs true, a color reference is followed, so value.data holds the final
            // color.
            activity.theme.resolveAttribute(R.attr.colorPrimary, value, true)
            // The class name is the assertion message, so a failure names the screen that kept
            // another color.
            assertEquals(screen.name, green, value.data)
        }
        // The main toolbar must also be painted with the stored style's color, not only the theme
        // attribute.
        val toolbar = startMain().findViewById<Toolbar>(R.id.toolbar)
        assertEquals(green, (toolbar.background as ColorDrawable).color)
    }
}
