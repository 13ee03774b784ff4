// Stand-in for the Android App Updater library, which no registry reachable here serves:
// the dialog that offers the store page of a newer version.
package com.mobapphome.androidappupdater

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

object AAUpdaterDlg {

    fun show(context: Context, versionName: String, storeUrl: String) {
        AlertDialog.Builder(context)
            .setTitle("Mise à jour disponible")
            .setMessage("La version $versionName est disponible.")
            .setPositiveButton("Mettre à jour") { _, _ ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
            }
            .setNegativeButton("Plus tard", null)
            .show()
    }
}
