/*
 * Declares the startScan and stopScan pair that each scanner implementation provides.
 */
package ce.com.cenewbluesdk.scan;

public abstract class CEScanDevBase {

    public abstract void startScan();

    public abstract void stopScan();
}
