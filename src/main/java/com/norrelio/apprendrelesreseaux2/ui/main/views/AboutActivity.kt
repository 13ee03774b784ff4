/*
 * Reuses HelpActivity to show the About layout under the title "À propos".
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views

import com.norrelio.apprendrelesreseaux2.R

class AboutActivity : HelpActivity(R.layout.fragment_about, "À propos")
