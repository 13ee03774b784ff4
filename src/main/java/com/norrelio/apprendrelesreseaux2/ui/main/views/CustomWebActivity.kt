/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, in a
 * JavaScript-enabled WebView that sits between a banner ad and a toolbar. Before inflating the
 * layout it applies a colour overlay chosen by an integer saved in the "ThemePref" preferences. A
 * non-cancelable progress dialog covers the screen until the WebViewClient reports the page
 * finished, and then the toolbar shows the page title. Back, up and share first show an
 * interstitial ad if one has loaded, and otherwise act normally. The options menu also opens store
 * links, an email composer and the about screen.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrelio.apprendrelesreseaux2.R

class CustomWebActivity : AppCompatActivity() {
    var webview: WebView? = null
    private var adView: AdView? = null


    private var interstitialAd: InterstitialAd? = null
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    var progressDialog: ProgressDialog? = null
    var appTheme: Int = 2
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Key of the saved theme index that applyStyle reads; when it is missing the index defaults to
     * 0, the blue overlay.
     */
    private val THEME_KEY = "currentTheme"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preferences must be assigned before applyStyle reads them, and the style must be
        // applied before setContentView so the inflated views pick up the overlay's attributes.
        sharedPreferences = getSharedPreferences("ThemePref", Context.MODE_PRIVATE)
        applyStyle()
        setContentView(R.layout.activity_web)

        setSupportActionBar(findViewById(R.id.toolbar))
        // The non-null assertion depends on setSupportActionBar on the line above having installed
        // the layout's toolbar as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Banner declared in the layout, loaded with its own fresh request.
        adView = findViewById<AdView>(R.id.adViewr)
        val adRequest2 = AdRequest.Builder().build()
        adView!!.loadAd(adRequest2)


        val mAdView = AdView(this)
        mAdView.setAdSize(AdSize.SMART_BANNER)
        mAdView.adUnitId = getString(R.string.webAd)

        // The interstitial loads in the background, so isLoaded stays false until it arrives and
        // the back, up and share actions fall through to their normal behaviour until then.
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adUnitId = getString(R.string.CustomWebActivity)

        val adRequest = AdRequest.Builder().build()
        interstitialAd?.loadAd(adRequest)


        val url = intent.getStringExtra("url")

        webview = findViewById<WebView>(R.id.webView)
        // JavaScript is on, and scripts may open windows without a user gesture.
        webview!!.settings.javaScriptEnabled = true
        webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webview!!.requestFocus()
        webview!!.loadUrl(url)

        progressDialog = ProgressDialog(this);
        progressDialog!!.setMessage("Chargement")
        progressDialog!!.setCancelable(false)

        progressDialog!!.show()



        // Setting a WebViewClient makes links tapped in the page load inside this WebView rather
        // than in an external browser.
        webview!!.webViewClient = object : WebViewClient() {
            // The dialog is not cancelable, so this callback and onDestroy are the only places it
            // goes away; a page that never finishes leaves it on screen while the activity lives.
            override fun onPageFinished(view: WebView, url: String) {
                val toolbar = findViewById<Toolbar>(R.id.toolbar)
                // Runs after every finished page, so following links inside the view keeps the
                // toolbar title in step with the current page.
                toolbar.title = view.title

                // Any error from dismissing is printed and swallowed so the callback cannot crash
                // the activity.
                try {
                    progressDialog!!.dismiss()


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Returns true on both paths, so the up action is always treated as handled here.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (interstitialAd!!.isLoaded) {
            interstitialAd!!.show()

            interstitialAd!!.adListener = object : AdListener() {

                override fun onAdClosed() {
                    super.onAdClosed()



                }
            }
        } else {
            // onBackPressed checks isLoaded again, finds it still false and calls the default back
            // handling, which ends in finish.
            onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {


        if (interstitialAd!!.isLoaded) {
            interstitialAd!!.show()

            interstitialAd!!.adListener = object : AdListener() {

                override fun onAdClosed() {
                    super.onAdClosed()




                }
            }


        } else {
            // The default back handling finishes the activity, so the overridden finish plays the
            // slide animation.
            super.onBackPressed()
        }

    }

    override fun finish() {
        super.finish()
        // Applied after every finish, whether it comes from back, up or elsewhere, replacing the
        // system's default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true lets the inflated menu be displayed.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_moreapp -> {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")
                )
                )
                return true
            }
            R.id.action_noter -> {
                // Tries the market: scheme first; if no installed app handles it,
                // ActivityNotFoundException is thrown and the http store page opens instead,
                // usually in a browser.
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
                return super.onOptionsItemSelected(item)
            }
            R.id.action_share -> {
                // When the ad is not ready, a plain-text ACTION_SEND intent carrying the app's
                // store link is sent; either path then leaves the when and returns true below.
                if (interstitialAd!!.isLoaded) {
                    interstitialAd!!.show()

                    interstitialAd!!.adListener = object : AdListener() {

                        override fun onAdClosed() {
                            super.onAdClosed()


                        }
                    }


                } else {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey, j'utilise cette appli et je pense que vous devriez le faire aussi, Obtenez-le ici: https://play.google.com/store/apps/details?id=com.norrelio.apprendrelesreseaux2"
                    )
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                }


            }
            R.id.action_contact -> {
                // ACTION_SENDTO with a mailto URI limits the choice to email apps, addressed to
                // the dev_mail string.
                val emailIntent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", getString(R.string.dev_mail), null)
                )
                // Subject and body extras are put as explicit null strings, so the email app opens
                // with them empty.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, null as String?)
                emailIntent.putExtra(Intent.EXTRA_TEXT, null as String?)
                // Wrapped in a chooser with an empty title so the user picks the mail app each
                // time.
                startActivity(Intent.createChooser(emailIntent, ""))
                return true
            }

            R.id.action_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)

        }
        // Reached only by the share branch, which has no return of its own.
        return true
    }
    /**
     * Maps the stored index 0 to 10 onto an overlay style; force set to true lets the overlay
     * replace attributes already in the theme. An index outside that range applies no overlay, so
     * the activity keeps its manifest theme, for example 11 leaves the colours unchanged.
     */
    private fun applyStyle() {
        //sets the style to each activity
        when (sharedPreferences.getInt(THEME_KEY, 0)) {
            0 -> theme.applyStyle(R.style.OverlayThemeBlueNoActionBar, true)
            1 -> theme.applyStyle(R.style.OverlayThemeRedNoActionBar, true)
            2 -> theme.applyStyle(R.style.OverlayThemeGreenNoActionBar, true)
            3 -> theme.applyStyle(R.style.OverlayThemeOrangeNoActionBar, true)
            4 -> theme.applyStyle(R.style.OverlayThemeIndigoNoActionBar, true)
            5 -> theme.applyStyle(R.style.OverlayThemeWineNoActionBar, true)
            6 -> theme.applyStyle(R.style.OverlayThemeVioletNoActionBar, true)
            7 -> theme.applyStyle(R.style.OverlayThemeTomatoNoActionBar, true)
            8 -> theme.applyStyle(R.style.OverlayThemeSepiaNoActionBar, true)
            9 -> theme.applyStyle(R.style.OverlayThemeLimeNoActionBar, true)
            10 -> theme.applyStyle(R.style.OverlayThemeArsenicNoActionBar, true)
        }
    }
}
