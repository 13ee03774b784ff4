/*
 * Displays a help screen whose layout and title come from constructor parameters, so subclasses
 * can reuse the same setup with other content. On creation it loads the saved colour index from
 * "ThemePref", overlays the matching style on the theme and then inflates the layout.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.norrelio.apprendrelesreseaux2.R

/**
 * Both parameters have defaults, so Kotlin also emits a no-argument constructor. Subclasses pass
 * their own layout resource and title.
 */
open class HelpActivity(
    private val layout: Int = R.layout.activity_help,
    private val titre: String = "Aide"
) : AppCompatActivity() {


    lateinit var sharedPreferences: SharedPreferences
    var appTheme = 2 // Variable pour le thème
    private val themeKey = "currentTheme"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Here the overlay is applied after super.onCreate but still before setContentView, so the
        // inflated layout picks up the chosen colours.
        sharedPreferences = this.getSharedPreferences("ThemePref", Context.MODE_PRIVATE)
        applyStyle()

        setContentView(layout)
        title = titre
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow behaves like back and returns true to mark the event handled.
        onBackPressed()
        return true
    }


    private fun applyStyle() {
        // This uses the same index-to-overlay table as GetProActivity. A missing value gives 0
        // (blue), and values outside 0..10 leave the base theme unchanged.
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
