// Stand-in for the StyleableToast library, which no registry reachable here serves:
// only what this app calls, a short toast with the given text on the given background colour.
package com.muddzdev.styleabletoast

import android.content.Context
import android.widget.Toast

class StyleableToast {

    class Builder(private val context: Context) {
        private var text = ""
        private var backgroundColor = 0

        fun text(text: String): Builder {
            this.text = text
            return this
        }

        fun backgroundColor(color: Int): Builder {
            backgroundColor = color
            return this
        }

        fun show() {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            toast.view?.background?.mutate()?.setTint(backgroundColor)
            toast.show()
        }
    }
}
