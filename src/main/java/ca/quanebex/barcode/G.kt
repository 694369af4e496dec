/*
 * Holds the app-wide state for the main activity and shares it through the companion field g,
 * which each new instance overwrites in its constructor. Construction also sets defaults, obtains
 * the DbSqlite instance and builds a ComputerAdapter. dataDir stays empty until setupPath finds
 * the app's external files folder, creates its products subfolder and clears leftover partial
 * downloads. The companion also holds shared constants, a zip extractor and a fire-and-forget TCP
 * sender.
 */
package ca.quanebex.barcode

import android.os.Build
import android.os.Environment
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.Socket
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class G(activity: MainActivity) {
    var isBarcodeDevice: Boolean
    var connectWacc: Boolean
    var dataDir: String
    var deptCode: String
    var deptName: String
    var stockItem: StockItem
    var computerAdapter: ComputerAdapter
    var mainActivity: MainActivity
    var mainFragment: MainFragment? = null
    var filter: String

    fun setupPath() {
        val folder = mainActivity.getExternalFilesDir(null)
        if (folder != null) {
            // The trailing separator lets later code append names directly, as in dataDir +
            // "products".
            dataDir = folder.absolutePath + File.separator
            val productsFolder = File(dataDir + "products")
            if (!productsFolder.exists()) {
                productsFolder.mkdirs()
            }
            deleteUnfinishedDownloads(dataDir)
        }
    }

    init {
        mainActivity = activity
        // True when the device model is any of the three listed; `or` evaluates all three
        // comparisons.
        isBarcodeDevice = (Build.MODEL == "DT40") or (Build.MODEL == "SQ41") or (Build.MODEL == "i6200")
        connectWacc = false
        dataDir = ""
        deptCode = "05"
        deptName = "\u0628\u064a\u0631\u0648\u062a"
        stockItem = StockItem(0, "", "", "", 0, 0, 0.0, 0.0, 0.0)
        filter = ""
        // Publishes this instance so other code, such as DownloadCompleteReceiver, reads shared
        // state through G.g.
        g = this
        DbSqlite.getInstance(mainActivity)
        computerAdapter = ComputerAdapter(mainActivity)
    }

    companion object {
        const val WRITE_EXTERNAL_STORAGE_CODE = 110
        const val MY_PERMISSIONS_REQUEST_EXPORT_DATABASE = 1
        const val PORT_REMOTE = 4100
        const val PORT_BROADCAST = 4101
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "ess.db3"
        const val BROADCAST_MSG = "DISCOVER_BARCODE"
        const val BROADCAST_CONNECTED = 1
        const val DEPT_RELOADED = 1001
        const val PRODUCTS_RELOADED = 1002
        const val IMAGES_DOWNLOADED = 1003
        const val TAG = "BARCODE"
        const val URL_PRODUCTS = "https://files.vendor.example/wacc/products.zip"
        lateinit var g: G

        /**
         * Extracts every entry of zipname under path, creating directories as listed or needed;
         * returns false on any IOException, true after the last entry.
         */
        fun unpackZip(path: String, zipname: String): Boolean
        {
            // Declared outside try so that finally can close whatever was opened, even if building
            // the zip stream fails.
            var fin: FileInputStream? = null
            var zis: ZipInputStream? = null
            return try {
                fin = FileInputStream(zipname)
                zis = ZipInputStream(BufferedInputStream(fin))
                val buffer = ByteArray(1024)
                var ze: ZipEntry? = zis.nextEntry;
                while (ze != null) {
                    val filename: String = ze.name
                    // skip entries that would be written outside the target folder
                    val target = File(path + File.separator + filename)
                    // Appending the separator to the base matters: entry "../products2/a.png"
                    // under "/data/products" resolves to "/data/products2/a.png", which starts
                    // with "/data/products" but not "/data/products/", so it is skipped.
                    if (!target.canonicalPath.startsWith(File(path).canonicalPath + File.separator)) {
                        ze = zis.nextEntry
                        continue
                    }
                    if (ze.isDirectory) {
                        val fmd = File(path + File.separator + filename)
                        fmd.mkdirs()
                        ze = zis.nextEntry
                        continue
                    }
                    // A zip may list a file without an entry for its folder.
                    target.parentFile?.mkdirs()
                    FileOutputStream(path + File.separator + filename).use { fout ->
                        var count: Int
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file gets only its own bytes.
                        while (zis.read(buffer).also { count = it } != -1) {
                            fout.write(buffer, 0, count)
                        }
                    }
                    zis.closeEntry()
                    ze = zis.nextEntry
                }
                // Also returned when entries were skipped by the containment check.
                true
            } catch (e: IOException) {
                e.printStackTrace()
                // Files extracted before the error stay on disk.
                false
            } finally {
                zis?.close()
                fin?.close()
            }
        }

        fun sendString(hostIP: String?, str: String) {
            // Runs on a new thread so the caller never blocks on connecting; failures are only
            // printed, and the caller gets no result.
            val t: Thread = Thread {
                try {
                    Socket(hostIP, PORT_REMOTE).use { socket ->
                        val os = DataOutputStream(socket.getOutputStream())
                        // Sends raw UTF-8 bytes with no length prefix or terminator; closing the
                        // socket ends the message.
                        os.write(str.toByteArray(Charsets.UTF_8))
                        os.flush()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            t.start()
        }
    }

    /**
     * Deletes files ending in ".download" from the Download folder under path; list returns null
     * when that folder is missing, so then nothing happens.
     */
    private fun deleteUnfinishedDownloads(path: String) {
        val temp = File(
            path + Environment.DIRECTORY_DOWNLOADS
        )
        val children = temp.list { dir, name ->
            name.endsWith(
                ".download"
            )
        }
        if (children != null) {
            for (child in children) {
                File(temp, child).delete()
            }
        }
    }
}
