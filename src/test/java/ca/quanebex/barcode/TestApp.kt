package ca.quanebex.barcode

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.preference.Preference
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Steps the tests share: a fresh database, the app started as Android starts it, and bounded
 * waits that let the main looper run.
 */
object TestApp {
    val app: Context get() = RuntimeEnvironment.getApplication()

    fun prefs() = app.getSharedPreferences("ca.quanebex.barcode_preferences", Context.MODE_PRIVATE)

    /** Room's instance is static and outlives a test: close the last test's, open this one's. */
    fun freshDb(): DbSqlite {
        DbSqlite.getInstance()?.close()
        DbSqlite.destroyInstance()
        return DbSqlite.getInstance(app)!!
    }

    fun item(stockID: Int, barcode: String, name: String, price: Double, quantity: Int) =
        StockItem(stockID, barcode, name, "$name eng", 0, 0, price, 1.0, 0.0, quantity)

    /** A 3x2 JPEG picture, as the products folder holds them. */
    fun jpeg(): ByteArray = ByteArrayOutputStream()
        .also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Lets the main looper run until cond holds, for at most ten seconds. */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
    }

    fun destination(activity: MainActivity) =
        activity.findNavController(R.id.nav_host_fragment_content_main).currentDestination!!.id

    fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun shown(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** Opens the settings screen from the options menu, as a user does. */
    fun openSettings(activity: MainActivity): SettingsFragment {
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
            .childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    fun click(settings: SettingsFragment, key: String) {
        settings.findPreference<Preference>(key)!!.performClick()
        idle()
    }

    /** The text of the snackbar now showing on the main layout, or null. */
    fun snackbar(activity: MainActivity): String? =
        activity.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
