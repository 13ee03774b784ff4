/*
 * Shows the screen offering the paid edition. On creation it reads the saved colour index from the
 * "ThemePref" preferences and layers the matching overlay style onto the activity theme. It then
 * inflates its layout and sets its title. The button handler opens the store listing, and closing
 * the screen plays a slide animation.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.norrelio.apprendrelesreseaux2.R

class GetProActivity : AppCompatActivity() {


    lateinit var sharedPreferences: SharedPreferences
    var appTheme = 2 // Variable pour le thème
    /**
     * The colour index is stored under this key in the "ThemePref" file, and HelpActivity reads
     * the same key string.
     */
    private val themeKey = "currentTheme"

    override fun onCreate(savedInstanceState: Bundle?) {

        // The preferences must be loaded before applyStyle reads them. The overlay goes on before
        // super.onCreate and setContentView, so every view inflated afterwards resolves its
        // attributes from the chosen colour.
        sharedPreferences = this.getSharedPreferences("ThemePref", Context.MODE_PRIVATE)
        applyStyle()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_pro)
        title = getString(R.string.getpro)
    }

    /**
     * The toolbar Up arrow acts like the back key and returns true to mark the event handled, and
     * back ends in finish below, so the slide animation runs here too.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Every way of closing this screen passes through here. The transition is set right after
     * super.finish(), because a pending transition applies to that finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }


    /**
     * Opens the paid app's listing with a market: URI. If no installed app handles that scheme,
     * startActivity throws ActivityNotFoundException and the same listing is opened as an https
     * page instead.
     */
    fun btnget(view: View) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.apprendrelesreseaux2PRO")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Pas de Play Store : ouvrir la page dans le navigateur
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.apprendrelesreseaux2PRO")
                )
            )
        }
    }
    private fun applyStyle() {
        // A missing value defaults to 0, which gives blue. Each of 0..10 maps to one overlay, and
        // any other number matches no branch, so the base theme stays as is. Passing true lets the
        // overlay replace attributes the base theme already sets.
        when (sharedPreferences.getInt(themeKey, 0)) {
            0 -> theme.applyStyle(R.style.OverlayThemeBlue, true)
            1 -> theme.applyStyle(R.style.OverlayThemeRed, true)
            2 -> theme.applyStyle(R.style.OverlayThemeGreen, true)
            3 -> theme.applyStyle(R.style.OverlayThemeOrange, true)
            4 -> theme.applyStyle(R.style.OverlayThemeIndigo, true)
            5 -> theme.applyStyle(R.style.OverlayThemeWine, true)
            6 -> theme.applyStyle(R.style.OverlayThemeViolet, true)
            7 -> theme.applyStyle(R.style.OverlayThemeTomato, true)
            8 -> theme.applyStyle(R.style.OverlayThemeSepia, true)
            9 -> theme.applyStyle(R.style.OverlayThemeLime, true)
            10 -> theme.applyStyle(R.style.OverlayThemeArsenic, true)
        }
    }
}
