/*
 * Robolectric tests for finding stock items by barcode. Each test seeds a fresh database with
 * StockItem rows and starts MainActivity. It then feeds in a barcode through the device broadcast,
 * a camera scan result or the search screen, and checks the product fields, picture, list rows and
 * navigation destination. Device-scan tests rely on startAsScannerDevice, which sets the model and
 * registers a lifecycle callback before the activity is created.
 */
package ca.quanebex.barcode

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ca.quanebex.barcode.TestApp.destination
import ca.quanebex.barcode.TestApp.idle
import ca.quanebex.barcode.TestApp.item
import ca.quanebex.barcode.TestApp.shown
import ca.quanebex.barcode.TestApp.text
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LookupTest {

    /**
     * Starts the app as on the scanner device: a DT40, whose firmware has android.os.IScanService,
     * which MainActivity looks for at the end of onCreate.
     */
    private fun startAsScannerDevice(): MainActivity {
        ShadowBuild.setModel("DT40")
        (TestApp.app as Application).registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Runs after onCreate has returned, so the flag ends up true whatever onCreate itself
            // set it to.
            override fun onActivityPostCreated(activity: Activity, state: Bundle?) { G.g.isBarcodeDevice = true }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        return TestApp.start().get()
    }

    private fun scanOnDevice(activity: MainActivity, barcode: String) {
        val bytes = barcode.toByteArray()
        // The extra carries the text's bytes with one zero byte appended, while length counts only
        // the text. For "999" that is four bytes and a length of 3.
        activity.sendBroadcast(
            Intent("urovo.rcv.message").putExtra("barcode", bytes + 0).putExtra("length", bytes.size)
        )
        idle()
    }

    private fun image(activity: MainActivity) =
        activity.findViewById<ImageView>(R.id.image_view_product).drawable

    /**
     * Compares constant states, so this is true when the shown drawable was loaded from the same
     * resource as id, even if it is a different object.
     */
    private fun isResource(activity: MainActivity, id: Int) =
        image(activity).constantState == activity.getDrawable(id)!!.constantState

    private fun rows(activity: MainActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_stock_item)
        idle()
        return list
    }

    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.textview_stock_name).text.toString()
    }

    @Test
    fun deviceScanShowsItemWithItsPictureAndUnknownBarcodeShowsUnavailable() {
        // Stock ID 42 matches the picture file products/42.jpg written after start.
        TestApp.freshDb().StockItemDao()!!.insert(item(42, "6221000000012", "زيت زيتون", 1234.5, 3))
        val activity = startAsScannerDevice()
        // Started as the scanner device, the activity hides the camera scan button.
        assertFalse(shown(activity, R.id.button_scan_barcode))
        File(G.g.dataDir, "products/42.jpg").writeBytes(TestApp.jpeg())

        scanOnDevice(activity, "6221000000012")

        assertEquals("6221000000012", text(activity, R.id.barcode_text_view))
        assertEquals("زيت زيتون", text(activity, R.id.text_view_product_name))
        // The price 1234.5 is shown with grouping and two decimals as 1,234.50.
        assertEquals("1,234.50", text(activity, R.id.text_view_price))
        assertEquals("3", text(activity, R.id.text_view_quantity))
        assertEquals(3, (image(activity) as BitmapDrawable).bitmap.width)

        scanOnDevice(activity, "999")

        // An unknown barcode replaces the name with the not-found text, hides the price and shows
        // the unavailable drawable.
        assertEquals("غير موجود", text(activity, R.id.text_view_product_name))
        assertFalse(shown(activity, R.id.text_view_price))
        assertTrue(isResource(activity, R.drawable.unavailable))
    }

    @Test
    fun priceHasThreeDecimalsInDepartments14And21AndZeroQuantityIsHidden() {
        TestApp.freshDb().StockItemDao()!!.insert(item(5, "500", "حليب", 2.5, 0))
        // The department is committed before start, so the activity sees it. In department 21 the
        // price 2.5 becomes 2.500.
        TestApp.prefs().edit().putString("dept", "21").commit()
        val activity = startAsScannerDevice()

        scanOnDevice(activity, "500")

        assertEquals("2.500", text(activity, R.id.text_view_price))
        assertTrue(shown(activity, R.id.text_view_price_label))
        // Quantity 0 hides both the value and its label. A found item with no picture file shows
        // the box drawable.
        assertFalse(shown(activity, R.id.text_view_quantity))
        assertFalse(shown(activity, R.id.text_view_quantity_label))
        assertTrue(isResource(activity, R.drawable.box))
    }

    @Test
    fun cameraScanLooksUpTheScannedCodeAndCancelShowsNothingNew() {
        TestApp.freshDb().StockItemDao()!!.insert(item(8, "4006381333931", "قلم", 0.75, 12))
        // Started without the scanner setup, so the camera button is there to click.
        val activity = TestApp.start().get()

        activity.findViewById<View>(R.id.button_scan_barcode).performClick()
        val launched = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PortraitCaptureActivity::class.java.name, launched.component!!.className)
        // The launched capture screen is limited to EAN-13 codes.
        assertEquals("EAN_13", launched.getStringExtra(Intents.Scan.FORMATS))

        shadowOf(activity).receiveResult(launched, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, "4006381333931"))
        idle()
        assertEquals("قلم", text(activity, R.id.text_view_product_name))
        assertEquals("0.75", text(activity, R.id.text_view_price))

        activity.findViewById<View>(R.id.button_scan_barcode).performClick()
        // A cancelled result carries no data; the product shown before must stay on screen.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent,
            Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("قلم", text(activity, R.id.text_view_product_name))
    }

    @Test
    fun itemsSharingABarcodeAreListedAndTheTappedOneIsShown() {
        TestApp.freshDb().StockItemDao()!!.insertAll(listOf(
            item(11, "777", "سكر أبيض", 2.0, 5), item(12, "777", "سكر بني", 3.0, 4)))
        val activity = startAsScannerDevice()

        scanOnDevice(activity, "777")

        // Two rows share barcode 777, so the app opens the select screen instead of showing one
        // item.
        assertEquals(R.id.selectFragment, destination(activity))
        assertEquals("777", text(activity, R.id.textview_barcode))
        val list = rows(activity)
        // Sorted because the order of the rows isn't asserted.
        assertEquals(listOf("سكر أبيض", "سكر بني"), names(list).sorted())
        // The tap targets the row whose name matches, found by its index in the unsorted child
        // list.
        list.getChildAt(names(list).indexOf("سكر بني")).findViewById<View>(R.id.textview_stock_name).performClick()
        idle()

        assertEquals(R.id.mainFragment, destination(activity))
        assertEquals("سكر بني", text(activity, R.id.text_view_product_name))
        // The price 3.0 shows as 3.00, with the default two decimals.
        assertEquals("3.00", text(activity, R.id.text_view_price))
    }

    @Test
    fun searchMatchesNameEnglishNameOrBarcodeAndTappedItemIsShown() {
        val dao = TestApp.freshDb().StockItemDao()!!
        dao.insertAll(listOf(
            StockItem(201, "4000001", "شاي أحمر", "Red tea", 0, 0, 4.0, 3.0, 0.0, 9),
            StockItem(202, "4000002", "قهوة", "Coffee", 0, 0, 6.0, 5.0, 0.0, 2),
            StockItem(203, "5550123", "أرز", "Rice", 0, 0, 1.5, 1.0, 0.0, 0)))
        // Twelve more items make fifteen in all, yet an empty filter lists ten rows.
        dao.insertAll((1..12).map { item(300 + it, "61$it", "صنف $it", 1.0, 1) })
        val activity = TestApp.start().get()
        activity.findViewById<View>(R.id.button_barcode).performClick()
        idle()
        assertEquals(R.id.productFragment, destination(activity))
        val filter = activity.findViewById<EditText>(R.id.edit_text_filter)
        assertEquals(10, rows(activity).adapter!!.itemCount)

        // Each filter text hits a different searched field: the English name, the Arabic name,
        // then part of a barcode.
        filter.setText("tea")
        assertEquals(listOf("شاي أحمر"), names(rows(activity)))
        filter.setText("قهو")
        assertEquals(listOf("قهوة"), names(rows(activity)))
        filter.setText("0123")
        assertEquals(listOf("أرز"), names(rows(activity)))
        // A two-character filter leaves the ten-row list, although it occurs in the name of one
        // item.
        filter.setText("أر")
        assertEquals(10, rows(activity).adapter!!.itemCount)

        filter.setText("0123")
        // Clear empties the filter and brings back the ten rows.
        activity.findViewById<View>(R.id.button_clear).performClick()
        assertEquals("", filter.text.toString())
        assertEquals(10, rows(activity).adapter!!.itemCount)

        filter.setText("Coffee")
        rows(activity).getChildAt(0).findViewById<View>(R.id.textview_stock_name).performClick()
        idle()
        assertEquals(R.id.mainFragment, destination(activity))
        assertEquals("قهوة", text(activity, R.id.text_view_product_name))
        // Quantity 2 belongs to the Coffee row, confirming that the tapped item is the one shown.
        assertEquals("2", text(activity, R.id.text_view_quantity))
    }
}
