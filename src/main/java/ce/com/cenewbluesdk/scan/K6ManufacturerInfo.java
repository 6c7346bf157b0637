package ce.com.cenewbluesdk.scan;

import android.os.ParcelUuid;
import android.util.SparseArray;

import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;

import java.util.List;

/**
 * The watch advertises service uuid 0000f618-0000-1000-8000-00805f9b34fb and manufacturer-specific
 * data under company id 0xFFFF whose first byte is its product id (pid, unsigned). An advertisement
 * without both is another device.
 */
public class K6ManufacturerInfo {
    private static final ParcelUuid SERVICE_UUID = ParcelUuid.fromString(CEDevK6Proxy.SERVICE_UUID);
    private static final int COMPANY_ID = 0xFFFF;

    public int pid;

    public static K6ManufacturerInfo parse(List<ParcelUuid> uuids, SparseArray<byte[]> manufacturerData) {
        if (uuids == null || !uuids.contains(SERVICE_UUID) || manufacturerData == null) {
            return null;
        }
        byte[] data = manufacturerData.get(COMPANY_ID);
        if (data == null || data.length == 0) {
            return null;
        }
        K6ManufacturerInfo info = new K6ManufacturerInfo();
        info.pid = data[0] & 0xff;
        return info;
    }
}
