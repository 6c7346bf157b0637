/*
 * Turns the app's settings and requests into CEDevData frames and hands each one to
 * CEDevK6Proxy.sendDevData, which splits and writes it. There are four paths. Payload objects
 * encode themselves through toCEDevData, raw byte payloads go out as cmd 1, and single values are
 * cut to one byte. Requests go out as cmd 2 with an empty payload, and their answers come back
 * through the proxy's receive path. List settings join each item's payload after a head and record
 * the item count.
 */
package ce.com.cenewbluesdk.proxy;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_CESyncTime;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_DRINK_ALARM;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FIND_PHONE_OR_DEVICE;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HAND_RISE_SWITCH;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HEART_AUTO_SWITCH;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MISSED_CALL_ALARM;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MUSIC_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_TARGET_ALARM;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WOMAN_STAGE_INFO;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.entity.k6.K6_MusicInfo;
import ce.com.cenewbluesdk.entity.k6.K6_SEND_APP_SPORT_STRUCT;
import ce.com.cenewbluesdk.entity.k6.K6_SendGoal;
import ce.com.cenewbluesdk.entity.k6.K6_SendUserInfo;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Send_Watch_Face_And_Notification_Set;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;
import ce.com.cenewbluesdk.entity.k6.K6_UnitSettingStruct;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Builds the frames the app sends. Single values go out as one byte; requests (cmd 2) carry no
 * payload.
 */
public class K6SendDataHelper {
    private static final int CMD_SEND = 1;
    private static final int CMD_GET = 2;

    /**
     * sendDevData is package-private, so the helper must stay in the proxy's package.
     */
    private final CEDevK6Proxy proxy;

    /**
     * The proxy builds it in a field initializer, and construction only stores the reference.
     */
    K6SendDataHelper(CEDevK6Proxy proxy) {
        this.proxy = proxy;
    }

    private void send(BaseData data) {
        proxy.sendDevData(data.toCEDevData());
    }

    private void send(int dataType, byte[] data) {
        proxy.sendDevData(new CEDevData(CMD_SEND, dataType, data));
    }

    private void sendValue(int dataType, int value) {
        // The (byte) cast keeps the low 8 bits, so 300 goes out as 44 and -1 as 0xFF.
        send(dataType, new byte[]{(byte) value});
    }

    private void get(int dataType) {
        // cmd 2 with an empty, non-null payload; the watch answers with a cmd 1 frame of the same
        // type.
        proxy.sendDevData(new CEDevData(CMD_GET, dataType, new byte[0]));
    }

