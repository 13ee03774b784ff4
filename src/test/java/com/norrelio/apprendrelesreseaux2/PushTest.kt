/*
 * Tests that a push message opens a web page only when its data carries a url. The service is
 * built by Robolectric and called directly with messages made by message; the started intent is
 * read with nextStarted.
 */
package com.norrelio.apprendrelesreseaux2

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.norrelio.app24aazcom.FirebaseMessagingService
import com.norrelio.apprendrelesreseaux2.ui.main.views.CustomWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Builds a message with only the given data pairs. The sender address is a fixed value the
     * builder requires.
     */
    private fun message(vararg data: Pair<String, String>): RemoteMessage {
        val builder = RemoteMessage.Builder("sender@fcm.googleapis.com")
        for ((key, value) in data) builder.addData(key, value)
        return builder.build()
    }

    @Test
    fun dataMessageWithUrlOpensThatPage() {
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        val url = app.getString(R.string.page_16)
        service.onMessageReceived(message("url" to url, "title" to "OSI"))
        val intent = nextStarted()!!
        assertEquals(CustomWebActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.getStringExtra("url"))
        // NEW_TASK is required because the page is started from a service, which is not an
        // activity.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun messagesWithoutUrlAreIgnored() {
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        // Messages with no data, or with a title but no url, must start nothing.
        service.onMessageReceived(message())
        service.onMessageReceived(message("title" to "OSI"))
        assertNull(nextStarted())
    }
}
