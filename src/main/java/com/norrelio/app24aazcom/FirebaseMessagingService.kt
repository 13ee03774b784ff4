/*
 * Turns incoming push messages into screen launches. When a message's data map has a "url" entry,
 * that value is passed to CustomWebActivity as its "url" extra and the activity is started
 * straight from the service.
 */
package com.norrelio.app24aazcom

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.norrelio.apprendrelesreseaux2.ui.main.views.CustomWebActivity

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    private val TAG = "spFirebaseMsgService"
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            if (remoteMessage.data["url"] != null) {
                scheduleJob(remoteMessage.data["url"])
            }
        }
    }

    private fun scheduleJob(url: String?) {
        val intent = Intent(this, CustomWebActivity::class.java)
        intent.putExtra("url", url)
        // A service has no task of its own, so starting an activity from here needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun decryptPayload() : String {
        return "decrypted message"
    }
    private fun scheduleWork() {
    }
}
