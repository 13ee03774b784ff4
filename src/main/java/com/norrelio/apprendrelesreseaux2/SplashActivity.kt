/*
 * Shows a splash screen styled with the user's stored colour overlay, then moves on to
 * MainActivity. onCreate reads the style index from the "ThemePref" preferences and applies it
 * before inflating the layout. It then writes a fixed version label and posts the delayed launch
 * on the handler field, which onDestroy clears.
 */
package com.norrelio.apprendrelesreseaux2

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.norrelio.apprendrelesreseaux2.ui.main.views.MyPreferences

class SplashActivity : AppCompatActivity() {
    lateinit var sharedPreferences: SharedPreferences
    private val SPLASH_TIME_OUT: Long = 3000 // 3 sec
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, the main thread. onCreate and onDestroy both use this one instance.
     */
    private val handler = Handler()
    private val themeKey = "currentTheme"
    var appTheme = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
        *    Set application starting screen
        * */
        sharedPreferences = getSharedPreferences("ThemePref", MODE_PRIVATE)
        // Must precede setContentView so that the splash layout is inflated with the overlay.
        applyStyle()

        setContentView(R.layout.activity_splash)

        findViewById<TextView>(R.id.app_version).text = "Version: 2.0.7 (32)"
        
        // MainActivity opens after SPLASH_TIME_OUT, 3000 ms, unless the splash is destroyed first.
        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // Called right after startActivity so that the pair of slide animations replaces the
            // default transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        }, SPLASH_TIME_OUT)

    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun checkTheme() {
        when (MyPreferences(this).darkMode){
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // Day mode
                delegate.applyDayNight()

            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // Night
                delegate.applyDayNight()
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) //Automatic
                delegate.applyDayNight()
            }
        }
    }

    /**
     * Uses the same index-to-overlay mapping as SettingsActivity.applyStyle, with force set to
     * true. A missing key gives index 0, and values outside 0–10 apply no overlay.
     */
    private fun applyStyle()
    {
        when (sharedPreferences.getInt(themeKey, 0))
        {
            0 -> theme.applyStyle(R.style.OverlayThemeBlueNoActionBar, true) // Blue - default
            1 -> theme.applyStyle(R.style.OverlayThemeRedNoActionBar, true) // Red
            2 -> theme.applyStyle(R.style.OverlayThemeGreenNoActionBar, true) // Green
            3 -> theme.applyStyle(R.style.OverlayThemeOrangeNoActionBar, true) // Orange
            4 -> theme.applyStyle(R.style.OverlayThemeIndigoNoActionBar, true) // Indigo
            5 -> theme.applyStyle(R.style.OverlayThemeWineNoActionBar, true) // Wine
            6 -> theme.applyStyle(R.style.OverlayThemeVioletNoActionBar, true) // Violet
            7 -> theme.applyStyle(R.style.OverlayThemeTomatoNoActionBar, true) // Tomato
            8 -> theme.applyStyle(R.style.OverlayThemeSepiaNoActionBar, true) // Sepia
            9 -> theme.applyStyle(R.style.OverlayThemeLimeNoActionBar, true) // Lime
            10 -> theme.applyStyle(R.style.OverlayThemeArsenicNoActionBar, true) // Arsenic

        }
    }
}
