/*
 * Shows the About page as a fragment of the main screen. It uses fragment_about, the same layout
 * that AboutActivity shows, so both display the same version and contact text.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.norrelio.apprendrelesreseaux2.R

class AboutFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }
}
