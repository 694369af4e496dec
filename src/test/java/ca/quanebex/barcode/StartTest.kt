/*
 * Checks what the main screen shows at start: the action bar title is the name of the Dept row
 * whose code matches the "dept" preference. The first test also opens settings from the options
 * menu and navigates up, checking that the destination and the title switch to settings and back.
 * The second test saves a code that no row has and expects a blank title.
 */
package ca.quanebex.barcode

import ca.quanebex.barcode.TestApp.destination
import ca.quanebex.barcode.TestApp.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startShowsMainScreenTitledByDepartmentAndMenuOpensSettings() {
        TestApp.freshDb().DeptDao()!!.insert(Dept(7, "صيدا", "07", 1, 11.0))
        // The preference matches the Dept's third field, "07", not its id 7.
        TestApp.prefs().edit().putString("dept", "07").commit()

        val activity = TestApp.start().get()

        assertEquals(R.id.mainFragment, destination(activity))
        assertEquals("صيدا", activity.supportActionBar!!.title)
        assertTrue(TestApp.shown(activity, R.id.button_barcode))
        assertTrue(TestApp.shown(activity, R.id.button_scan_barcode))

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings))
        idle()
        assertEquals(R.id.settingsFragment, destination(activity))
        assertEquals(activity.getString(R.string.preference_fragment_label), activity.supportActionBar!!.title)

        // Returns true when navigation goes back to the main screen.
        assertTrue(activity.onSupportNavigateUp())
        idle()
        assertEquals(R.id.mainFragment, destination(activity))
        assertEquals("صيدا", activity.supportActionBar!!.title)
    }

    @Test
    fun unknownDepartmentLeavesTitleBlank() {
        TestApp.freshDb()
        TestApp.prefs().edit().putString("dept", "99").commit()

        val activity = TestApp.start().get()

        assertEquals("", activity.supportActionBar!!.title)
    }
}
