package com.norrelio.apprendrelesreseaux2

import androidx.appcompat.app.AppCompatDelegate
import com.norrelio.apprendrelesreseaux2.ui.main.views.MyPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On its own: AppCompat keeps every delegate in a static list and a night mode change recreates
 * them all, so screens that other tests left behind would be recreated too.
 */
@RunWith(RobolectricTestRunner::class)
class AppearanceTest {

    @Test
    fun appearanceModeIsStoredAppliedAndShown() {
        val first = settings()
        assertEquals("Mode Automatique", label(first, R.id.theme_mode))

        // Entry 1 stores night mode 1, which maps to MODE_NIGHT_YES. The dialog must close after
        // the pick.
        val dialog = choose(first, R.id.card_theme, 1)
        assertFalse(dialog.isShowing)
        assertEquals(1, MyPreferences(app).darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A fresh settings screen is built, so the label comes from the stored value and not from
        // the old view.
        assertEquals("Mode sombre", label(settings(), R.id.theme_mode))
    }
}
