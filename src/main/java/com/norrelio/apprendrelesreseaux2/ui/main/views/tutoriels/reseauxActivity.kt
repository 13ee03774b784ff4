/*
 * Hosts a themed tutorial screen whose layout and title come from constructor parameters, so
 * subclasses can reuse it for other screens. On creation it reads a saved theme index and applies
 * the matching style overlay before inflating the layout. It then initializes mobile ads and
 * analytics and starts loading an interstitial ad. Back navigation, the up arrow and the share
 * menu item each check whether that interstitial has loaded, and show it when it has. The other
 * menu items open the about screen, an email chooser or store pages.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrelio.apprendrelesreseaux2.R
import com.norrelio.apprendrelesreseaux2.ui.main.views.AboutActivity

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor that Android
 * needs to create the activity.
 */
open class reseauxActivity(
    private val layout: Int = R.layout.activity_reseaux,
    private val titre: String = "Réseau"
) : AppCompatActivity() {
    /**
     * Assigned in onCreate; the handlers below dereference it with !!, so they rely on onCreate
     * having already run.
     */
    private var interstitialAd: InterstitialAd? = null
    lateinit var sharedPreferences: SharedPreferences
    var adView: AdView? = null
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    var appTheme = 2

    private val themeKey = "currentTheme"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme index is read from this same file in applyStyle.
        sharedPreferences = getSharedPreferences("ThemePref", MODE_PRIVATE)
        // Must run before setContentView so that inflated views pick up the overlay's attributes,
        // and after sharedPreferences is assigned on the line above, since applyStyle reads from
        // it.
        applyStyle()
        setContentView(layout)
        MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000")
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        title = titre

        interstitialAd = InterstitialAd(this)
        interstitialAd?.adUnitId = getString(R.string.OthesActivity)

        val adRequest = AdRequest.Builder()
            .build()
        // Loading is asynchronous, so isLoaded stays false until the request completes, and a back
        // press before then goes straight to normal navigation.
        interstitialAd?.loadAd(adRequest)

    }
    /**
     * Returns true on both branches; when no ad is ready it delegates to onBackPressed, which
     * repeats the check and reaches super.onBackPressed.
     */
    override fun onSupportNavigateUp():Boolean
    {
        if (interstitialAd!!.isLoaded) {
            interstitialAd?.show()
            interstitialAd?.adListener = object  : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                }
            }
            return true
        }
        else{
            onBackPressed()
            return true
        }
    }
    override fun onBackPressed() {
        // When an ad is shown, super.onBackPressed is not called, so the activity stays open
        // behind the ad.
        if (interstitialAd!!.isLoaded) {
            interstitialAd?.show()
            interstitialAd?.adListener = object  : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                }
            }
        } else {
            super.onBackPressed()

        }
    }

    override fun finish() {
        super.finish()
        // Runs after every close, including those that come through super.onBackPressed, so each
        // exit slides the screen out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true, except action_noter, which falls out of the when and returns
        // the result of super.onOptionsItemSelected.
        when(item.itemId){
            R.id.action_about -> {
                val intent = Intent(this@reseauxActivity, AboutActivity::class.java)
                startActivity(intent)
                return true
            }
            R.id.action_contact -> {
                // The mailto URI is built from the dev_mail string resource, and the subject and
                // body extras are set to null.
                val i = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",getString(R.string.dev_mail), null))
                i.putExtra(Intent.EXTRA_SUBJECT, null as String?)
                i.putExtra(Intent.EXTRA_TEXT, null as String?)
                startActivity(Intent.createChooser(i, ""))
                return true
            }
            R.id.action_moreapp -> {
                val browse_moreapp_google_Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"))
                startActivity(browse_moreapp_google_Intent)
                return true
            }
            R.id.action_noter -> {
                try {
                    // The market scheme targets the Play Store app; if nothing can handle it, the
                    // ActivityNotFoundException branch opens the web page for the same package.
                    val intentNoter = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    startActivity(intentNoter)
                } catch (e: ActivityNotFoundException) {
                    val intentNoter = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
                    startActivity(intentNoter)
                }
            }
            R.id.action_share -> {

                // With an ad loaded, this branch shows the ad and opens the developer's store
                // page; otherwise it sends a plain-text share intent.
                if (interstitialAd!!.isLoaded) {
                    interstitialAd?.show()
                    interstitialAd?.adListener = object  : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                        }
                    }
                    val intentmma = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"))
                    startActivity(intentmma)
                    return true
                } else {
                    val intentshare = Intent()
                    intentshare.action = Intent.ACTION_SEND

                    intentshare.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey, j'utilise cette appli et je pense que vous devriez le faire aussi, Obtenez-le ici: https://play.google.com/store/apps/details?id=com.norrelio.apprendrelesreseaux2"
                    )
                    intentshare.type = "text/plain"
                    startActivity(intentshare)
                    return true

                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the index stored under themeKey and defaults to 0 when none is stored, which selects
     * OverlayThemeBlue; for example, a stored 5 selects OverlayThemeWine.
     */
    private fun applyStyle() {
        // Unknown theme indices leave the base theme untouched
        val themeResId = when (sharedPreferences.getInt(themeKey, 0)){
            0 -> R.style.OverlayThemeBlue
            5 -> R.style.OverlayThemeWine
            2 -> R.style.OverlayThemeGreen
            1 -> R.style.OverlayThemeRed
            6 -> R.style.OverlayThemeViolet
            7 -> R.style.OverlayThemeTomato
            9 -> R.style.OverlayThemeLime
            4 -> R.style.OverlayThemeIndigo
            3 -> R.style.OverlayThemeOrange
            10 -> R.style.OverlayThemeArsenic
            8 -> R.style.OverlayThemeSepia
            else -> return
        }
        // Passing true forces the overlay's values over any matching attributes already in the
        // activity theme.
        theme.applyStyle(themeResId, true)
    }

}
