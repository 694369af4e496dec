/*
 * Shows the stock item that matches a scanned barcode and, when enabled, sends its stock ID and
 * the typed quantity to the selected computer. Barcodes come from the device's built-in scanner,
 * whose broadcasts are received only between onResume and onPause, or from the camera scan started
 * by the scan button; both paths end in barcodeScanned. barcodeScanned looks the code up, stores
 * the match in G.g.stockItem, and either displays it through showStockItem or opens the selection
 * screen when several items match. showStockItem fills the views, picks the image, may send the
 * item, and then clears the quantity field.
 */
package ca.quanebex.barcode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.device.ScanManager
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ca.quanebex.barcode.databinding.FragmentMainBinding
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import java.io.File
import java.text.DecimalFormat

class MainFragment : Fragment() {
    private var _binding: FragmentMainBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private var mScanManager: ScanManager? = null
    private var mSoundPool: SoundPool? = null
    /**
     * Sound ID returned by SoundPool.load in initScan; it is replayed on every received scan.
     */
    private var mSoundId = 0
    private var mVibrator:Vibrator? = null
    // The item last sent to the selected computer, so showing it again does not resend it.
    private var sentStockItem: StockItem? = null

    /**
     * Action the receiver is registered for in onResume.
     */
    private val SCAN_ACTION = "urovo.rcv.message"

    private val mScanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            mSoundPool?.play(mSoundId, 1f, 1f, 0, 0, 1f)
            mVibrator?.vibrate(100)

            // Only the first "length" bytes are used, decoded as UTF-8; a missing length extra
            // gives an empty barcode.
            val barcode = intent.getByteArrayExtra("barcode")!!
            val barcodeLen: Int = intent.getIntExtra("length", 0)
            val barcodeStr = String(barcode, 0, barcodeLen)

            barcodeScanned(barcodeStr)

