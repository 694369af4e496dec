// Stand-in for android.device.ScanManager, the scanner SDK of the shop's Urovo devices (part of the
// device's firmware, not to be had here). It holds only the members the app calls and drives no
// hardware: on the device each scan arrives as the "urovo.rcv.message" broadcast, which tests send.
package android.device;

public class ScanManager {
    public void openScanner() {}

    /** 0: each scan is sent as a broadcast intent. */
    public void switchOutputMode(int mode) {}

    public void stopDecode() {}

    public void closeScanner() {}
}
