/*
 * Hosts the app's navigation graph and keeps the action bar title in step with the current
 * destination, using the stored department name on the main screen. Startup reads saved
 * preferences and detects a built-in scanner by probing for a framework class. Host discovery
 * through DiscoveryThread runs only while the activity is in the foreground and the connectWacc
 * preference is on. Product images are enqueued with DownloadManager and later unzipped on a
 * worker thread. Background work reports back by posting codes to MyHandler, which shows snackbars
 * on the main thread.
 */
package ca.quanebex.barcode

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import ca.quanebex.barcode.databinding.ActivityMainBinding
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    /**
     * The handler gets only this weak reference, so a message that arrives after the activity is
     * gone finds get() returning null instead of keeping the activity alive.
     */
    private val mainActivity = WeakReference(this)

    /**
     * This is built during construction, before onCreate, so it exists when loadPreferences or
     * onResume hands it to DiscoveryThread; the no-argument Handler binds to the constructing
     * thread's looper, here the main thread.
     */
    val handler = MyHandler(mainActivity)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Initialize Global Class
        G(this)
        G.g.setupPath()

        // Load Preferences
        loadPreferences()

        // Inflate view binding
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Setup navigation
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // With no openable layout, up navigation is not tied to a drawer; the fallback returning
        // false makes navigateUp report unhandled at the start destination, so onSupportNavigateUp
        // falls through to super.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Update the titlebar for every fragment
        navController.addOnDestinationChangedListener { _, destination, _ ->
            supportActionBar?.apply {
                // deptName was filled by loadPreferences earlier in onCreate; any destination not
                // listed gets an empty title.
                title = when (destination.id) {
                    R.id.mainFragment -> G.g.deptName
                    R.id.settingsFragment -> getString(R.string.preference_fragment_label)
                    R.id.selectFragment -> getString(R.string.select_fragment_label)
                    else -> ""
                }
            }
        }

        // Check for Barcode Scanner Device
        DiscoveryThread.mContext = this
        // The scanner check relies only on whether this hidden framework class can be loaded;
        // forName throws ClassNotFoundException when it is absent.
        try {
            Class.forName("android.os.IScanService")
            G.g.isBarcodeDevice = true
        } catch (e: ClassNotFoundException) {
            G.g.isBarcodeDevice = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Discovery starts on every resume while connectWacc is set and is killed on every pause,
        // so it never outlives the foreground period.
        if (G.g.connectWacc) DiscoveryThread.discoveryStart(handler)
    }

    override fun onPause() {
        super.onPause()
        DiscoveryThread.discoveryKill()
    }

    private fun checkPermissionForExternalStorage(): Boolean {
        // From Android 11 the all-files-access grant is checked in place of the
        // WRITE_EXTERNAL_STORAGE runtime permission used below that level.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            result == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == G.WRITE_EXTERNAL_STORAGE_CODE) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                (grantResults[1] == PackageManager.PERMISSION_GRANTED)
            ) {
                G.g.setupPath()
            } else {
                val contextView = findViewById<View>(R.id.main_layout)
                Snackbar.make(contextView, R.string.permission_denied, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads the department code, resolves its name through DbSqlite, then reconciles discovery
     * with the connectWacc setting: it acts only on a change, so a stored true after a previous
     * false starts discovery, a stored false after true kills it, and an unchanged value does
     * nothing.
     */
    fun loadPreferences() {

        val sharedPreferences = this.getSharedPreferences(
            "ca.quanebex.barcode_preferences", Context.MODE_PRIVATE
        )

        G.g.deptCode = sharedPreferences.getString("dept", "").toString()
        G.g.deptName = DbSqlite.getDeptName(G.g.deptCode).orEmpty()

        if (G.g.deptName == "null") G.g.deptName = ""

        // The value is kept from before the preference is re-read so the two can be compared to
        // find a transition.
        val wacc: Boolean = G.g.connectWacc

        // Update Wacc connection in global variables
        G.g.connectWacc = sharedPreferences.getBoolean("connectWacc", false)
        if (G.g.connectWacc and !wacc) {
            DiscoveryThread.discoveryStart(handler)
        } else if (!G.g.connectWacc and wacc) {
            DiscoveryThread.discoveryKill()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                gotoSettings()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // The navigation controller gets the first chance; super only runs when it reports the up
        // action unhandled.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * The backup runs only if the permission is already held when this is called; otherwise only a
     * permission request is issued and nothing is written.
     */
    fun backupDatabase() {

        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                G.MY_PERMISSIONS_REQUEST_EXPORT_DATABASE
            )
        } else {
            DbSqlite.backupDatabase()
            val contextView = findViewById<View>(R.id.main_layout)
            Snackbar.make(contextView, R.string.backup_done, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun gotoSettings() {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        navController.navigate(R.id.action_MainFragment_to_SettingsFragment)
    }

    private fun selectComputer() {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        navController.navigate(R.id.action_MainFragment_to_ComputerFragment)
    }

    /**
     * Deletes the folder's direct children only, since File.delete does not remove a non-empty
     * subdirectory; a missing folder is created with mkdir, which makes only the last path level.
     */
    fun emptyProductsFolder() {
        val tpath = File(G.g.dataDir, "products")
        if (tpath.isDirectory()) {
            for (child in tpath.listFiles()!!) child.delete()
        } else {
            tpath.mkdir()
        }
    }

    /**
     * The request is saved under the app's external files Downloads directory, is allowed on
     * metered and roaming networks, and shows a notification that stays after completion.
     */
    fun downloadImages() {

        val uri = Uri.parse("https://downloads.example/images/products.zip")
        val filename = "products.zip"
        val request = DownloadManager.Request(uri)
        request.setTitle(filename)
        request.setDescription("Downloading $filename")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, filename)
        request.setAllowedOverMetered(true)
        request.setAllowedOverRoaming(true)

        val downloadManager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The enqueue id is stored so DownloadCompleteReceiver can match the finished download's
        // broadcast.
        DownloadCompleteReceiver.downloadId = downloadManager.enqueue(request)

        Toast.makeText(this, "جاري التحميل", Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing without storage access; on the worker it also stops silently when external
     * storage is not mounted or products.zip is missing from the public Downloads directory, and
     * then no message is posted.
     */
    fun copyImages() {

        if (checkPermissionForExternalStorage()) {

            // Unzipping runs off the main thread, and completion is reported through message IMAGES_DOWNLOADED.
            val thread = Thread {

                val state = Environment.getExternalStorageState()

                if (Environment.MEDIA_MOUNTED == state) {

                    val sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                    val zname = File(sd, "products.zip")
                    val tpath = File(G.g.dataDir, "products")

                    if (zname.exists()) {
                        G.g.mainActivity.emptyProductsFolder()
                        G.unpackZip(tpath.path, zname.path)
                        // Posting the code moves the result back to the main looper, so the
                        // snackbar in handleMessage is built on the UI thread rather than on this
                        // worker.
                        G.g.mainActivity.handler.sendEmptyMessage(G.IMAGES_DOWNLOADED)
                    }
                }

            }
            thread.start()
        }
    }

    /**
     * Message codes: BROADCAST_CONNECTED is a discovered host carrying "name" and "ip", and
     * DEPT_RELOADED, PRODUCTS_RELOADED and IMAGES_DOWNLOADED are reload or download notices.
     */
    class MyHandler(private val mainActivity: WeakReference<MainActivity>) : Handler() {

        /**
         * A discovered host needs no activity: it is added to the computer list, the main
         * fragment's name is refreshed, and BROADCAST_MSG is sent back to that host's IP. The
         * other codes need the activity and its main_layout; if either is gone, the message is
         * dropped. Their snackbars stay until the action is tapped, and the empty action lambda
         * only dismisses them.
         */
        override fun handleMessage(msg: Message) {

            if (msg.what == G.BROADCAST_CONNECTED) {

                val hostName = msg.data.getString("name").toString()
                val hostIP = msg.data.getString("ip").toString()
                G.g.computerAdapter.addComputer(hostName, hostIP)
                G.g.mainFragment?.updateComputerName()

                G.sendString(hostIP, G.BROADCAST_MSG)

            } else {

                val activity = mainActivity.get()
                val contextView: View? = activity?.findViewById(R.id.main_layout)

                if (contextView != null) {
                    if (msg.what == G.DEPT_RELOADED) {
                        Snackbar.make(contextView, R.string.dept_reloaded, Snackbar.LENGTH_INDEFINITE).setAction("\u062a\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645") {}.show()
                    } else if (msg.what == G.PRODUCTS_RELOADED) {
                        Snackbar.make(contextView, R.string.product_reloaded, Snackbar.LENGTH_INDEFINITE).setAction("\u062a\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645") {}.show()
                    } else if (msg.what == G.IMAGES_DOWNLOADED) {
                        Snackbar.make(contextView, R.string.images_downloaded, Snackbar.LENGTH_INDEFINITE).setAction("\u062a\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0645") {}.show()
                    }
                }

            }
        }
    }
}
