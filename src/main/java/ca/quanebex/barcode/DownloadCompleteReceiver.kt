/*
 * Unpacks the product image archive when the system reports a finished download. The broadcast's
 * download id is looked up through DownloadManager. Only a successful download whose id matches
 * downloadId is extracted into the products folder under g.dataDir, and then the main activity's
 * handler gets IMAGES_DOWNLOADED.
 */
package ca.quanebex.barcode

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import ca.quanebex.barcode.G.Companion.IMAGES_DOWNLOADED
import ca.quanebex.barcode.G.Companion.g
import java.io.File

class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // A broadcast without the extra yields the default -1 and is ignored.
        if (id == -1L) return
        // get the download filename
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val filter = DownloadManager.Query().setFilterById(id)
        val cur: Cursor = dm.query(filter)
        cur.use {
            if (it.moveToFirst()) {
                val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL && downloadId == id) {
                    val zipFile: String? = it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                    if (zipFile != null) {
                        val myZip = zipFile.replace("file://", "")
                        val prodFolder = File(g.dataDir, "products")
                        G.unpackZip(prodFolder.path, myZip)
                        g.mainActivity.handler.sendEmptyMessage(IMAGES_DOWNLOADED)
                    }
                }
            }
        }
    }
    companion object {
        /**
         * Starts at 0, so nothing is unpacked until this holds the id of the wanted download.
         */
        var downloadId: Long = 0
    }
}
