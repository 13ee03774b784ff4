/*
 * Main screen of the app. It applies a saved color overlay and a night mode around layout
 * inflation, then swaps fragments in one host container from a bottom bar and a side drawer.
 * Toolbar menu and drawer items lead to other screens, store pages, share sheets or an email
 * chooser. One interstitial ad is loaded in onCreate and is checked again by the share and back
 * handlers. On first launch a release notes dialog appears, and settings are opened for a result
 * so that an OK result reapplies the style and ends this screen.
 */
package com.norrelio.apprendrelesreseaux2

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleObserver

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrelio.apprendrelesreseaux2.core.FileManager
import com.norrelio.apprendrelesreseaux2.ui.main.views.AboutActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.CustomWebActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.GetProActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.MyPreferences
import com.norrelio.apprendrelesreseaux2.ui.main.views.fragments.AboutFragment
import com.norrelio.apprendrelesreseaux2.ui.main.views.fragments.HomeFragment
import com.norrelio.apprendrelesreseaux2.ui.main.views.fragments.QuizFragment
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.reseauxActivity
import com.kobakei.ratethisapp.RateThisApp
import com.mobapphome.androidappupdater.tools.AAUpdaterController
import com.muddzdev.styleabletoast.StyleableToast

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    LifecycleObserver {

    var url: String? = null

    var appTheme = 2

    /**
     * Key of the overlay index in the "ThemePref" preferences; applyStyle falls back to 0 when it
     * is absent.
     */
    private val themeKey = "currentTheme"
    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var drawer: DrawerLayout
    private var doubleTap = false
    /**
     * Nullable, but it is set in onCreate before any menu, drawer or back handler can run; those
     * handlers use !! and depend on that order.
     */
    private var interstitialAd: InterstitialAd? = null
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Assigned at the very start of onCreate because applyStyle reads it before the layout is
     * inflated.
     */
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        /**
         * Passed to startActivityForResult for the settings screen; onActivityResult acts only on
         * this code.
         */
        private const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = getSharedPreferences("ThemePref", Context.MODE_PRIVATE)

        // Overlays must be added to the theme before setContentView, or the inflated views would
        // keep the base colors.
        applyStyle()

        setContentView(R.layout.activity_main)

        setSupportActionBar(findViewById(R.id.toolbar))

        // Sets the app-wide night mode from the stored darkMode value before any fragment is
        // attached.
        checkTheme()
        checkUpdate()

        // These three instances are created once and reused by the bottom bar, so switching tabs
        // puts the same objects back. The drawer builds fresh instances instead.
        val home = HomeFragment()
        val quiz = QuizFragment()
        val about = AboutFragment()

        makeCurentFragment(home)

        // Each branch replaces the fragment and sets the toolbar title to match.
        findViewById<BottomNavigationView>(R.id.nav_view_btm).setOnNavigationItemSelectedListener { item ->

            when (item.itemId) {
                R.id.navigation_home -> {
                    makeCurentFragment(home)
                    val toolbar: Toolbar = findViewById(R.id.toolbar)
                    toolbar.title = getString(R.string.app_name)

                }

                R.id.navigation_quiz -> {
                    makeCurentFragment(quiz)
                    val toolbar: Toolbar = findViewById(R.id.toolbar)
                    toolbar.title = "Quiz"

                }

                R.id.navigation_about -> {
                    makeCurentFragment(about)
                    val toolbar: Toolbar = findViewById(R.id.toolbar)
                    toolbar.title = getString(R.string.action_about)
                }
            }
            // Returning true lets the bottom bar mark the tapped item as selected.
            true
        }



        //interstitiel avec admob
        interstitialAd = InterstitialAd(this)
        // The ad unit id comes from a string resource; loading is asynchronous, so later handlers
        // check isLoaded before showing.
        interstitialAd!!.adUnitId = getString(R.string.MainActivity)
        val adRequest = AdRequest.Builder().build()
        interstitialAd!!.loadAd(adRequest)

        //firebase

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)



        //tool bar + drawerlayout

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawer = findViewById(R.id.drawer_layout)



        // Giving the toolbar to the toggle places the drawer icon on it and makes taps on that
        // icon open or close the drawer.
        toggle = ActionBarDrawerToggle(this, drawer, toolbar, 0, 0)
        drawer.addDrawerListener(toggle)
        // Aligns the icon with the drawer's current open or closed state.
        toggle.syncState()

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)


        //note et avis
        RateThisApp.init(RateThisApp.Config(3, 4))
        // onCreate records this launch, and showRateDialogIfNeeded shows the dialog only when the
        // thresholds given to init are met.
        RateThisApp.onCreate(this)
        RateThisApp.showRateDialogIfNeeded(this)
        RateThisApp.setCallback(object : RateThisApp.Callback {
            // Only the yes answer acts, by opening the store web page for this package; cancel and
            // no do nothing.
            override fun onYesClicked() {
                val intent1 = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
                startActivity(intent1)
            }

            override fun onCancelClicked() {
            }

            override fun onNoClicked() {
            }
        })


        //affichage de la page des notes de versions au premier demarrage de l'app
        val prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // The flag defaults to true when absent, so a fresh install shows the notes once;
        // showStartDialog then stores false.
        if (prefs.getBoolean("firstStart", true)) {
            showStartDialog()
        }



    }


    /**
     * apply writes the flag in the background, so the dialog is already on screen before the write
     * finishes.
     */
    private fun showStartDialog() {
        whatsnew()
        val prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putBoolean("firstStart", false)
        edit.apply()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Any other request code or result is ignored. On OK the style is reapplied and this
            // activity finishes.
            if (resultCode == Activity.RESULT_OK) {
                applyStyle()
                finish()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true

    }

    /**
     * Branches that return true consume the event. The exit and rate branches fall through to the
     * superclass call at the end.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_exit -> {
                exitApp()
            }
            R.id.action_settings -> {
                // The toast is only a message; the settings screen still opens right after it.
                StyleableToast.Builder(this)
                    .text("Veuillez  Activer la version PRO")
                    .backgroundColor(Color.GREEN)
                    .show()
                val intent = Intent(this, SettingsActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE)
                return true
            }

            R.id.action_getpro -> {
                val intent = Intent(this, GetProActivity::class.java)
                startActivity(intent)
                return true
            }

            R.id.action_update -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
                startActivity(intent)
                return true
            }

            R.id.action_noter -> {
                // The market scheme needs a store app to handle it. Without one,
                // ActivityNotFoundException is thrown and the web address is used instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }

            R.id.action_about -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                return true
            }

            R.id.action_share -> {
                // When the ad is loaded only the ad is shown, and the empty close listener opens
                // nothing; the share sheet opens only in the else branch.
                if (interstitialAd!!.isLoaded) {
                    interstitialAd!!.show()

                    interstitialAd!!.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()

                        }
                    }
                } else {


                    // This text is written inline with the store address, while the drawer's share
                    // item uses R.string.message_send.
                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT, "Hey, j'utilise cette appli et " +
                                    "je pense que vous devriez le faire aussi, " +
                                    "Obtenez-le ici: https://play.google.com/store/apps/details?id=com.norrelio.apprendrelesreseaux2"
                        )
                        type = "text/plain"
                    }
                    startActivity(share)
                }
                return true
            }

            R.id.action_telegramgroup -> {
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE")
                )
                startActivity(intent)
                return true
            }


            R.id.action_versionnote -> {
                whatsnew()
                return true
            }

            R.id.action_moreapp -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")
                )
                startActivity(intent)
                return true
            }
            R.id.action_contact -> {
                val to = getString(R.string.dev_mail)
                val subject = "Feedback"

                // ACTION_SENDTO with a mailto URI built by fromParts limits the chooser to apps
                // that handle mail addresses.
                val email = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", to, null
                ))
                email.putExtra(Intent.EXTRA_SUBJECT, subject)
                email.putExtra(Intent.EXTRA_TEXT, null as String?)
                startActivity(Intent.createChooser(email, "Feedback"))

                return true
            }


        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The drawer is closed before any branch runs. The method always returns true, so the tapped
     * item is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawer.closeDrawer(GravityCompat.START)

        when (item.itemId) {
            R.id.action_getpro -> {
                val intent = Intent(this, GetProActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.nav_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE)
            }

            R.id.nav_about -> {
                // A new fragment is created on each tap, separate from the instances held by the
                // bottom bar listener, and the toolbar title is left as it was.
                makeCurentFragment(AboutFragment())
            }

            R.id.nav_quiz -> {
                makeCurentFragment(QuizFragment())
            }
            // Ends the activity at once, without the confirmation dialog that exitApp shows.
            R.id.nav_exit -> this.finish()


            R.id.nav_moreapp -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")
                )
                startActivity(intent)
            }

            R.id.nav_telegramgroup -> {
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/EXAMPLE_INVITE")
                )
                startActivity(intent)
            }

            R.id.nav_share -> {
                // When the ad is loaded, the ad is shown and the share sheet opens right away,
                // without waiting for the ad to close.
                if (interstitialAd!!.isLoaded) {
                    interstitialAd!!.show()

                    interstitialAd!!.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()

                        }
                    }
                    val intent2 = Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.message_send))
                        .setType("text/plain")
                    startActivity(intent2)
                } else {

                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.message_send)


                        )
                        type = "text/plain"
                    }
                    startActivity(share)
                }
            }

            R.id.nav_noter -> {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
            R.id.nav_reseau ->{
                val intent = Intent(this, reseauxActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_home -> {
                makeCurentFragment(HomeFragment())

            }

            R.id.nav_logiciel -> {
                // The page address is taken from a string resource and passed under the "url"
                // extra for CustomWebActivity to read.
                val intent = Intent(applicationContext, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_12))
                startActivity(intent)
                close()
            }

        }
        return true
    }

    private fun close() {
        drawer.closeDrawer(GravityCompat.START)
    }



    /**
     * With a loaded ad, the back press only shows the ad and stays on this screen. The ad is
     * loaded once, in onCreate, and only when it is not loaded does back go through exitApp.
     */
    override fun onBackPressed() {
        if (interstitialAd!!.isLoaded) {
            interstitialAd!!.show()

            interstitialAd!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()


                }
            }

        } else {
            exitApp()
        }
    }

    /**
     * 0 forces day, 1 forces night and 2 follows the system; any other stored value leaves the
     * current mode unchanged. applyDayNight applies the choice to this activity right away.
     */
    private fun checkTheme() {
        when (MyPreferences(this).darkMode) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                delegate.applyDayNight()
            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                delegate.applyDayNight()
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                delegate.applyDayNight()
            }
        }
    }

    //Fermeture de l'application
    private fun exitApp() {
        // If the drawer is open, closing it is the whole effect of this call.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {

            val dialog = Dialog(this)
            // A transparent window background leaves only the exit_dialog layout's own background
            // visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.exit_dialog)
            // Cancelable, so back or a touch outside simply dismisses the dialog and the app stays
            // open.
            dialog.setCancelable(true)
            dialog.show()

            val text = dialog.findViewById<TextView>(R.id.exit_msg)
            val yesbtn = dialog.findViewById<Button>(R.id.confirm_btn)
            val nobtn = dialog.findViewById<Button>(R.id.cancel_btn)
            text.text = getString(R.string.exit_messagetitre)

            yesbtn.setOnClickListener {
                dialog.dismiss()
                // Called from the lambda, super reaches the AppCompatActivity back handling and
                // skips this class's override with its ad check, so the activity finishes
                // normally.
                super.onBackPressed()
            }
            nobtn.setOnClickListener { dialog.dismiss() }

        }

    }


    private fun whatsnew() {
        // The changelog is read from a raw resource and rendered as HTML in the dialog body.
        val log = FileManager.readFromRaw(this, R.raw.changelog)
        AlertDialog.Builder(this)
            .setTitle(Html.fromHtml("<font color='#3f1dcb'>Notes de version</font>"))
            .setMessage(Html.fromHtml(log))
            .setPositiveButton("Fermer",
                DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    // Closing the notes opens the drawer to show it, and fistOpen closes it again
                    // after a delay.
                    drawer.openDrawer(GravityCompat.START)
                    fistOpen()
                }
            )
            .create()
            .show()

    }

    /**
     * replace is used without addToBackStack, so back never pops fragments and always goes through
     * onBackPressed. commit runs asynchronously, and the transaction returned is already
     * committed.
     */
    private fun makeCurentFragment(fragment: Fragment): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.nav_host_fragment, fragment)
        transaction.commit()
        return transaction
    }


    private fun fistOpen() {

    // A Handler built with no arguments posts to the current thread's looper, here the main
    // thread, and closes the drawer after 1000 ms.
    Handler().postDelayed({ drawer.closeDrawer(GravityCompat.START) }, 1000)


}
    private fun applyStyle() {
        // Indices 0 to 10 each pick one overlay style, and a missing key gives 0, the first one.
        // Any other value adds no overlay and keeps the base theme. Passing true lets the overlay
        // replace attributes the theme already defines.
        val selectedTheme = sharedPreferences.getInt(this.themeKey, 0)

        when (selectedTheme) {
            0 -> this.theme.applyStyle(R.style.OverlayThemeBlueNoActionBar, true)
            1 -> this.theme.applyStyle(R.style.OverlayThemeRedNoActionBar, true)
            2 -> this.theme.applyStyle(R.style.OverlayThemeGreenNoActionBar, true)
            3 -> this.theme.applyStyle(R.style.OverlayThemeOrangeNoActionBar, true)
            4 -> this.theme.applyStyle(R.style.OverlayThemeIndigoNoActionBar, true)
            5 -> this.theme.applyStyle(R.style.OverlayThemeWineNoActionBar, true)
            6 -> this.theme.applyStyle(R.style.OverlayThemeVioletNoActionBar, true)
            7 -> this.theme.applyStyle(R.style.OverlayThemeTomatoNoActionBar, true)
            8 -> this.theme.applyStyle(R.style.OverlayThemeSepiaNoActionBar, true)
            9 -> this.theme.applyStyle(R.style.OverlayThemeLimeNoActionBar, true)
            10 -> this.theme.applyStyle(R.style.OverlayThemeArsenicNoActionBar, true)
        }
    }

    private fun checkUpdate() {
        // Registers this activity with the updater library, together with the fixed address of the
        // JSON file it checks for new versions.
        AAUpdaterController.init(
            this,
            "https://updates.example/service/apprendre_les_reseaux_free.json"
        )




    }

    private fun startActivity(intent: Intent, requestCode: Int) {
    }


}
