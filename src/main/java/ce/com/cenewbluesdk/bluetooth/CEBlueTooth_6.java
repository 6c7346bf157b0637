/*
 * Runs one BLE GATT link to a device: it connects by device or MAC address, discovers services,
 * and splits the characteristics of the service whose UUID was given into notify (read) and write
 * lists. Reads, writes, notification setup, MTU and connection-priority requests go through a
 * queue that runs one at a time: enqueue adds a Request, nextRequest starts it and sets
 * operationInProgress, and the write, descriptor-write and MTU callbacks clear the flag and call
 * nextRequest again. After discovery the queue requests an MTU of 500 and then enables each notify
 * characteristic. The state is reported as 1 only when the last descriptor write returns, and a 15
 * s handler timeout and a 35 s alarm drop links that stall. A file transfer cuts the file into
 * groups of packets, sends a start packet on the b003 characteristic, and then sends one group for
 * each acknowledgement that arrives as a notification on b004, ending with the end packet.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.proxy.SendFileNewChannelResult;
import ce.com.cenewbluesdk.queue.CEProtocolB;
import ce.com.cenewbluesdk.uitl.ByteUtil;
import ce.com.cenewbluesdk.uitl.CRC16;
import ce.com.cenewbluesdk.uitl.Lg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds one GATT link at a time in mBluetoothGatt, and callbacks from any other BluetoothGatt
 * object are ignored. Because it is passed to registerReceiver as the receiver, it also gets the
 * connect-timeout broadcast in onReceive.
 */
public class CEBlueTooth_6 extends CEBlueToothBase {

    /**
     * Time allowed from the start of service discovery until every notify characteristic has had
     * its descriptor written. When it runs out, FaidRun disconnects.
     */
    private static final int FIND_SERVICE_TIMEOUT = 15000;
    /**
     * Delay of the alarm set by outTime. If mConnected is still false when its broadcast arrives,
     * the state drops to 0.
     */
    private static final int CONNECT_TIMEOUT = 35000;

    private static String TAG = "CEBlueTooth_5";
    /**
     * Index of the write characteristic last used by the one-argument sendData, which advances it
     * before each send. Starting at 1 means the first send uses index 2 when there are three or
     * more write characteristics, and index 0 otherwise.
     */
    public int curWriteCharasIndex = 1;

    /**
     * Service UUID string given to the constructor; only characteristics of the service with this
     * UUID are sorted into the read and write lists.
     */
    private String Uuid;

    private boolean mConnected = false;

    private BluetoothAdapter adapter;

    private List<BluetoothGattService> mBluetoothGattServices = null;
    /**
     * Characteristics of the chosen service that are not notify-only and are not the b003 file
     * channel; sendData picks from these by index.
     */
    private List<BluetoothGattCharacteristic> writeCharas = new ArrayList<>();
    /**
     * Notify-only characteristics. One entry is removed as each descriptor write completes, so its
     * size is the number of notifications still being enabled.
     */
    private List<BluetoothGattCharacteristic> readCharas = new ArrayList<>();



    /**
     * Pending GATT requests, guarded by this object's lock, which enqueue, nextRequest and the
     * disconnect branch all take.
     */
    private ArrayDeque<Request> mArrayDeque = new ArrayDeque<>();
    private BluetoothGatt mBluetoothGatt;
    private Handler handler = new Handler();
    private FaidRun faidRun = new FaidRun();
    /**
     * Data of the last write that nextRequest started, passed to dataSendSucceed or dataSendFailed
     * from the write callback.
     */
    private byte[] currentBtyes;
    private String receivedData;

    /**
     * Usable payload per write after the MTU exchange, also copied to CEProtocolB.MTU. It is 23
     * until onMtuChanged succeeds.
     */
    private static int MTU = 23;
    /**
     * Gate for the queue: while it is true, nextRequest starts nothing. It starts as true, so on a
     * new instance requests queued before onServicesDiscovered succeeds wait until that callback
     * clears it.
     */
    private boolean operationInProgress = true;
    private boolean connectionPriorityOperationInProgress = false;