            Log.d(G.TAG, "Barcode: $barcodeStr")
        }
    }

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment starts.
     */
    private val barcodeLauncher = registerForActivityResult(
        ScanContract()
    )
    { result: ScanIntentResult ->
        if (result.getContents() == null) {
            val originalIntent = result.getOriginalIntent()
            if (originalIntent == null) {
                Log.d("MainActivity", "Cancelled scan")
            } else if (originalIntent.hasExtra(Intents.Scan.MISSING_CAMERA_PERMISSION)) {
                Log.d("MainActivity", "Cancelled scan due to missing camera permission")
            }
        } else {
            Log.d("MainActivity", "Scanned")
            barcodeScanned(result.getContents())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMainBinding.inflate(inflater, container, false)

        // On the scanner device the camera button is hidden, the screen is kept on, and the
        // vibrator is fetched for scan feedback.
        if (G.g.isBarcodeDevice) {
            mVibrator = G.g.mainActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val wl = G.g.mainActivity.window
            wl.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            binding.buttonScanBarcode.visibility = View.GONE
        }

        // Registers itself in G.g while its view exists; onDestroyView clears this.
        G.g.mainFragment = this

        // The computer button and the quantity field are shown only when sending to a computer is
        // enabled.
        if (G.g.connectWacc) {
            binding.buttonComputer.visibility = View.VISIBLE
            binding.editTextQuantity.visibility = View.VISIBLE
        }

        val view = binding.getRoot()
        binding.editTextQuantity.requestFocus()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Redisplays the current global item, for example when returning from the product or
        // selection screen. The item is sent again only if it is not the instance in
        // sentStockItem.
        showStockItem(G.g.stockItem)

        if (G.g.computerAdapter.selected != null) {
            binding.buttonComputer.text = G.g.computerAdapter.selected!!.hostName
        }

        binding.buttonComputer.setOnClickListener {
            findNavController().navigate(R.id.action_MainFragment_to_ComputerFragment)
        }

        binding.buttonBarcode.setOnClickListener {
            findNavController().navigate(R.id.action_MainFragment_to_ProductFragment)
        }

        binding.buttonScanBarcode.setOnClickListener { doScanBarcode() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so destroyed views are not held.
        _binding = null
        G.g.mainFragment = null
    }

    override fun onResume() {
        super.onResume()
        // The scanner is opened and the receiver registered on every resume. onPause undoes both
        // under the same isBarcodeDevice check, which keeps registration and unregistration
        // paired.
        if (G.g.isBarcodeDevice) {
            initScan()

            val filter = IntentFilter()
            filter.addAction(SCAN_ACTION)
            G.g.mainActivity.registerReceiver(mScanReceiver, filter)
        }
    }

    private fun initScan() {
        mScanManager = ScanManager()
        mScanManager!!.openScanner()

        mScanManager!!.switchOutputMode(0)
        // A new pool is built on each resume because onPause releases the previous one.
        mSoundPool = SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100)
        mSoundId = mSoundPool!!.load("/etc/Scan_new.ogg", 1)
    }

    override fun onPause() {
        super.onPause()

        if (G.g.isBarcodeDevice) {
            // The scanner is closed only if initScan created it.
            if (mScanManager != null) {
                mScanManager!!.stopDecode()
                mScanManager!!.closeScanner()
            }
            mSoundPool?.release()

            G.g.mainActivity.unregisterReceiver(mScanReceiver)
        }
    }

    /**
     * Empty result: stores a placeholder item with the scanned barcode and stockID -1, which
     * showStockItem turns into the unavailable image. One match: shown directly. Several matches:
     * the first is stored so SelectFragment can read its barcode, then navigation goes there. Null
     * result: stores an item with an empty barcode and shows nothing.
     */
    fun barcodeScanned(barcode:String) {
        val stockItems = DbSqlite.getInstance()?.StockItemDao()?.get(barcode)

        if (stockItems != null) {
            if (stockItems.isEmpty()) {  // not found
                G.g.stockItem = StockItem(barcode,"غير موجود")
                G.g.stockItem.stockID = -1
                showStockItem(G.g.stockItem)
            } else if (stockItems.size == 1) {  // found only one
                G.g.stockItem = stockItems[0]
                showStockItem(G.g.stockItem)
            } else {  // several found
                G.g.stockItem = stockItems[0]
                findNavController().navigate(R.id.action_MainFragment_to_SelectFragment)
            }
        } else {
            G.g.stockItem = StockItem("")
        }
    }

    private fun showStockItem(stockItem: StockItem?) {
        if (stockItem != null) {
            binding.barcodeTextView.text = stockItem.barcode
            binding.textViewProductName.text = stockItem.stockName

            // Zero or negative prices hide the price and its label. For example, 1234.5 is shown
            // as 1,234.50.
            if (stockItem.price!! > 0) {
                binding.textViewPrice.visibility = View.VISIBLE
                binding.textViewPriceLabel.visibility = View.VISIBLE

                var fmt = "#,##0.00"

                // departments 14 and 21 show prices with three decimals
                if ((G.g.deptCode == "14") or (G.g.deptCode == "21")) {
                    fmt = "#,##0.000"
                }

                binding.textViewPrice.text = DecimalFormat(fmt).format(stockItem.price)

            } else {
                binding.textViewPrice.visibility = View.GONE
                binding.textViewPriceLabel.visibility = View.GONE
            }

            // A quantity of zero or less hides the quantity and its label.
            if (stockItem.quantity > 0) {
                binding.textViewQuantity.visibility = View.VISIBLE
                binding.textViewQuantityLabel.visibility = View.VISIBLE
                binding.textViewQuantity.text = stockItem.quantity.toString()
            } else {
                binding.textViewQuantity.visibility = View.GONE
                binding.textViewQuantityLabel.visibility = View.GONE
            }

            // Only a positive stockID has a product image and is sent to the selected computer,
            // once for each item shown.
            if (stockItem.stockID > 0) {
                val f = File(G.g.dataDir, "products/${stockItem.stockID}.jpg")

                if (f.exists()) {
                    binding.imageViewProduct.setImageBitmap(BitmapFactory.decodeFile(f.absolutePath))
                } else {
                    binding.imageViewProduct.setImageResource(R.drawable.box)
                }

                // An empty or non-numeric field sends 0. For example, "5" gives 5 and "abc" gives
                // 0.
                var qty = binding.editTextQuantity.text.toString().toIntOrNull()

                if (qty == null) qty = 0

                // The comparison is by identity, so a different object with the same stockID is
                // still sent. sentStockItem is updated only when the send happens, so an item
                // shown while no computer is selected is sent on a later showing.
                if (stockItem !== sentStockItem && sendStockIDToSelected(stockItem.stockID, qty))
                    sentStockItem = stockItem
            } else if (stockItem.stockID == -1) {
                binding.imageViewProduct.setImageResource(R.drawable.unavailable)
            } else {
                binding.imageViewProduct.setImageDrawable(null)
            }
        } else {
            binding.barcodeTextView.text = ""
            binding.textViewProductName.text = ""
            binding.textViewPrice.visibility = View.GONE
            binding.imageViewProduct.setImageDrawable(null)
        }

        // Runs for every display, including a null item, so a typed quantity applies to only one
        // item.
        binding.editTextQuantity.text.clear()
    }

    private fun sendStockIDToSelected(stockID: Int, qty:Int): Boolean {
        // Sends nothing unless connectWacc is on and a computer is selected, and tells whether it
        // sent.
        if (G.g.connectWacc and (G.g.computerAdapter.selected != null)) {
            // For example, stock 42 with quantity 3 is sent as "42,3".
            val data = "${stockID},${qty}"
            G.sendString(G.g.computerAdapter.selected?.hostIP, data)
            // The result of sendString is not checked; true only means a send was attempted.
            return true
        }
        return false
    }

    fun updateComputerName() {
        // Uses the binding, so it must be called only while the view exists. With no computer
        // selected, the button shows no text.
        binding.buttonComputer.text = G.g.computerAdapter.selected?.hostName
    }

    /**
     * Starts a camera scan limited to EAN-13 with orientation unlocked. The result arrives in
     * barcodeLauncher.
     */
    private fun doScanBarcode() {
        val options = ScanOptions()
        options.setCaptureActivity(PortraitCaptureActivity::class.java)
        options.setDesiredBarcodeFormats("EAN_13")
        options.setPrompt("Scan a Contoso Product")
        options.setOrientationLocked(false)
        barcodeLauncher.launch(options)
    }


}