    /**
     * head, then each item's payload; item count in the frame header.
     */
    private void sendItems(int dataType, byte[] head, List<? extends BaseData> items) {
        // Only each item's payload is used; the items' own cmd, type and item fields are dropped,
        // so their data types need not match dataType.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        for (BaseData item : items) {
            byte[] bytes = item.toCEDevData().getData();
            out.write(bytes, 0, bytes.length);
        }
        CEDevData data = new CEDevData(CMD_SEND, dataType, out.toByteArray());
        // Counts items, not bytes: a 1-byte head and 3 items of 4 bytes give 13 payload bytes and
        // itemNumber 3. itemL stays 0 here, unlike in the weather frame.
        data.setItemNumber(items.size());
        proxy.sendDevData(data);
    }

    /**
     * Package-private and called by the proxy's startPair.
     */
    void getPair() {
        get(K6_DataType.DATA_TYPE_PAIR);
    }

    public void getDevInfo() {
        get(K6_DataType.DATA_TYPE_DEVINFO);
    }

    /**
     * Package-private, like getFunctionControl below; the proxy calls both right after a
     * connection reaches state 1.
     */
    void getBattery() {
        get(K6_DataType.DATA_TYPE_BATTERY_INFO);
    }

    void getFunctionControl() {
        get(K6_DataType.DATA_TYPE_FUNCTION_CONTROL);
    }

    /**
     * Requests WATCH_FACE_INFO; the answer arrives as a cmd 1 frame of that type.
     */
    public void getFileDownloadInfo() {
        get(K6_DataType.DATA_TYPE_WATCH_FACE_INFO);
    }

    /**
     * Requests DEV_SYNC (cmd 2) with no payload.
     */
    public void sendAsynInfo() {
        get(K6_DataType.DATA_TYPE_DEV_SYNC);
    }

    /**
     * The same as setEnableGsDataTrans(true), which sends the single byte 1.
     */
    public void setEnableGsDataTrans() {
        setEnableGsDataTrans(true);
    }

    public void setEnableGsDataTrans(boolean enable) {
        sendValue(K6_DataType.DATA_TYPE_GS_DATA_TRANS, enable ? 1 : 0);
    }

    public void sendTime(K6_CESyncTime time) {
        send(time);
    }

    public void sendUserInfo(K6_SendUserInfo userInfo) {
        send(userInfo);
    }

    public void sendUnitSetting(K6_UnitSettingStruct unitSetting) {
        send(unitSetting);
    }

    public void sendAlarmInfo(List<? extends BaseData> alarms) {
        // With an empty head the payload is just the alarms' payloads back to back; an empty list
        // sends an empty payload with itemNumber 0.
        sendItems(K6_DataType.DATA_TYPE_ALARM, new byte[0], alarms);
    }

    /**
     * "name$phone&name$phone&..." as UTF-8.
     */
    public void sendContactsInfo(String contacts) {
        // Sent as one raw payload with no item count, so "A$1&B$2" becomes 7 bytes; non-ASCII
        // characters take more than one byte each, and a null string throws.
        send(K6_DataType.DATA_TYPE_CONTACTS, contacts.getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage_notice(K6_MessageNoticeStruct notice) {
        send(notice);
    }

    public void sendWeatherInfo(K6_SendWeatherStruct weather) {
        send(weather);
    }

    public void sendGoal(K6_SendGoal goal) {
        send(goal);
    }

    public void sendNoDisturb(List<? extends BaseData> items, int type) {
        // The type goes first as one byte (its low 8 bits): type 2 with two items gives byte 2,
        // then both payloads, with itemNumber 2.
        sendItems(K6_DataType.DATA_TYPE_FORGET_DISTURB, new byte[]{(byte) type}, items);
    }

    public void sendSittingRemind(K6_SittingRemind sittingRemind) {
        send(sittingRemind);
    }

    public void sendDATA_TARGET_ALARM(K6_DATA_TYPE_TARGET_ALARM alarm) {
        send(alarm);
    }

    public void sendDATA_MISSED_CALL(K6_DATA_TYPE_MISSED_CALL_ALARM alarm) {
        send(alarm);
    }

    public void sendK6_DATA_TYPE_DRINK_ALARM(K6_DATA_TYPE_DRINK_ALARM alarm) {
        send(alarm);
    }

    public void sendK6_DATA_TYPE_WOMAN_STAGE_INFO(K6_DATA_TYPE_WOMAN_STAGE_INFO info) {
        send(info);
    }

    public void sendK6_SEND_DATA_TYPE_FIND_PHONE(K6_DATA_TYPE_FIND_PHONE_OR_DEVICE find) {
        send(find);
    }

    public void sendK6_DATA_TYPE_HAND_RISE_SWITCH(K6_DATA_TYPE_HAND_RISE_SWITCH handRise) {
        send(handRise);
    }

    public void sendK6_DATA_TYPE_HEART_AUTO_SWITCH(K6_DATA_TYPE_HEART_AUTO_SWITCH heartAuto) {
        send(heartAuto);
    }

    /**
     * true sends 1 and false sends 0.
     */
    public void sendPhotoSwitch(boolean on) {
        sendValue(K6_DataType.DATA_TYPE_PHOTOGRAPH_ONOFF, on ? 1 : 0);
    }

    public void sendDeviceRestart() {
        // A cmd 1 frame with an empty payload, not a cmd 2 request.
        send(K6_DataType.DATA_TYPE_DEV_RESTART, new byte[0]);
    }

    public void sendMusicInfo(K6_MusicInfo musicInfo) {
        send(musicInfo);
    }

    public void sendAppSport(K6_SEND_APP_SPORT_STRUCT appSport) {
        send(appSport);
    }

    /**
     * This and the next four methods cut the value to one byte, so only 0 to 255 (or -128 to 127)
     * survive unchanged.
     */
    public void sendK6_DATA_TYPE_REAL_BP(int value) {
        sendValue(K6_DataType.DATA_TYPE_REAL_BP, value);
    }

    public void sendK6_DATA_TYPE_REAL_O2(int value) {
        sendValue(K6_DataType.DATA_TYPE_REAL_O2, value);
    }

    public void sendK6_DATA_TYPE_REAL_HR(int value) {
        sendValue(K6_DataType.DATA_TYPE_HEART_REAL, value);
    }

    public void sendK6_DATA_TYPE_REAL_ECG(int value) {
        sendValue(K6_DataType.DATA_TYPE_REAL_ECG, value);
    }

    public void sendK6_DATA_TYPE_WATCH_FACE_SYNC(int value) {
        sendValue(K6_DataType.DATA_TYPE_WATCH_FACE_SYNC, value);
    }

    public void sendWatchFace(K6_Send_Watch_Face_And_Notification_Set watchFace) {
        send(watchFace);
    }

    public void sendK6_DATA_TYPE_MUSIC_CONTROL(K6_DATA_TYPE_MUSIC_CONTROL musicControl) {
        send(musicControl);
    }
}
