/*
 * Runs a BLE scan through the adapter's BluetoothLeScanner and forwards results to the
 * ScanListener given at construction. startScan and stopScan share one ScanCallback instance,
 * since the platform identifies the scan to stop by the callback that started it.
 */
package ce.com.cenewbluesdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

/**
 * Scans with BluetoothLeScanner and hands every result on; the scanner is null while Bluetooth is
 * off, and then nothing happens.
 */
public class CEScanDev_4_Android5 extends CEScanDevBase {

    public interface ScanListener {
        void onScan(int callbackType, ScanResult result);
    }

    private final BluetoothAdapter adapter;
    /**
     * Kept in a field because stopScan must pass the same instance startScan registered; a fresh
     * callback would leave the running scan going.
     */
    private final ScanCallback scanCallback;

    public CEScanDev_4_Android5(Context context, ScanListener listener) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Only onScanResult is overridden, so batch results and scan failures do not reach the
        // listener.
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                listener.onScan(callbackType, result);
            }
        };
    }

    @Override
    public void startScan() {
        // Fetched on each call instead of once in the constructor, because the adapter returns
        // null while Bluetooth is off and a scanner once Bluetooth is on.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    @Override
    public void stopScan() {
        // Fetched again here for the same reason as in startScan; if Bluetooth went off after the
        // scan started, the stop call is skipped.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
