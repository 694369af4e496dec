/*
 * Robolectric tests for loading departments and stock items over HTTP. Before each test, ApiServer
 * serves files under stubs/api on a free port and apiUrl is pointed at it; afterwards the server
 * stops. The tests check the department list in settings and that choosing one retitles the main
 * screen. They also check that reloading stock items replaces the table but keeps it when the
 * server is down.
 */
package ca.quanebex.barcode

import androidx.preference.ListPreference
import ca.quanebex.barcode.TestApp.click
import ca.quanebex.barcode.TestApp.idle
import ca.quanebex.barcode.TestApp.openSettings
import ca.quanebex.barcode.TestApp.waitFor
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Paths

/** Departments and stock items from the HTTP API, served by the stand-in in stubs/api. */
@RunWith(RobolectricTestRunner::class)
class SettingsApiTest {
    private lateinit var server: HttpServer

    @Before
    fun startApi() {
        // Port 0 lets the system choose a free port, which is read back from server.address for
        // the URL.
        server = ApiServer.start(0, Paths.get("stubs/api"))
        TestApp.prefs().edit()
            .putString("apiUrl", "http://127.0.0.1:${server.address.port}/api/index.php").commit()
    }

    @After
    fun stopApi() = server.stop(0)

    private fun depts(settings: SettingsFragment) =
        settings.findPreference<ListPreference>("dept")!!.entries?.map { it.toString() }

    @Test
    fun emptyTableFetchesDepartmentsAndTheChosenOneRetitlesMain() {
        val db = TestApp.freshDb()
        val activity = TestApp.start().get()

        val settings = openSettings(activity)
        // The entries stay null until loading finishes, so the test waits for them.
        waitFor("the department list") { depts(settings) != null }

        assertEquals(listOf("بيروت", "صيدا", "طرابلس", "زحلة"), depts(settings))
        assertEquals(listOf("05", "07", "14", "21"),
            settings.findPreference<ListPreference>("dept")!!.entryValues.map { it.toString() })
        // The fetched departments are also stored, four rows in the table.
        assertEquals(4, db.DeptDao()!!.getAll().size)

        // Setting the value writes the dept preference, and after returning the main screen uses
        // code 14 and shows that department's name as its title.
        settings.findPreference<ListPreference>("dept")!!.value = "14"
        assertEquals("14", TestApp.prefs().getString("dept", ""))
        activity.onSupportNavigateUp()
        idle()
        assertEquals("طرابلس", activity.supportActionBar!!.title)
        assertEquals("14", G.g.deptCode)
    }

    @Test
    fun departmentsComeFromTheTableUntilLoadDeptReplacesIt() {
        val db = TestApp.freshDb()
        db.DeptDao()!!.insert(Dept(99, "قديم", "99", 1, 0.0))
        val settings = openSettings(TestApp.start().get())
        // With a row already in the table, the list shows that row instead of the server's.
        assertEquals(listOf("قديم"), depts(settings))

        click(settings, "loadDept")
        waitFor("the reloaded department list") { depts(settings)!!.size == 4 }

        // loadDept drops the old row 99 and stores the fetched IDs 1 to 4.
        assertEquals(listOf(1, 2, 3, 4), db.DeptDao()!!.getAll().map { it.DeptID })
    }

    @Test
    fun loadStockItemReplacesTheTableWithTheDepartmentsItemsAndKeepsItWhenTheServerIsDown() {
        val db = TestApp.freshDb()
        db.DeptDao()!!.insert(Dept(1, "بيروت", "05", 1, 11.0))
        db.StockItemDao()!!.insert(TestApp.item(1, "111", "قديم", 1.0, 1))
        TestApp.prefs().edit().putString("dept", "05").commit()
        val activity = TestApp.start().get()
        val settings = openSettings(activity)

        click(settings, "loadStockItem")
        // The snackbar reports that the reload finished.
        waitFor("the reload snackbar") { TestApp.snackbar(activity) != null }

        assertEquals(activity.getString(R.string.product_reloaded), TestApp.snackbar(activity))
        val items = db.StockItemDao()!!.getAll().sortedBy { it.stockID }
        // The old item 1 is gone; only the department's three fetched items remain.
        assertEquals(listOf(1001, 1002, 1003), items.map { it.stockID })
        assertEquals(0, items[2].quantity)
        // The third item comes back with quantity 0 and cost 0.0.
        assertEquals(0.0, items[2].cost!!, 0.0)

        activity.onSupportNavigateUp()
        idle()
        G.g.mainFragment!!.barcodeScanned("6221000000029")
        assertEquals("أرز", TestApp.text(activity, R.id.text_view_product_name))

        // With the server stopped, the reload fails and the table keeps its three items. Twenty
        // short waits give the failure time to be handled.
        server.stop(0)
        click(openSettings(activity), "loadStockItem")
        repeat(20) { Thread.sleep(50); idle() }
        assertEquals(listOf(1001, 1002, 1003), db.StockItemDao()!!.getAll().map { it.stockID }.sorted())
    }
}
