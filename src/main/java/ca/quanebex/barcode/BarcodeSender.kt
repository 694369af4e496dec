package ca.quanebex.barcode

import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.ArrayBlockingQueue

/**
 * Single sender thread. Each queued barcode is sent as its UTF-8 bytes over a new TCP connection
 * to mClientIP on port 4100, one connection per barcode.
 */
class BarcodeSender : Thread() {
    companion object {

        var mClientIP: InetAddress? = null

        private var mBarcodeSender: BarcodeSender? = null

        @Synchronized
        fun serverKill() {
            if (mBarcodeSender != null) {
                mBarcodeSender!!.mStopThread = true
            }
        }

        @Synchronized
        fun serverStart() {
            if (mBarcodeSender == null || mBarcodeSender!!.mStopThread) {
                mBarcodeSender = BarcodeSender()

                // Holds at most 128 pending barcodes. Once the queue is full, add in sendBarcode
                // throws IllegalStateException.
                mBarcodeSender!!.mBuffers = ArrayBlockingQueue(128)

                mBarcodeSender!!.start()
            }
        }

        @Synchronized
        fun sendBarcode(barcode: String) {
            serverStart()

            mBarcodeSender!!.mBuffers!!.add(barcode.toByteArray(Charsets.UTF_8))
        }
    }

    private var mBuffers: ArrayBlockingQueue<ByteArray>? = null
    @Volatile private var mStopThread = false

    override fun run() {
        while (!mStopThread) {
            // Nothing is dequeued while mClientIP is null, so barcodes pile up until an address is
            // set. A barcode leaves the queue only once it has been sent.
            if (mClientIP != null)
                if (mBuffers!!.size > 0) {
                    try {
                        Socket(mClientIP, G.PORT_REMOTE).use { socket ->
                            val os = DataOutputStream(socket.getOutputStream())

                            os.write(mBuffers!!.peek())

                            os.flush()
                        }
                        mBuffers!!.poll()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
        }

        // Clearing the instance lets the next serverStart create a fresh thread after a stop,
        // unless a newer one took over.
        synchronized(Companion) { if (mBarcodeSender === this) mBarcodeSender = null }
    }
}
