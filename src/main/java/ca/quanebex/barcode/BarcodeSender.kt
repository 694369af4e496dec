package ca.quanebex.barcode

import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.util.concurrent.ArrayBlockingQueue

/**
 * Single sender thread. Each queued barcode is sent as its UTF-8 bytes over a new TCP connection
 * to mClientIP on port 4100, one connection per barcode.
 */
class BarcodeSender : Thread() {
    companion object {

        var mClientIP: InetAddress? = null

        private var mBarcodeSender: BarcodeSender? = null

        fun serverKill() {
            if (mBarcodeSender != null) {
                mBarcodeSender!!.mStopThread = true
            }
        }

        fun serverStart() {
            if (mBarcodeSender == null) {
                mBarcodeSender = BarcodeSender()

                // Holds at most 128 pending barcodes. Once the queue is full, add in sendBarcode
                // throws IllegalStateException.
                mBarcodeSender!!.mBuffers = ArrayBlockingQueue(128)

                mBarcodeSender!!.start()
            }
        }

        fun sendBarcode(Barcode: String) {
            Thread{

            }.start()

            serverStart()

            val len: Int = Barcode.toByteArray(Charsets.UTF_8).size

            val b = ByteBuffer.allocate(len)


            val bBarcode: ByteArray = Barcode.toByteArray(Charsets.UTF_8)

            b.put(bBarcode)

            mBarcodeSender!!.mBuffers!!.add(b.array())
        }
    }

    private var mBuffers: ArrayBlockingQueue<ByteArray>? = null
    private var mStopThread = false

    override fun run() {
        try {

            mStopThread = false
            while (!mStopThread) {
                // Nothing is dequeued while mClientIP is null, so barcodes pile up until an
                // address is set.
                if (mClientIP != null)
                    if (mBuffers!!.size > 0) {
                        val socket = Socket(mClientIP, 4100)

                        val os = DataOutputStream(socket.getOutputStream())

                        os.write(mBuffers!!.poll())

                        os.flush()
                        socket.close()
                    }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Clearing the instance lets the next serverStart create a fresh thread after a stop or an
        // IOException.
        mBarcodeSender = null
    }
}
