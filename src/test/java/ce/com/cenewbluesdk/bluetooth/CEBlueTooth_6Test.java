package ce.com.cenewbluesdk.bluetooth;

import static cn.evdarex.apexbit.TestSupport.connected;
import static cn.evdarex.apexbit.TestSupport.idle;
import static cn.evdarex.apexbit.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.SendFileNewChannelResult;
import ce.com.cenewbluesdk.queue.CEProtocolB;

import cn.evdarex.apexbit.TestSupport;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.App;
import cn.ralravik.data.blue.K6BlueTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CEBlueTooth_6Test {
    private final List<Float> progress = new ArrayList<>();
    private final List<String> outcome = new ArrayList<>();

    @After
    public void defaultMtu() {
        CEProtocolB.MTU = 20;
    }

    private static String file(byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "file.bin");
        Files.write(file.toPath(), content);
        return file.getAbsolutePath();
    }

    private static byte[] content(int length) {
        byte[] content = new byte[length];
        for (int i = 0; i < length; i++) {
            content[i] = (byte) (i * 31 + i / 256);
        }
        return content;
    }

    private static BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(TestSupport.WATCH_ADDRESS))
                .getBluetoothGatts();
        return gatts.get(gatts.size() - 1);
    }

    private void transfer(byte[] content) throws Exception {
        transfer(file(content));
    }

    private void transfer(String path) {
        BleFactory.getInstance().getK6Proxy().startFileNewChannel(0, path, new SendFileNewChannelResult() {
            @Override
            public void onSuccess() {
                outcome.add("success");
            }

            @Override
            public void onFailure(int errorCode) {
                outcome.add("failure");
            }

            @Override
            public void onProgress(float fraction) {
                progress.add(fraction);
            }

            @Override
            public void onTransState(boolean isStartTrans) {
                if (!isStartTrans) {
                    outcome.add("failure");
                }
            }
        });
    }

    @Test
    public void mtuRuleOnEveryChange() throws Exception {
        connected("1.0.0", 80);
        assertEquals(480, CEProtocolB.MTU);
        BluetoothGatt gatt = gatt();
        gatt.requestMtu(185);
        idle();
        assertEquals(180, CEProtocolB.MTU);
        gatt.requestMtu(103);
        idle();
        assertEquals(20, CEProtocolB.MTU);
        shadowOf(gatt).getGattCallback().onMtuChanged(gatt, 185, BluetoothGatt.GATT_FAILURE);
        idle();
        assertEquals(20, CEProtocolB.MTU);
    }

    @Test
    public void fileOfSeveralGroupsArrivesWhole() throws Exception {
        WatchStandIn watch = connected("1.0.0", 80);
        // 472 bytes a packet at MTU 480, ten packets a group: three groups, then the end packet
        byte[] content = content(10000);
        transfer(content);
        waitUntil(() -> !outcome.isEmpty());
        assertEquals(List.of("success"), outcome);
        assertEquals(List.of(0.25f, 0.5f, 0.75f, 1f), progress);
        assertArrayEquals(content, watch.receivedFile());
    }

    @Test
    public void refusedEndPacketIsAFailure() throws Exception {
        WatchStandIn watch = connected("1.0.0", 80);
        watch.setRefuseFile(true);
        List<Integer> percents = new ArrayList<>();
        App.getInstance().addBlueListen(msg -> {
            if (msg.what == CEBC.MSG_OTA_PROGRESS) {
                percents.add(msg.arg1);
            }
        });
        K6BlueTools.startOTA("{\"url\":\"" + file(content(1000)) + "\"}");
        waitUntil(() -> percents.contains(0));
        assertEquals(0, (int) percents.get(percents.size() - 1));
        assertFalse(percents.contains(100));
        assertNull(watch.receivedFile());
    }

    @Test
    public void unreadableFileIsAFailure() throws Exception {
        connected("1.0.0", 80);
        transfer(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.bin").getAbsolutePath());
        assertEquals(List.of("failure"), outcome);
    }

    @Test
    public void writeFailingAfterAFileKeepsTheQueueGoing() throws Exception {
        WatchStandIn watch = connected("1.0.0", 80);
        transfer(content(1000));
        waitUntil(() -> !outcome.isEmpty());
        BluetoothGatt gatt = gatt();
        BluetoothGattCallback radio = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                radio.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_FAILURE);
            }
        });
        BleFactory.getInstance().getK6Proxy().getSendHelper().getDevInfo();
        idle();
        shadowOf(gatt).setGattCallback(radio);
        BleFactory.getInstance().getK6Proxy().getSendHelper().getDevInfo();
        waitUntil(() -> watch.received(K6_DataType.DATA_TYPE_DEVINFO).size() == 3);
    }
}