    private Context mContext;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {


        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Lg.e(TAG, "外部：" + String.format("%s != %s", gatt == null ? "null" : gatt.getDevice(), mBluetoothGatt == null ? "null" : mBluetoothGatt.getDevice()));
            // Callbacks from a BluetoothGatt other than the current one, such as one already
            // closed and replaced by a new connect, are ignored.
            if (gatt != mBluetoothGatt) {
                Lg.e(String.format("%s != %s", gatt == null ? "null" : gatt.getDevice(), mBluetoothGatt == null ? "null" : mBluetoothGatt.getDevice()));
                Lg.e(TAG, "New_First!!!");
                return;
            }
            try {
                Lg.e(TAG, "onConnectionStateChange： newState = " + newState + " status " + status);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    mBluetoothGatt = gatt;
                    // A connected state that arrives with status 133 or 129 is handled as a failed
                    // connection: the state goes to 0 and services are not discovered.
                    if (status == 133 || status == 129) {
                        mConnected = false;
                        blueToothConnectStateChange(0);
                        return;
                    }
                    // mConnected becomes true here, before discovery, so the 35 s connect alarm no
                    // longer resets the state even if discovery stalls; that case is left to the
                    // 15 s service timeout.
                    mConnected = true;
                    startServicesDiscovery();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    blueToothConnectStateChange(0);
                    // Pending requests are dropped under the same lock as enqueue and nextRequest,
                    // so queued requests are not started after the link is gone.
                    synchronized (CEBlueTooth_6.this) {
                        mArrayDeque.clear();
                    }
                    mConnected = false;
                    // Clearing isSend and isSendFileContent ends any file transfer, so later b004
                    // acknowledgements no longer send groups.
                    isSend = false;
                    isSendFileContent = false;
                    // The GATT object is closed here only for a non-zero status; with status 0 it
                    // is kept.
                    if (status > 0 && mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                } else {
                    mConnected = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Lg.e(TAG, "status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Clearing the flag opens the queue. The MTU request is queued first, so it starts
                // before the notification requests that processOldRWCharacteristic adds.
                operationInProgress = false;
                enqueue(Request.newMtuRequest(500));
                getSupportedServices();
                processOldRWCharacteristic(mBluetoothGattServices);
            } else {
                // For status 129 or 133 the service timeout is cancelled before disconnecting; for
                // other failures it stays posted.
                if (status == 129 || status == 133) {
                    clearHandler();
                }
                internalDisConnect();
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // A successful read hands its value on the same way a notification does.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                getCharacteristicValue(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                operationInProgress = false;
                // Writes to the b003 file channel only advance the queue. Writes on any other
                // characteristic also call dataSendSucceed with currentBtyes.
                if (characteristic.getUuid().equals(UUID.fromString("0000b003-0000-1000-8000-00805f9b34fb"))) {
                    nextRequest();
                } else {
                    nextRequest();
                    dataSendSucceed(currentBtyes);
                }
            } else {
                // A failed write is reported and the queue advanced only outside a file transfer;
                // while isSend is true this callback does nothing.
                if (!isSend) {
                    operationInProgress = false;
                    nextRequest();
                    dataSendFailed(currentBtyes);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Lg.d(TAG, "uuid =" + characteristic.getUuid().toString() + "数据值变化回复的 value: " + ByteUtil.byteArrHexToString(characteristic.getValue()));
            // Notifications on b004 carry the device's file-transfer replies; all other
            // notifications are incoming data.
            if (characteristic.getUuid().equals(UUID.fromString("0000b004-0000-1000-8000-00805f9b34fb"))) {
                parse004Channel(characteristic.getValue());
            } else {
                getCharacteristicValue(characteristic);
            }

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            Log.e(TAG, "onDescriptorWrite开启状态： " + status + " ：   readCharaSize: " + readCharas.size() + "  uuid " + descriptor.getCharacteristic().getUuid().toString());
            /** 向 descriptor 写值完成回调 */
            if (readCharas.size() > 0) {
                // Each completed descriptor write removes one entry, whichever characteristic it
                // belonged to. When the list empties, every notification has been enabled, so the
                // service timeout is cancelled and the state becomes 1.
                readCharas.remove(0);
                operationInProgress = false;
                nextRequest();
                if (readCharas.size() == 0) {
                    clearHandler();
                    blueToothConnectStateChange(1);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            Log.e(TAG, "onMtuChanged " + mtu);
            try {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.e("qob", "onMtuChanged SUCCESS" + mtu);
                    // Worked example: an MTU of 247 gives 244, rounded down to 240, which is kept.
                    // 23 gives 20. 103 gives 100, which stays 100 after rounding, and since 100 is
                    // not above 100 it falls back to 20.
                    MTU = mtu - 3;
                    MTU = MTU / 20 * 20;//设置成20的整倍
                    if (MTU <= 100) {
                        MTU = 20;
                    }
                    // parseFile reads this shared value to size file packets, so the MTU in force
                    // when a transfer starts sets its packet size.
                    CEProtocolB.MTU = MTU;
                    Log.e(TAG, "onMtuChanged CEProtocolB.MTU=" + CEProtocolB.MTU);
                } else {
                    Log.e(TAG, "onMtuChanged fail" + mtu);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The queue advances whether the MTU request succeeded or not; on failure MTU keeps
            // its previous value.
            operationInProgress = false;
            nextRequest();
        }
    };

    /**
     * Restarts the service-discovery timeout; removing it first keeps only one FaidRun pending.
     */
    private void startHandler() {
        handler.removeCallbacks(faidRun);
        handler.postDelayed(faidRun, FIND_SERVICE_TIMEOUT);
    }

    private void clearHandler() {
        handler.removeCallbacks(faidRun);
    }

    /**
     * With a null context the adapter stays null, and both connect methods then stop before
     * opening any link.
     */
    public CEBlueTooth_6(Context context, String uuid) {        //初始化传入上下文
        Uuid = uuid;
        mContext = context;
        if (mContext == null) return;
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        Log.e("111111", "CEBlueTooth_5");
    }

    @Override
    public void connect(BluetoothDevice device) {

        super.connect(device);
        try {
            // Calls are ignored while the state is 2, which is set just below while connecting, or
            // 1, which is set once notifications are enabled.
            if (device == null || blueConnectState == 2 || blueConnectState == 1) {
                Lg.e("This connection will not be executed, the current connection status：" + blueConnectState + "  The address of the connection Device address ：" + device);
                return;
            }

            Lg.e("BluetoothDevice connect:" + device);
            // Any previous link is torn down and closed first, so mBluetoothGatt then refers only
            // to the new connection and the old link's callbacks are ignored.
            internalDisConnect();
            if (adapter == null) {
                Lg.e("YAN_NULL_M", "adapter_NULL can not connect!!");
                return;
            }
            blueToothConnectStateChange(2);

            // Arms the 35 s alarm before connecting; the link must reach STATE_CONNECTED by then.
            outTime();


            // autoConnect is false, so the stack makes one direct attempt; from Android M onward
            // the LE transport is requested explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据mac连接设备
     *
     * @param mac 设备mac地址
     */
    @Override
    public void connect(String mac) {
        Lg.e("connect mac:" + mac);
        if (mac == null || blueConnectState == 2 || blueConnectState == 1) {            //没mac或在连接中或连上了就不继续执行
            Lg.e("This connection will not be executed, the current connection status：" + blueConnectState + "  mac:" + mac);
            return;
        }
        internalDisConnect();
        Lg.e("liu", "Start the connection");
        // Same sequence as connect(BluetoothDevice), but the device object is looked up from the
        // MAC address.
        if (adapter != null && mac != null) {                       //已开蓝牙并有mac
            blueToothConnectStateChange(2);

            outTime();

            Lg.e("YAN_GATT", "GATT第一次连接！！！");
            //根据mac实例化设备
            BluetoothDevice mBluetoothDevice = adapter.getRemoteDevice(mac);
            //判断空必须要
            if (mBluetoothDevice == null) {
                // The state set to 2 above is reset to 0 when no device object comes back.
                blueToothConnectStateChange(0);
                Lg.e("YAN_GATT", " mBluetoothDevice is null ");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback);
            }
            Lg.e("YAN_GATT", "connectGatt！！！");
            // This case is only logged. The state stays 2 until the outTime alarm, on versions
            // where it is set, resets it to 0.
            if (mBluetoothGatt == null) {
                Lg.e("YAN_GATT", "mBluetoothGatt是空的！！！");
            }
        } else {
            Lg.e("YAN_NULL_M", "adapter_NULL or mac_NULL");
        }
    }

    /**
     * Schedules a "connect_out_time" broadcast CONNECT_TIMEOUT ms from now and registers this
     * object to receive it; onReceive then checks mConnected.
     */
    private void outTime() {
        try {
            Intent i = new Intent("connect_out_time");
            AlarmManager am = ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
            PendingIntent pi;
            // The same action and request code 0 give the same PendingIntent on each call, so a
            // new alarm replaces the one set by an earlier connect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_IMMUTABLE);//CONNECT_TIMEOUT 毫秒后发送
            } else {
                pi = PendingIntent.getBroadcast(mContext, 0, i, 0);
            }

            // The alarm is set only up to Android 13 (TIRAMISU): with setExact from KitKat onward
            // and with set before it. On later versions no timeout broadcast is scheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + CONNECT_TIMEOUT, pi);
                }
            } else {
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + CONNECT_TIMEOUT, pi);
            }
            // Registering is wrapped on its own, so an exception here is only logged.
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("connect_out_time");
                mContext.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CONNECT_TIMEOUT 毫秒后检测连通状态
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Lg.e("onReceive 连接超时 " + !mConnected);
        if (!mConnected) {
            blueToothConnectStateChange(0);
        }
    }

    @Override
    public void disConnect() {
        Lg.e(TAG, "手动Disconnect");
        mConnected = false;
        if (mBluetoothGatt != null) {

            mBluetoothGatt.disconnect();
            close();

        }

        blueToothConnectStateChange(0);
    }

    /**
     * 断开连接
     */
    public void internalDisConnect() {
        Lg.e("liu", "internalDisConnect");
        mConnected = false;
        blueToothConnectStateChange(0);

        if (adapter != null && mBluetoothGatt != null) {

            try {
                mBluetoothGatt.disconnect();
                close();
            } catch (Exception e) {
                e.printStackTrace();
                mBluetoothGatt = null;
            }
        }
    }

    /**
     * 发送默认wirte实例化
     */
    @Override
    public void sendData(byte[] bytes) {
        curWriteCharasIndex++;
        if (curWriteCharasIndex >= writeCharas.size()) {
            curWriteCharasIndex = 0;
        }
        sendData(curWriteCharasIndex, bytes);
    }

    /**
     * True from startTransFile until the transfer ends, fails or the link drops; while it is true,
     * onCharacteristicWrite does not report failed writes.
     */
    private boolean isSend = false;


    /**
     * True once the device has accepted the start packet and groups are being sent; only then do
     * b004 data acknowledgements send the next group.
     */
    private boolean isSendFileContent = false;

    /**
     * Time of the previous group send; it is used only for the rate log.
     */
    long lastTime = 0;

    /**
     * 发送指定wirte实例化
     * type 不同的writecharas用来识别发给哪一个特征值 每一个对应   <br>
     *
     * @param type index
     */
    @Override
    public void sendData(int type, byte[] bytes) {
        if (!mConnected || writeCharas.size() == 0) {
            Lg.e("CEBlueTooth4 SendFailed mConnected =" + mConnected + " writeCharas.size() =" + writeCharas.size()
                    + " index =" + type + " bytes=" + Arrays.toString(bytes));
            dataSendFailed(bytes);
            return;
        }
        if (type >= 0 && type < writeCharas.size()) {
            BluetoothGattCharacteristic characteristic = writeCharas.get(type);
            try {
                Lg.e("Sent data5：" + CEBC.byte2hex(bytes));
                // Reading bytes[5] throws for arrays shorter than six bytes; the catch limits that
                // to a stack trace.
                Lg.e("Sent data5 type：" + bytes[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty array is dropped here without either a success or a failure callback.
            if (bytes.length <= 0) return;

            writeDataToCharacteristic(characteristic, bytes);

        } else {
            sendData(bytes);
        }
    }

    /**
     * When there is no GATT object, returns false and drops the request. Otherwise the request is
     * queued and started at once if nothing else is running.
     */
    private synchronized boolean enqueue(Request request) {
        boolean result = false;
        if (mBluetoothGatt != null) {
            mArrayDeque.add(request);
            nextRequest();
            result = true;
        }
        return result;
    }


    /**
     * Starts at most one request. The write, descriptor-write and MTU callbacks, and the delayed
     * task below for connection priority, clear operationInProgress and call back in, which moves
     * the queue forward.
     */
    private synchronized void nextRequest() {
        if (mArrayDeque.size() == 0) {
            return;
        }
        if (operationInProgress) {
            return;
        }
        Request nextRequest = mArrayDeque.poll();
        if (nextRequest == null) {
            return;
        }
        operationInProgress = true;
        boolean result = false;
        switch (nextRequest.getType()) {
            case READ:
                result = internalReadCharacteristic(nextRequest.characteristic);
                break;
            case WRITE:
                // Success and failure callbacks report currentBtyes, the bytes of the write in flight.
                currentBtyes = nextRequest.data;
                BluetoothGattCharacteristic characteristic = nextRequest.characteristic;
                characteristic.setValue(nextRequest.data);
                result = internalWriteCharacteristic(characteristic);
                break;
            case ENABLE_NOTIFICATIONS:
                result = setNotificationForCharacteristic(nextRequest.characteristic, true);
                break;
            case REQUEST_MTU:
                result = internalRequestMtu(nextRequest.value);
                break;
            case REQUEST_CONNECTION_PRIORITY:
                result = internalRequestConnectionPriority(nextRequest.value);
                // A connection-priority change gets no callback in this class, so the queue is
                // released 100 ms after the request starts.
                if (result) {
                    handler.postDelayed(() -> {
                        operationInProgress = false;
                        nextRequest();
                    }, 100);
                }
                break;
            default:
                break;
        }
        // A request that could not be started is skipped: the flags are cleared and the next
        // request is tried at once, recursively, until one starts or the queue is empty.
        if (!result) {
            Lg.d(TAG, " 写出错了...取下一位");
            connectionPriorityOperationInProgress = false;
            operationInProgress = false;
            nextRequest();
        }
    }

    /**
     * After this mBluetoothGatt is null. Late callbacks from the closed object then fail the
     * identity check in onConnectionStateChange, and enqueue refuses new requests.
     */
    public void close() {
        Lg.d("liu", "close(), mBluetoothGatt = " + mBluetoothGatt);
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
            mBluetoothGatt = null;
        } catch (Exception e) {
            e.printStackTrace();
            mBluetoothGatt = null;
        }
    }


    /**
     * 开始服务查询
     */
    public void startServicesDiscovery() {
        Lg.e("liu", "Began to find services");
        if (mBluetoothGatt != null) {
            startHandler();
            mBluetoothGatt.discoverServices();

        } else {
            internalDisConnect();
        }
    }

    /**
     * 获取服务列表
     */
    public void getSupportedServices() {
        if (mBluetoothGattServices != null && mBluetoothGattServices.size() > 0)
            mBluetoothGattServices.clear();
        if (mBluetoothGatt != null) {
            mBluetoothGattServices = mBluetoothGatt.getServices();
        }
    }


    /**
     * 此处是返回数据。内容看返回的数据解析。
     *
     * @param characteristic 特征值
     */
    public void getCharacteristicValue(BluetoothGattCharacteristic characteristic) {
        if (adapter == null || mBluetoothGatt == null) {
            return;
        }
        if (characteristic == null) {
            return;
        }

        final byte[] value = characteristic.getValue();
        receivedData = CEBC.byte2hex(value);
        Lg.e("原始数据返回 Received data5: " + receivedData);

        blueToothReceiptDate(value);
    }

    /**
     * 写入数据
     *
     * @param characteristic 特征值
     * @param bytes                       写入数据
     */

    public void writeDataToCharacteristic(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        if (adapter == null || mBluetoothGatt == null) {
            return;
        }
        if (characteristic == null) {
            return;
        }
        Log.e(TAG, "入队列准备写入 writeData perationInProgress :" + operationInProgress + " Data: " + CEBC.byte2hex(bytes));


        enqueue(Request.newWriteRequest(characteristic, bytes));
    }


    /**
     * Enable or disable notification of changes on the given characteristic
     */
    public boolean setNotificationForCharacteristic(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (adapter == null || mBluetoothGatt == null) {
            return false;
        }

        // Enabling locally only routes notifications to onCharacteristicChanged; the device sends
        // them after the 0x2902 descriptor is written below.
        boolean success = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        if (!success) {
            Log.e("------", "Setting proper notification status for characteristic failed!");
        }

        // 0x2902 org.bluetooth.descriptor.gatt.client_characteristic_configuration.xml
        UUID uuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(uuid);

        if (descriptor != null) {
            Log.d(TAG, " 开启特征值服务：" + characteristic.getUuid().toString());
            // enable notification
            byte[] val = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            descriptor.setValue(val);
            success = mBluetoothGatt.writeDescriptor(descriptor);

            Log.d(TAG, " 开启服务返回状态：" + success);
        }
        // Returns whether the descriptor write started when the descriptor exists, and otherwise
        // the result of the local setting; nextRequest skips the request when this is false.
        return success;
    }

    /**
     * 检索所需特征 这边把读写特征分开
     *
     * @param services 服务
     */
    private void processOldRWCharacteristic(List<BluetoothGattService> services) {
        writeCharas.clear();
        readCharas.clear();
        if (services == null) {
            return;
        }

        for (BluetoothGattService gattService : services) {
            Log.i("YAN_UID", gattService.getUuid().toString());

            //只处理指定uuid的服务
            if (!gattService.getUuid().toString().toUpperCase().equals(UUID.fromString(Uuid).toString().toUpperCase())) {
                continue;
            }

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            //遍历每个特征值的属性

            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                int charaProp = gattCharacteristic.getProperties();          //特征获取属性值
                Lg.e(TAG, "charaProp = " + charaProp);
                if (charaProp == BluetoothGattCharacteristic.PROPERTY_NOTIFY) //只有notify属性的作为读特征
                {
                    readCharas.add(gattCharacteristic);

                    Lg.e(TAG, "发现的读特征：" + gattCharacteristic.getUuid().toString()); //遍历成功 保存起来

                    enqueue(Request.newEnableNotificationsRequest(gattCharacteristic));  //保存完成后发起notify监听 后续在onDescriptorWrite中处理
                } else {

                    //文件通道特征不作为写特征
                    if (!"0000b003-0000-1000-8000-00805f9b34fb".equals(gattCharacteristic.getUuid().toString()) && !writeCharas.contains(gattCharacteristic)) {
                        writeCharas.add(gattCharacteristic);

                        Lg.e(TAG, "发现的写特征：" + gattCharacteristic.getUuid().toString());
                    }
                }
            }
        }
    }

    private boolean internalWriteCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        }
        // A characteristic with neither write property is refused, and nextRequest then skips the
        // request; reads below are refused the same way without PROPERTY_READ.
        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0x00) {
            return false;
        }
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    private boolean internalReadCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0x00) {
            return false;
        }

        return mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Queued like other operations, so it waits for earlier writes. Returns false before Lollipop
     * or when there is no GATT object.
     */
    public final boolean requestConnectionPriority(int connectionPriority) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Request request = Request.newConnectionPriorityRequest(connectionPriority);
        return enqueue(request);
    }

    private boolean internalRequestConnectionPriority(int connectionPriority) {
        if (mBluetoothGatt == null) {
            return false;
        }
        return mBluetoothGatt.requestConnectionPriority(connectionPriority);
    }

    /**
     * 连接正常后
     */
    private boolean internalRequestMtu(int value) {
        if (mBluetoothGatt == null) {
            return false;
        }
        return mBluetoothGatt.requestMtu(value);
    }

    /**
     * Runs when startHandler's timeout runs out before clearHandler is called, and drops the link
     * through internalDisConnect.
     */
    private class FaidRun implements Runnable {
        @Override
        public void run() {
            Lg.e("Ce blue_4", "Found service timeout");
            internalDisConnect();
        }
    }


    /**
     * Bytes of the file already cut into groups during parseFile; each pass advances it by a full
     * group.
     */
    private int sendLength = 0;
    /**
     * File offset written into each data packet's header. It advances by the payload size after
     * each packet is built, so the first packet carries offset 0.
     */
    private int sendPositon = 0;
    private byte[] fileData;

    private SendFileNewChannelResult resultListener;

    /**
     * Cuts the whole file into packets up front, then queues only the start packet. The rest is
     * sent as the device acknowledges, through parse004Channel.
     */
    @Override
    public void startTransFile(int type, String path, SendFileNewChannelResult sendFileNewChannelResult) {
        this.isSend = true;
        sendLength = 0;
        sendPositon = 0;
        resultListener = sendFileNewChannelResult;

        // getBytes returns null when the file cannot be read: the transfer fails before it starts.
        byte[] bytes = getBytes(path);
        if (bytes == null) {
            isSend = false;
            if (resultListener != null) {
                resultListener.onFailure(1);
            }
            return;
        }
        fileData = bytes;
        // The file size goes low byte first: 5000 bytes (0x1388) gives 0x88, 0x13, 0x00, 0x00.
        byte fileSize1 = (byte) (fileData.length & 0xff);
        byte fileSize2 = (byte) ((fileData.length >> 8) & 0xff);
        byte fileSize3 = (byte) ((fileData.length >> 16) & 0xff);
        byte fileSize4 = (byte) ((fileData.length >> 24) & 0xff);

        int crc = CRC16.crc16(bytes);
        Log.e("111111", "start Trans File crc  = " + crc);
        // The CRC is split low byte first, like the size.
        byte crc1 = (byte) (crc & 0xff);
        byte crc2 = (byte) ((crc >> 8) & 0xff);


        // The first byte marks the file type: 0xaa by default, 0xab for type 1 and 0xac for type
        // 2. Every packet of this transfer starts with it, and parse004Channel accepts only
        // replies that start with it.
        headCmdType = (byte) 0xaa;
        if (type == 1) {
            headCmdType = (byte) 0xab;
        } else if (type == 2) {
            headCmdType = (byte) 0xac;
        }
        // Start packet: the type byte, phase 0x00, a two-byte little-endian count of the bytes
        // that follow (6), then the size and CRC. Data packets use phase 0x01 and the end packet
        // 0x02, which match the cases in parse004Channel.
        byte[] startPkg = {headCmdType, (byte) 0x00, (byte) 0x06, (byte) 0x00,
                fileSize1, fileSize2, fileSize3, fileSize4,
                crc1, crc2};

        //按MTU切分文件
        parseFile();

        //发送头包
        writeCharasNew(startPkg);
    }

    /**
     * Same layout as the start packet but with phase 0x02; the size and CRC are computed again
     * from fileData.
     */
    private byte[] endPacket() {
        byte fileSize1 = (byte) (fileData.length & 0xff);
        byte fileSize2 = (byte) ((fileData.length >> 8) & 0xff);
        byte fileSize3 = (byte) ((fileData.length >> 16) & 0xff);
        byte fileSize4 = (byte) ((fileData.length >> 24) & 0xff);

        int crc = CRC16.crc16(fileData);
        Log.e("111111", "end Packet crc  = " + crc);
        byte crc1 = (byte) (crc & 0xff);
        byte crc2 = (byte) ((crc >> 8) & 0xff);


        byte[] endPkg = {headCmdType, (byte) 0x02, (byte) 0x06, (byte) 0x00,
                fileSize1, fileSize2, fileSize3, fileSize4,
                crc1, crc2};

        return endPkg;
    }


    /**
     * Maps a group number to its packets. Keys 0 to n-1 hold data and the last key holds the end
     * packet; writeNewFileToDevice sends group index-1 for a 1-based index.
     */
    private Map<Integer, List<byte[]>> packetGroups = new LinkedHashMap<>();

    private void parseFile() {
        try {
            packetGroups = new LinkedHashMap<>();

            //每包数据长度
            int packetDataLength = CEProtocolB.MTU - 8;

            int groupSize = packetDataLength * 10;

            int groupCount = 0;


            //8字节包头，后6字节由combineData填写
            byte[] headCmd = new byte[8];
            headCmd[0] = headCmdType;
            headCmd[1] = (byte) 0x01;

            // Ceiling division: a partial last group still counts as a group.
            if (fileData.length % groupSize == 0) {
                groupCount = fileData.length / groupSize;
            } else {
                groupCount = fileData.length / groupSize + 1;
            }

            for (int i = 0; i < groupCount; i++) {
                List<byte[]> sendList = new ArrayList<>();
                // The final group is cut at the end of the file and can end in a short packet.
                // When the file length is an exact multiple of groupSize, every group takes the
                // full-group branch.
                if (groupSize + sendLength > fileData.length) {
                    //last
                    //截取数据
                    byte[] groupData = Arrays.copyOfRange(fileData, sendLength, fileData.length);


                    int packetCount = 0;

                    if ((groupData.length % packetDataLength) == 0) {
                        packetCount = groupData.length / packetDataLength;
                    } else {
                        packetCount = groupData.length / packetDataLength + 1;
                    }

                    int startPos = 0;
                    int endPos = packetDataLength;
                    for (int j = 0; j < packetCount; j++) {
                        // Only the last packet of the final group can run past its end, and it is
                        // cut to the remaining bytes.
                        if (endPos > groupData.length) {
                            byte[] newb = combineData(Arrays.copyOfRange(groupData, startPos, groupData.length), headCmd);
                            sendList.add(newb);
                        } else {
                            byte[] newb = combineData(Arrays.copyOfRange(groupData, startPos, endPos), headCmd);
                            sendList.add(newb);
                        }
                        sendPositon += packetDataLength;
                        startPos = endPos;
                        endPos = (j + 2) * packetDataLength;
                    }
                } else {
                    byte[] groupData = Arrays.copyOfRange(fileData, sendLength, sendLength + groupSize);
                    int packetCount = 0;

                    if ((groupData.length % packetDataLength) == 0) {
                        packetCount = groupData.length / packetDataLength;
                    } else {
                        packetCount = groupData.length / packetDataLength + 1;
                    }

                    int startPos = 0;
                    int endPos = packetDataLength;
                    for (int j = 0; j < packetCount; j++) {
                        // Every packet here is exactly packetDataLength bytes, since groupSize is
                        // ten times that length.
                        byte[] newb = combineData(Arrays.copyOfRange(groupData, startPos, endPos), headCmd);
                        sendList.add(newb);
                        sendPositon += packetDataLength;
                        startPos = endPos;
                        endPos = (j + 2) * packetDataLength;
                    }
                }
                sendLength += groupSize;
                packetGroups.put(i, sendList);
            }
            // The end packet is stored as the last group, under key groupCount. An empty file gives no
            // data groups, only this one.
            List<byte[]> sendList = new ArrayList<>();
            sendList.add(endPacket());
            packetGroups.put(groupCount, sendList);
            Log.e(TAG, "fileData.length = " + fileData.length + " list.size = " + packetGroups.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //通过文件通道特征写入数据
    private void writeCharasNew(byte[] targets) {
        // Queues a write on the b003 characteristic of service f618. If the GATT object, service
        // or characteristic is missing, nothing is sent and no callback fires.
        try {

            if (mBluetoothGatt == null) {
                return;
            }
            BluetoothGattService mBluetoothGattService = mBluetoothGatt.getService(UUID.fromString("0000f618-0000-1000-8000-00805f9b34fb"));

            if (mBluetoothGattService == null) {
                return;
            }

            BluetoothGattCharacteristic gattCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000b003-0000-1000-8000-00805f9b34fb"));
            if (gattCharacteristic == null) {
                return;
            }

            writeDataToCharacteristic(gattCharacteristic, targets);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "writeCharacteristic writeCharasNew Exception = " + e);
        }
    }


    /**
     * Called when the device accepts the start packet. Sends group 0 (index 1) and records the
     * number of groups, end packet included. Forcing operationInProgress to false lets nextRequest
     * start the first group's writes at once.
     */
    private void startSend() {
        currentIndex = 1;
        total = packetGroups.size();
        operationInProgress = false;
        isSendFileContent = true;
        writeNewFileToDevice(currentIndex, packetGroups.size());
    }

    /**
     * 1-based number of the group being sent; total counts every group, the end packet included.
     */
    int currentIndex = 0;
    int total = 0;

    /**
     * Handles the device's file-transfer replies: byte 0 must equal headCmdType, byte 1 is the
     * phase (0 start, 1 data, 2 end) and byte 4 is 1 when accepted. A reply shorter than five
     * bytes throws inside the try and is only logged.
     */
    private void parse004Channel(byte[] data) {
        try {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data.length; i++) {
                sb.append(String.format("%02x", data[i]));
            }

            Log.e(TAG, "parse004Channel " + sb.toString());
            if (data[0] != headCmdType) {
                return;
            }

            switch (data[1]) {
                case 0:
                    // When the start packet is accepted, sending of groups begins. A refusal
                    // clears isSend and only reports onTransState(false).
                    isSend = data[4] == 1;
                    if (resultListener != null) {
                        resultListener.onTransState(data[4] == 1);
                    }
                    if (data[4] == 1) {
                        Log.e(TAG, "startSend");
                        startSend();
                    }
                    break;
                case 1:
                    if (resultListener != null) {
                        // Each accepted data acknowledgement sends the next group, so one group is
                        // in flight at a time. Without a listener nothing advances.
                        if (data[4] == 1) {
                            if (isSendFileContent) {
                                operationInProgress = false;
                                currentIndex++;//发送下一个数据包
                                writeNewFileToDevice(currentIndex, total);
                            }
                        } else {
                            // A refused group ends the transfer: the packets are dropped and
                            // failure code 2 is reported.
                            isSend = false;
                            if (packetGroups != null && packetGroups.size() > 0) {
                                packetGroups.clear();
                            }
                            resultListener.onFailure(2);
                        }
                    }
                    break;
                case 2:
                    //send over
                    isSend = false;
                    if (resultListener != null) {
                        if (data[4] == 1) {
                            resultListener.onSuccess();
                        } else {
                            if (packetGroups != null && packetGroups.size() > 0) {
                                packetGroups.clear();
                            }
                            resultListener.onFailure(2);
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    byte headCmdType;

    /**
     * Fills bytes 2 to 7 of the shared header with this packet's length field and file offset,
     * then copies header and payload into a new array, so reusing headCmd does not change packets
     * already built. Example: 232 payload bytes at offset 232 give length 236 (0xec, 0x00) and
     * offset bytes 0xe8, 0x00, 0x00, 0x00.
     */
    private byte[] combineData(byte[] data, byte[] headCmd) {
        byte[] offsetBytes = getCurrentIndex(sendPositon);

        headCmd[2] = (byte) ((data.length + 4) & 0xff);
        headCmd[3] = (byte) (((data.length + 4) >> 8) & 0xff);

        headCmd[4] = offsetBytes[0];
        headCmd[5] = offsetBytes[1];
        headCmd[6] = offsetBytes[2];
        headCmd[7] = offsetBytes[3];

        byte[] combined = new byte[headCmd.length + data.length];
        System.arraycopy(headCmd, 0, combined, 0, headCmd.length);
        System.arraycopy(data, 0, combined, headCmd.length, data.length);
        return combined;
    }

    /**
     * Splits the offset into four bytes, low byte first: 70000 (0x011170) gives 0x70, 0x11, 0x01,
     * 0x00.
     */
    private byte[] getCurrentIndex(int sendPositon) {
        byte[] bytes = new byte[4];

        byte b1 = (byte) (sendPositon & 0xff);
        byte b2 = (byte) ((sendPositon >> 8) & 0xff);
        byte b3 = (byte) ((sendPositon >> 16) & 0xff);
        byte b4 = (byte) ((sendPositon >> 24) & 0xff);

        bytes[0] = b1;
        bytes[1] = b2;
        bytes[2] = b3;
        bytes[3] = b4;

        return bytes;
    }


    /**
     * Queues every packet of group index-1 on the b003 characteristic, then reports progress as
     * index/total: with 4 groups the values are 0.25, 0.5, 0.75 and 1.0.
     */
    private void writeNewFileToDevice(int index, int total) {


        // No packets means the transfer was already cleared, for example after a refused group;
        // the flags are reset without a callback.
        if (packetGroups.size() == 0) {
            isSend=false;
            isSendFileContent = false;
            return;
        }
        // A lost link ends the transfer with failure code 2 and drops the remaining packets.
        if (!mConnected) {
            isSendFileContent = false;
            isSend = false;
            if (packetGroups.size() > 0) {
                if (resultListener != null) {
                    resultListener.onFailure(2);
                }
            } else {
                if (resultListener != null) {
                    resultListener.onFailure(1);
                }
            }
            packetGroups.clear();

            return;
        }

        if (mBluetoothGatt == null) {
            return;
        }
        BluetoothGattService mBluetoothGattService = mBluetoothGatt.getService(UUID.fromString("0000f618-0000-1000-8000-00805f9b34fb"));

        if (mBluetoothGattService == null) {
            return;
        }

        BluetoothGattCharacteristic gattCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000b003-0000-1000-8000-00805f9b34fb"));
        if (gattCharacteristic == null) {
            return;
        }

        List<byte[]> groupPackets = packetGroups.get(index - 1);

        for (byte[] bytes : groupPackets) {
            // setValue here only stages the bytes. Each write is queued with its own array, and
            // nextRequest sets the value again when the write starts.
            gattCharacteristic.setValue(bytes);

            writeDataToCharacteristic(gattCharacteristic, gattCharacteristic.getValue());
        }
        resultListener.onProgress((float) index / total);
        // The first measurement starts at the first group, so its elapsed time is close to zero;
        // later ones measure the time between group sends.
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }


        long elapsedMillis = System.currentTimeMillis() - lastTime;

        Lg.d(TAG, "currentIndex: " + index + " total: " + total + " 传输速率：" + 2.34375F / (elapsedMillis / 1000.0f) + " kb/s ");
        lastTime = System.currentTimeMillis();

    }

    /**
     * Reads the whole file into memory in 1000-byte chunks. Returns null when the file is missing
     * or a read fails, which startTransFile reports as failure code 1.
     */
    public static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

}
