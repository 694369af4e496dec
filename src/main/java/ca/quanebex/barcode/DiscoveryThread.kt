/*
 * Listens for UDP broadcast datagrams and passes each sender's text and IP address to a Handler as
 * a BROADCAST_CONNECTED message. discoveryStart records one thread in a companion field and
 * replaces it only when none is recorded or the recorded one is stopping. discoveryKill sets a
 * volatile flag that the receive loop checks after each packet or timeout.
 */
package ca.quanebex.barcode

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message

import java.io.InterruptedIOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class DiscoveryThread internal constructor(private var previous: DiscoveryThread? = null) : Thread() {
    private var lastBroadcastResponse: Long = 0
    private var mHandler: Handler? = null
    @Volatile private var stopThread = false
    override fun run() {
        try {
            // Binds UDP port 4101 on all interfaces. A thread started while the previous one is
            // still stopping waits for it to release the port.
            previous?.join()
            previous = null
            val socket = DatagramSocket(G.PORT_BROADCAST, InetAddress.getByName("0.0.0.0"))
            socket.broadcast = true
            // The timeout makes receive return every 2 seconds without traffic, so a stop request
            // is seen within about that time.
            socket.soTimeout = 2000
            // Datagrams over 200 bytes are cut to 200, and packet.length limits the decoded text
            // to the bytes actually received.
            val recvBuf = ByteArray(200)
            val packet = DatagramPacket(recvBuf, recvBuf.size)
            while (!stopThread) {
                try {
                    socket.receive(packet)
                    val s = String(recvBuf, 0, packet.length)
                    val newClientIP: InetAddress = packet.getAddress()
                    val newTime = System.currentTimeMillis()
                    val msg = Message.obtain()
                    msg.what = G.BROADCAST_CONNECTED
                    val b = Bundle()
                    b.putString("name", s)
                    b.putString("ip", newClientIP.hostAddress)
                    msg.data = b
                    // A null handler throws here, which ends the loop through the outer catch.
                    mHandler!!.sendMessage(msg)
                    lastBroadcastResponse = newTime
                } catch (e: InterruptedIOException) {
                    e.printStackTrace()
                }
            }
            socket.close()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Cleared on exit so discoveryStart can launch a new thread, unless a newer one took over.
        synchronized(Companion) { if (discoveryThread === this) discoveryThread = null }
    }

    companion object {
        var mContext: Context? = null
        @Volatile private var discoveryThread: DiscoveryThread? = null

        /**
         * Only requests a stop; the thread closes its socket and exits on its own.
         */
        fun discoveryKill() {
            if (discoveryThread != null) {
                discoveryThread?.stopThread = true
            }
        }

        @Synchronized
        fun discoveryStart(mHandler: Handler?) {
            if (discoveryThread == null || discoveryThread!!.stopThread) {
                discoveryThread = DiscoveryThread(discoveryThread)
                discoveryThread!!.mHandler = mHandler
                discoveryThread!!.start()
            }
        }
    }
}
