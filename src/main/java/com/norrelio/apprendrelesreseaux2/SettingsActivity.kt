/*
 * Lets the user pick a day/night mode and a colour style for the app. onCreate reads both choices
 * and overlays the stored style onto the theme before inflating the layout. It then fills the two
 * status labels and wires each card to a single-choice dialog. The night mode lives in
 * MyPreferences.darkMode (0 day, 1 night, 2 system), while the style index 0–10 lives under
 * "currentTheme" in the "ThemePref" preferences, the same file and key SplashActivity reads. A
 * style change is stored, then MainActivity is started and this activity finishes so that new
 * screens pick up the overlay.
 */
package com.norrelio.apprendrelesreseaux2

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView

import com.norrelio.apprendrelesreseaux2.ui.main.views.MyPreferences

import java.util.Objects

class SettingsActivity : AppCompatActivity() {

    /**
     * Preference key for the style index, also reused as the extra name in the result intent built
     * by chooseStyleDialog.
     */
    private val themeKey = "currentTheme"
    var appTheme = 2
    /**
     * Set in onCreate before applyStyle runs; reading it any earlier would throw because it is
     * lateinit.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appTheme = MyPreferences(this).darkMode
        sharedPreferences = getSharedPreferences("ThemePref", MODE_PRIVATE)
        // A theme overlay only affects views inflated after it, so this must come before
        // setContentView.
        applyStyle()
        setContentView(R.layout.activity_settings)
        title = "Paramètres"
        setSupportActionBar(findViewById(R.id.toolbar))

        Objects.requireNonNull(supportActionBar)?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //check theme
        checkTheme()

        //initialize style
        checkStyle()
            val cardTheme = findViewById<CardView>(R.id.card_theme)
            cardTheme.setOnClickListener {
                chooseThemeDialog()
            }

            val cardStyle = findViewById<CardView>(R.id.card_style)
            cardStyle.setOnClickListener {
                chooseStyleDialog()
            }

    }

    /**
     * Preselects the current darkMode, so the stored value doubles as the list index. Tapping item
     * 1 sets MODE_NIGHT_YES, stores 1 and reapplies day/night at once. Taps are matched only for
     * 0–2, which must follow the order of R.array.theme_mode.
     */
    private fun chooseThemeDialog() {

        //alert dialog
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Mode d'apparence")
        builder.setSingleChoiceItems(resources.getStringArray(R.array.theme_mode),
            MyPreferences(this).darkMode
        ) { dialog, which ->

            //handle item clicks
            when(which){
                0 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // Day mode
                    MyPreferences(this).darkMode = 0
                    delegate.applyDayNight()
                    dialog.dismiss()
                }
                1 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // Night
                    MyPreferences(this).darkMode = 1
                    delegate.applyDayNight()
                    dialog.dismiss()
                }
                2 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) //Automatic
                    MyPreferences(this).darkMode = 2
                    delegate.applyDayNight()
                    dialog.dismiss()
                }
            }
        }.setPositiveButton(getString(R.string.action_non)) { dialog, which ->
            //dismiss dialog
        }
        //show dialog
        val dialog = builder.create()
        dialog.show()

    }


    /**
     * Applies a style by storing its index and restarting from MainActivity, since an overlay is
     * only read when an activity is created. Example: the stored index is 0 and the user taps 2.
     * "currentTheme" becomes 2, RESULT_OK carries currentTheme=2, MainActivity starts and this
     * activity finishes. Tapping the index already stored just closes the dialog.
     */
    private fun chooseStyleDialog() {

        //alert dialog
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Choisissez le style")
        // style selected before the dialog was opened
        val checkedItem = sharedPreferences.getInt(themeKey, 0)
        builder.setSingleChoiceItems(resources.getStringArray(R.array.theme_styles),
            checkedItem
        ) { dialog, which ->
            //handle item clicks
            when(which){
                0 -> {
                    // The write happens before the comparison, so re-selecting the same index
                    // rewrites an identical value.
                    sharedPreferences.edit().putInt(themeKey, 0).apply()
                    if (checkedItem == 0)
                        dialog.dismiss()
                    else {
                        val intent = Intent()
                        intent.putExtra(themeKey, 0)
                        setResult(Activity.RESULT_OK, intent)
                        val intent2 = Intent(this, MainActivity::class.java)
                        startActivity(intent2)
                        finish()
                    }
                }
                1 -> {
                    sharedPreferences.edit().putInt(themeKey, 1).apply()
                    if (checkedItem == 1)
                        dialog.dismiss()
                    else {
                        val intent = Intent()
                        intent.putExtra(themeKey, 1)
                        setResult(Activity.RESULT_OK, intent)
                        val intent2 = Intent(this, MainActivity::class.java)
                        startActivity(intent2)
                        finish()
                    }
                }
                2 -> {
                    sharedPreferences.edit().putInt(themeKey, 2).apply()
                    if (checkedItem == 2) // if the selected theme is the same as the previous, the dialog is just dismissed
                        dialog.dismiss()
                    else {
                        val intent = Intent()
                        intent.putExtra(themeKey, 2)
                        setResult(Activity.RESULT_OK, intent)
                        val intent2 = Intent(this, MainActivity::class.java)
                        startActivity(intent2)
                        finish()
                    }

                }
                // Indexes 3 to 10 are never stored here. They only show the premium toast, and the
                // dialog stays open, so the stored style keeps its old value.
                3,4,5,6,7,8,9,10 -> {
                    getPro()
                }
            }
        }.setPositiveButton(getString(R.string.action_non)) { dialog, which ->
            //dismiss dialog
        }
        //show dialog
        val dialog = builder.create()
        dialog.show()

    }

    /**
     * Maps the stored style index to its display name in style_status; an index outside 0–10
     * leaves the label as the layout defined it. This activity itself only ever stores 0–2.
     */
    private fun checkStyle() {

        when (sharedPreferences.getInt(themeKey, 0)){
            0 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Bleu"
            }

            1 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Rouge"
            }

            2 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Vert"
            }

            3 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Orange"
            }

            4 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Indigo"
            }


            5 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Wine"
            }

            6 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Violet"
            }

            7 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Tomato"
            }

            8 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Sepia"
            }

            9 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Lime"
            }

            10 -> {
                val style_status = findViewById<TextView>(R.id.style_status)
                style_status.text = "Arsenic"
            }

        }
    }

    /**
     * Re-applies the stored night mode each time the screen opens and shows its label; a darkMode
     * outside 0–2 changes neither the mode nor the text.
     */
    private fun checkTheme() {
        when (MyPreferences(this).darkMode){
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // Day mode
                val theme_mode = findViewById<TextView>(R.id.theme_mode)
                theme_mode.text = "Mode clair"
                delegate.applyDayNight()

            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // Night
                val theme_mode = findViewById<TextView>(R.id.theme_mode)
                theme_mode.text = "Mode sombre"
                delegate.applyDayNight()
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) //Automatic
                val theme_mode = findViewById<TextView>(R.id.theme_mode)
                theme_mode.text = "Mode Automatique"
                delegate.applyDayNight()
            }
        }
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shown for the styles that this screen does not let the user select.
     */
    private fun getPro(){
        toast("Passez au Premium pour utiliser ce beau style")
    }


    /**
     * The toolbar's up arrow acts like back; returning true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Overlays the chosen colour style onto the activity theme with force set to true, so its
     * attributes replace ones already set. A missing key reads as 0, the blue default, and any
     * value outside 0–10 leaves the base theme alone.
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
