/*
 * Checks when K6ManufacturerInfo.parse recognises an advertisement as the watch. It returns a
 * result only when the service list holds the WATCH UUID and the manufacturer data has an entry
 * under key 0xFFFF. It returns null for a missing list, missing data, or an entry under another
 * key.
 */
package ce.com.cenewbluesdk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelUuid;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class K6ManufacturerInfoTest {
    private static final ParcelUuid WATCH = ParcelUuid.fromString("0000f618-0000-1000-8000-00805f9b34fb");
    private static final ParcelUuid OTHER = ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb");

    @Test
    public void watchOnlyWithServiceAndManufacturerEntry() {
        SparseArray<byte[]> data = new SparseArray<>();
        // (byte) 200 is stored as -56, so the asserted pid of 200 shows that the first byte is
        // read unsigned.
        data.put(0xFFFF, new byte[]{(byte) 200, 1});
        assertEquals(200, K6ManufacturerInfo.parse(List.of(OTHER, WATCH), data).pid);
        assertNull(K6ManufacturerInfo.parse(List.of(OTHER), data));
        assertNull(K6ManufacturerInfo.parse(null, data));
        SparseArray<byte[]> otherCompany = new SparseArray<>();
        otherCompany.put(0x004C, new byte[]{4});
        assertNull(K6ManufacturerInfo.parse(List.of(WATCH), otherCompany));
        assertNull(K6ManufacturerInfo.parse(List.of(WATCH), null));
    }
}
