package com.norrelio.app24aazcom

import com.google.firebase.messaging.RemoteMessage

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    private val TAG = "spFirebaseMsgService"
    /**
     * Only data messages with a "url" entry go further. Messages with an empty data map, or
     * without that key, are ignored here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            if (remoteMessage.data["url"] != null) {
                scheduleJob()
            }
        }
    }

    private fun scheduleJob() {
        TODO("not implemented")
    }

    private fun decryptPayload() : String {
        return "decrypted message"
    }
    private fun scheduleWork() {
    }
}
