package com.norrelio.apprendrelesreseaux2.ui.main.models

/**
 * One quiz question with its three options; mRightAns is the 1-based number of the right option.
 */
class Question(
    var mQuestion: String? = null,
    var mOption1: String? = null,
    var mOption2: String? = null,
    var mOption3: String? = null,
    var mRightAns: Int = 0
)
