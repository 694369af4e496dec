/*
 * Drives the settings screen's three file jobs against Robolectric's DownloadManager, storage and
 * permission shadows: loading pictures through a download, copying a products.zip from the public
 * Downloads folder, and backing up the database. Before each test, seed opens a fresh database
 * holding one department and stock item 42, whose barcode is later scanned and whose row is later
 * read back from the backup. zip builds the archives the app unpacks. completeDownload plays the
 * part of the system when a download finishes, so the app's receiver runs as it would on a device.
 */
package ca.quanebex.barcode

import android.Manifest
import android.app.AppOpsManager
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.widget.ImageView
import ca.quanebex.barcode.TestApp.click
import ca.quanebex.barcode.TestApp.idle
import ca.quanebex.barcode.TestApp.openSettings
import ca.quanebex.barcode.TestApp.snackbar
import ca.quanebex.barcode.TestApp.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The settings screen's file jobs; Robolectric's DownloadManager, storage and permissions stand for Android's. */
@RunWith(RobolectricTestRunner::class)
class SettingsFilesTest {
    private lateinit var db: DbSqlite

    @Before
    fun seed() {
        // External storage must read as mounted before any test touches the external files or
        // Downloads folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Closes the previous test's Room instance, so rows never carry over between tests.
        db = TestApp.freshDb()
        db.DeptDao()!!.insert(Dept(1, "بيروت", "05", 1, 11.0))
        // Item 42 ties the tests together: its picture is 42.jpg, and its barcode and name are
        // checked after the unpacking and the backup.
        db.StockItemDao()!!.insert(TestApp.item(42, "6221000000012", "زيت زيتون", 9.5, 3))
    }

    /** A zip holding a 3x2 picture under each name. */
    private fun zip(file: File, vararg names: String) {
        file.parentFile!!.mkdirs()
        ZipOutputStream(file.outputStream()).use { zip ->
            for (name in names) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(TestApp.jpeg())
            }
        }
    }

    /**
     * Unpacked pictures land in this folder, which the assertions list and probe.
     */
    private fun products() = File(G.g.dataDir, "products")

    private fun completeDownload(activity: MainActivity, id: Long) {
        val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The inner shadow finds the queued request and the outer one lets its status be set, so
        // the app sees a successful download when it queries it.
        shadowOf(shadowOf(dm).getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        // setPackage confines the broadcast to this app's receiver.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .setPackage(activity.packageName).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
    }

    @Test
    fun downloadedZipIsUnpackedWhenItsDownloadCompletes() {
        val activity = TestApp.start().get()
        val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // An unrelated download is queued first, so the test can check that the receiver acts only
        // on the id that loadImages enqueued.
        val other = dm.enqueue(DownloadManager.Request(Uri.parse("https://downloads.example/other.zip"))
            .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "other.zip"))
        zip(File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "other.zip"), "42.jpg")

        click(openSettings(activity), "loadImages")
        // The receiver keeps the id of the download that the loadImages click started.
        val id = DownloadCompleteReceiver.downloadId
        val request = shadowOf(shadowOf(dm).getRequest(id))
        assertEquals("products.zip", request.uri.lastPathSegment)

        // Finishing the other download must neither unpack its zip, though it also holds 42.jpg,
        // nor show a snackbar.
        completeDownload(activity, other)
        assertFalse(File(products(), "42.jpg").exists())
        assertNull(snackbar(activity))

        // Fills the request's destination as the finished download would.
        zip(File(request.destination.path!!), "42.jpg")
        completeDownload(activity, id)

        assertEquals(activity.getString(R.string.images_downloaded), snackbar(activity))
        activity.onSupportNavigateUp()
        idle()
        // Width 3 proves that the shown picture is the one unpacked from the zip.
        G.g.mainFragment!!.barcodeScanned("6221000000012")
        val picture = activity.findViewById<ImageView>(R.id.image_view_product).drawable as BitmapDrawable
        assertEquals(3, picture.bitmap.width)
    }

    @Test
    fun copyImagesUnpacksDownloadsZipInPlaceOfTheOldPictures() {
        val activity = TestApp.start().get()
        // Grants all-files access, which the copy job needs.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.packageName, AppOpsManager.MODE_ALLOWED)
        File(products(), "old.jpg").writeText("old")
        val settings = openSettings(activity)

        click(settings, "copyImages")
        // About 300 ms of looper time for the job to finish, since no snackbar is expected to wait
        // on.
        repeat(10) { Thread.sleep(30); idle() }
        // With no products.zip in Downloads yet, the old pictures stay and nothing is reported.
        assertTrue(File(products(), "old.jpg").exists())
        assertNull(snackbar(activity))

        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The second entry's name climbs out of the products folder; it must not be written beside
        // that folder.
        zip(File(downloads, "products.zip"), "7.jpg", "../outside.jpg")
        click(settings, "copyImages")
        waitFor("the copy snackbar") { snackbar(activity) != null }

        assertEquals(activity.getString(R.string.images_downloaded), snackbar(activity))
        // The old picture is gone and only the safe entry is present.
        assertEquals(listOf("7.jpg"), products().list()!!.toList())
        assertFalse(File(G.g.dataDir, "outside.jpg").exists())
    }

    @Test
    fun backupCopiesTheDatabaseToDownloadsOnlyWithPermission() {
        val activity = TestApp.start().get()
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The backup is named "ess.db3-", then today's date as yyyy-MM-dd, then ".db3".
        val backup = File(downloads, "ess.db3-" + SimpleDateFormat("yyyy-MM-dd").format(Date()) + ".db3")
        val settings = openSettings(activity)

        click(settings, "backup")
        // Without the permission, the click only asks for it and writes no file.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertFalse(backup.exists())

        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(settings, "backup")

        assertEquals(activity.getString(R.string.backup_done), snackbar(activity))
        // The copy is opened read-only and must hold exactly the seeded stock row and department.
        SQLiteDatabase.openDatabase(backup.path, null, SQLiteDatabase.OPEN_READONLY).use { copy ->
            copy.rawQuery("SELECT StockID, StockName FROM StockItem", null).use {
                assertTrue(it.moveToFirst())
                assertEquals(42, it.getInt(0))
                assertEquals("زيت زيتون", it.getString(1))
                assertEquals(1, it.count)
            }
            copy.rawQuery("SELECT DeptName FROM Dept WHERE DeptID = 1", null).use {
                assertTrue(it.moveToFirst())
                assertEquals("بيروت", it.getString(0))
            }
        }
    }
}
