/*
 * Robolectric tests for the link to a PC. A ServerSocket on loopback at G.PORT_REMOTE receives the
 * app's TCP messages, and UDP datagrams sent to G.PORT_BROADCAST on loopback announce PC names.
 * Each test seeds one stock item and binds the socket first. Afterwards the socket is closed,
 * discovery is stopped, and the test waits until the broadcast port can be bound again, so the
 * next test's discovery finds it free.
 */
package ca.quanebex.barcode

import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.preference.SwitchPreferenceCompat
import ca.quanebex.barcode.TestApp.destination
import ca.quanebex.barcode.TestApp.idle
import ca.quanebex.barcode.TestApp.openSettings
import ca.quanebex.barcode.TestApp.shown
import ca.quanebex.barcode.TestApp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketException
import java.net.SocketTimeoutException

/** The PC on the shop's network is this test's own sockets on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class PcLinkTest {
    private val loopback = InetAddress.getLoopbackAddress()
    private lateinit var pc: ServerSocket

    @Before
    fun listen() {
        TestApp.freshDb().StockItemDao()!!.insert(TestApp.item(42, "6221000000012", "زيت زيتون", 9.5, 3))
        bindPc()
    }

    private fun bindPc() {
        pc = ServerSocket()
        // reuseAddress lets the port be bound again right after the previous test, or the earlier
        // bindPc call, closed it.
        pc.reuseAddress = true
        pc.bind(InetSocketAddress(loopback, G.PORT_REMOTE))
        // Each accept waits at most five seconds, so a message that never comes fails the test
        // instead of hanging it.
        pc.soTimeout = 5000
    }

    @After
    fun close() {
        pc.close()
        DiscoveryThread.discoveryKill()
        waitFor("the discovery port to be free") { discoveryPortFree() }
    }

    private fun discoveryPortFree() = try {
        // Binding the port and closing it at once is the probe: a SocketException means something
        // still holds it.
        DatagramSocket(G.PORT_BROADCAST).close()
        true
    } catch (e: SocketException) {
        false
    }

    /** What the app sends to the PC over its next TCP connection. */
    private fun received(): String = pc.accept().use { it.getInputStream().readBytes().toString(Charsets.UTF_8) }

    private fun announce(name: String) = DatagramSocket().use {
        // The datagram length is name.length, the character count, which equals the byte count
        // only for ASCII names such as PC-1.
        it.send(DatagramPacket(name.toByteArray(), name.length, loopback, G.PORT_BROADCAST))
    }

    @Test
    fun switchingConnectWaccOnDiscoversPcsAndAnswersThem() {
        val activity = TestApp.start().get()
        val wacc = openSettings(activity).findPreference<SwitchPreferenceCompat>("connectWacc")!!
        wacc.performClick()
        idle()

        // Announces again on every check, since discovery may not be listening yet when the first
        // datagram is sent.
        waitFor("the PC to be discovered") { announce("PC-1"); G.g.computerAdapter.count == 1 }
        // Once the PC is found, the app opens a TCP connection to it and sends DISCOVER_BARCODE.
        assertEquals("DISCOVER_BARCODE", received())
        announce("PC-1")
        // A repeated announcement of the same name, given ten short rounds to be handled, must not
        // add a second entry.
        repeat(10) { Thread.sleep(20); idle() }
        assertEquals(1, G.g.computerAdapter.count)
        assertEquals("PC-1", G.g.computerAdapter.selected!!.hostName)

        // Switching off must free the broadcast port. Switching on again and returning leaves the
        // computer button showing PC-1.
        wacc.performClick()
        waitFor("discovery to stop") { discoveryPortFree() }

        wacc.performClick()
        activity.onSupportNavigateUp()
        idle()
        assertTrue(shown(activity, R.id.button_computer))
        assertEquals("PC-1", TestApp.text(activity, R.id.button_computer))
    }

    @Test
    fun discoveryRunsAgainAfterTheAppIsPausedAndResumedAtOnce() {
        TestApp.prefs().edit().putBoolean("connectWacc", true).commit()
        val controller = TestApp.start()
        waitFor("discovery to listen") { !discoveryPortFree() }

        // Pauses and resumes back to back, then waits 2.5 seconds before checking that discovery
        // answers again.
        controller.pause().resume()
        Thread.sleep(2500)
        waitFor("the PC to be discovered") { announce("PC-1"); G.g.computerAdapter.count == 1 }
        assertEquals("DISCOVER_BARCODE", received())
    }

    @Test
    fun computerScreenListsPcsAndTheTappedOneIsSelected() {
        TestApp.prefs().edit().putBoolean("connectWacc", true).commit()
        val activity = TestApp.start().get()
        // The PCs are added directly, so this screen is tested without discovery.
        G.g.computerAdapter.addComputer("PC-1", "127.0.0.2")
        G.g.computerAdapter.addComputer("PC-2", "127.0.0.3")

        activity.findViewById<Button>(R.id.button_computer).performClick()
        idle()
        assertEquals(R.id.computerFragment, destination(activity))
        val list = activity.findViewById<ListView>(R.id.computerListView)
        // populateItems makes the ListView create its row views so they can be read as children.
        shadowOf(list).populateItems()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("PC-1", "PC-2"), rows.map { it.findViewById<RadioButton>(R.id.nameRadioButton).text.toString() })
        assertEquals("127.0.0.3", rows[1].findViewById<TextView>(R.id.ipTextView).text.toString())
        // The first PC added starts out selected.
        assertTrue(rows[0].findViewById<RadioButton>(R.id.nameRadioButton).isChecked)

        rows[1].findViewById<RadioButton>(R.id.nameRadioButton).performClick()
        // Selecting one row's radio button clears the other's.
        assertFalse(rows[0].findViewById<RadioButton>(R.id.nameRadioButton).isChecked)
        activity.onSupportNavigateUp()
        idle()

        assertEquals("PC-2", TestApp.text(activity, R.id.button_computer))
    }

    @Test
    fun eachShownItemIsSentToTheSelectedPcWithTheTypedQuantity() {
        TestApp.prefs().edit().putBoolean("connectWacc", true).commit()
        val activity = TestApp.start().get()
        G.g.computerAdapter.addComputer("PC-1", loopback.hostAddress)
        val quantity = activity.findViewById<EditText>(R.id.edit_text_quantity)
        assertTrue(quantity.isShown)

        quantity.setText("3")
        G.g.mainFragment!!.barcodeScanned("6221000000012")
        // The message is the stock ID and the typed quantity joined by a comma, so ID 42 with 3
        // gives 42,3. The field is cleared afterwards.
        assertEquals("42,3", received())
        assertEquals("", quantity.text.toString())

        G.g.mainFragment!!.barcodeScanned("6221000000012")
        // With the field empty, the quantity sent is 0.
        assertEquals("42,0", received())

        activity.findViewById<Button>(R.id.button_computer).performClick()
        idle()
        activity.onSupportNavigateUp()
        idle()
        G.g.mainFragment!!.barcodeScanned("999")
        // No connection is expected here, so a shorter accept timing out is the passing case.
        pc.soTimeout = 500
        try {
            fail("sent ${received()} on return to the main screen or for an unknown barcode")
        } catch (e: SocketTimeoutException) {
        }
    }

    @Test
    fun theBarcodeSenderKeepsABarcodeItCouldNotSendUntilThePcListens() {
        pc.close()
        // Drives BarcodeSender directly with loopback as the client address. The PC socket is
        // closed, so the first send can't connect.
        BarcodeSender.mClientIP = loopback
        try {
            BarcodeSender.sendBarcode("6221000000012")
            Thread.sleep(200)
            bindPc()
            BarcodeSender.sendBarcode("6221000000029")
            // The first barcode arrives once the PC listens, and before the second, so send order
            // is kept.
            assertEquals("6221000000012", received())
            assertEquals("6221000000029", received())
        } finally {
            // Stops the sender in finally so it doesn't outlive a failing test.
            BarcodeSender.serverKill()
        }
    }
}
