/*
 * Camera scan screen passed to ScanOptions; it adds nothing to CaptureActivity.
 */
package ca.quanebex.barcode

import com.journeyapps.barcodescanner.CaptureActivity

class PortraitCaptureActivity : CaptureActivity() {}
