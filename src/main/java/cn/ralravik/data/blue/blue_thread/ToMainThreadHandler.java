/*
 * Receives Messages from a bound client and turns each msg.what code into a call on the K6 proxy
 * from the BleFactory singleton. The first branch stores msg.replyTo in the service, and later
 * branches reply through service.sendMsgToMain. Most device branches follow one pattern: read the
 * payload stored under "data" in the message Bundle, check the link with isConnectOK, then either
 * hand the payload to the proxy's send helper or return a failure Message carrying the same what.
 * The file-channel branch instead reports progress and outcome as broadcasts sent through the
 * service.
 */
package cn.ralravik.data.blue.blue_thread;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_CESyncTime;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_DRINK_ALARM;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FIND_PHONE_OR_DEVICE;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HAND_RISE_SWITCH;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HEART_AUTO_SWITCH;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MISSED_CALL_ALARM;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MUSIC_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_TARGET_ALARM;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WOMAN_STAGE_INFO;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.entity.k6.K6_MusicInfo;
import ce.com.cenewbluesdk.entity.k6.K6_SEND_APP_SPORT_STRUCT;
import ce.com.cenewbluesdk.entity.k6.K6_SendGoal;
import ce.com.cenewbluesdk.entity.k6.K6_SendUserInfo;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Send_Watch_Face_And_Notification_Set;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;
import ce.com.cenewbluesdk.entity.k6.K6_UnitSettingStruct;
import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.SendFileNewChannelResult;
import ce.com.cenewbluesdk.uitl.Lg;

import cn.ralravik.util.L;
import cn.ralravik.util.SharedPreferenceUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Each command is told apart only by its msg.what value, so a sender must use exactly these
 * integers; a code not listed here falls through every branch and is dropped without any reply.
 */
public class ToMainThreadHandler extends Handler {

    /**
     * The service this handler acts for: it keeps the reply Messenger, sends failure Messages
     * back, and sends the file-transfer broadcasts.
     */
    private BlueToothService service;

    public ToMainThreadHandler(BlueToothService service) {
        this.service = service;
    }

    /**
     * Setting this class's loader on the Bundle before reading lets Parcelable payloads such as
     * the SDK's K6 structs be rebuilt on this side; the result is null when the message carries no
     * "data" entry.
     */
    public Object getData(Message msg) {
        msg.getData().setClassLoader(getClass().getClassLoader());
        return msg.getData().get("data");
    }

    @Override
    public void handleMessage(Message msg) {
        // Logged with an empty message for every incoming Message, before the command is
        // dispatched.
        Log.i("NOVAK_RecData_TO..1:", "");
        // Bind command: the reply Messenger it carries becomes the target for later replies sent
        // through the service.
        if (msg.what == -10000) {//绑定服务，保存回传的 Messenger
            L.e("kovac", "接到绑定服务的命令");
            service.setMessenger(msg.replyTo);
            // If the watch is already connected when a client binds, a device-info request is sent
            // and data transfer is enabled straight away, so a client that binds after the link is
            // up still triggers both.
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().getDevInfo();
                BleFactory.getInstance().getK6Proxy().getSendHelper().setEnableGsDataTrans();
            }
        } else if (msg.what == -100001) {//跟进mac连接设备
            Object data = getData(msg);
            // A payload that is not a String, including a missing one, is ignored here and no
            // failure reply is sent.
            if (data instanceof String) {
                BleFactory.getInstance().getK6Proxy().connectDev((String) data);
            }
        } else if (msg.what == -100002) {//断开连接
            // This code and the one below both end in disConnect; neither checks the link state
            // first.
            BleFactory.getInstance().getK6Proxy().disConnect();


        } else if (msg.what == -100003) {
            Object data = getData(msg);
            // String.valueOf is applied after the instanceof check, so only a real String address
            // reaches setBlueAddress.
            if (data instanceof String) {
                BleFactory.getInstance().getK6Proxy().setBlueAddress(String.valueOf(data));
            }


        } else if (msg.what == -100007) {//断开连接
            BleFactory.getInstance().getK6Proxy().disConnect();
        } else if (msg.what == -100008) {//一个匹配过程
            BleFactory.getInstance().getK6Proxy().startPair();
        } else if (msg.what == -100009) {
            // Any exception from reConnectDirect is printed and swallowed, so one failed reconnect
            // does not stop the handler from serving later messages.
            try {
                BleFactory.getInstance().getK6Proxy().reConnectDirect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }/*end ---------------------------------------------命令---------------------------------------------*/
        else if (msg.what == -524105985) {
            // Sent with no payload and no connection check, unlike the guarded commands further
            // down.
            BleFactory.getInstance().getK6Proxy().getSendHelper().sendAsynInfo();
        } else if (msg.what == 505643100) {
            Object data = getData(msg);
            // Only stores the package name in shared preferences; nothing is sent to the device
            // and the link state does not matter.
            SharedPreferenceUtils.getInstance().setMusicPackageName(data.toString());
        } else if (msg.what == -640319962) {
            // The time sent is read when this message is handled, not when it was posted, so a
            // queued message still syncs the moment of sending.
            BleFactory.getInstance().getK6Proxy().getSendHelper().sendTime(K6_CESyncTime.getCurrentTime());
        } else if (msg.what == 720395583) {
            Object data = getData(msg);
            // instanceof is false for null as well, so a missing payload, a payload of another
            // type, or a dropped link each lead to the failure reply.
            if (data instanceof K6_SendUserInfo && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendUserInfo((K6_SendUserInfo) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1960225005) {
            Object data = getData(msg);
            if (data instanceof K6_UnitSettingStruct && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendUnitSetting((K6_UnitSettingStruct) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 906713296) {
            // The cast lets null through, which is why the null check below is needed; a non-null
            // payload of another class would fail at this cast instead.
            ArrayList data = (ArrayList) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendAlarmInfo(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == -460458400) {
            String data = (String) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendContactsInfo(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 661768355) {
            Object data = getData(msg);
            if (data instanceof K6_MessageNoticeStruct && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendMessage_notice((K6_MessageNoticeStruct) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 2076461619) {
            Object data = getData(msg);
            if (data instanceof K6_SendWeatherStruct && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendWeatherInfo((K6_SendWeatherStruct) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1479885142) {
            Object data = getData(msg);
            if (data instanceof K6_SendGoal && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendGoal((K6_SendGoal) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1738654581) {// 设备数据服务
            Object data = getData(msg);
            if (data instanceof Boolean && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().setEnableGsDataTrans((boolean) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 457568294) {
            ArrayList data = (ArrayList) getData(msg);
            // The no-disturb type travels in arg1 rather than in the Bundle, so the sender must
            // set both.
            int type = msg.arg1;
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendNoDisturb(data, type);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1908388315) {
            // This and the following settings branches share one shape: cast the payload, require
            // it to be non-null and the link to be up, otherwise reply with a failure.
            K6_SittingRemind data = (K6_SittingRemind) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendSittingRemind(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 950135281) {
            K6_DATA_TYPE_TARGET_ALARM data = (K6_DATA_TYPE_TARGET_ALARM) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendDATA_TARGET_ALARM(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1006155732) {
            K6_DATA_TYPE_MISSED_CALL_ALARM data = (K6_DATA_TYPE_MISSED_CALL_ALARM) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendDATA_MISSED_CALL(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 221573885) {
            K6_DATA_TYPE_DRINK_ALARM data = (K6_DATA_TYPE_DRINK_ALARM) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_DRINK_ALARM(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1796312825) {
            K6_DATA_TYPE_WOMAN_STAGE_INFO data = (K6_DATA_TYPE_WOMAN_STAGE_INFO) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_WOMAN_STAGE_INFO(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == -2019029201) {
            K6_DATA_TYPE_FIND_PHONE_OR_DEVICE data = (K6_DATA_TYPE_FIND_PHONE_OR_DEVICE) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_SEND_DATA_TYPE_FIND_PHONE(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        }else if (msg.what == 198756417) {
            K6_DATA_TYPE_HAND_RISE_SWITCH data = (K6_DATA_TYPE_HAND_RISE_SWITCH) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_HAND_RISE_SWITCH(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        }else if (msg.what == -704984514) {
            K6_DATA_TYPE_HEART_AUTO_SWITCH data = (K6_DATA_TYPE_HEART_AUTO_SWITCH) getData(msg);
            if (data != null && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_HEART_AUTO_SWITCH(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        }/*------------------------------------ota------------------------------------------*/
        else if (msg.what == 720700847) {
            L.e("rd95", "接收到设备侧电话控制命令 ");
            // This code is answered with a failure Message only when the link is down.
            if (!BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 870558583) {
            String data = (String) getData(msg);
            // An empty path is treated like a missing one and gets the failure reply instead of
            // starting a transfer.
            if (data != null && !data.isEmpty() && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                Lg.d("FileTransControl ToMainTreadHandler");
                BleFactory.getInstance().getK6Proxy().startFileTrans(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 850521180) {
            // The payload is a JSON string with "filePath" and "transType"; for example
            // {"filePath":"/sdcard/a.bin","transType":1} becomes startFileNewChannel(1,
            // "/sdcard/a.bin", callback).
            try {
                Lg.d("开始发送下载文件...");
                // A null string or a missing key makes the JSON parsing throw, and the catch below
                // only prints it, so this branch never sends the failure Message that other
                // branches use.
                String jsonstr = (String) getData(msg);
                JSONObject json = new JSONObject(jsonstr);
                String filePath = json.getString("filePath");
                int type = json.getInt("transType");
                // This branch has no isConnectOK check; the result reaches the app through the
                // four callback methods, each turned into a broadcast.
                BleFactory.getInstance().getK6Proxy().startFileNewChannel(type, filePath, new SendFileNewChannelResult() {
                    @Override
                    public void onFailure(int errorCode) {
                        Log.e("11111", "onFailure");
                        // Every callback with a value puts it in a Bundle stored under the extra
                        // name "msg", so receivers must read that Bundle first.
                        Intent it = new Intent();
                        it.setAction("cn.evdarex.apexbitUP_FAILURE");
                        Bundle b = new Bundle();
                        // The error code from the transfer is passed on unchanged under "state".
                        b.putInt("state", errorCode);
                        it.putExtra("msg", b);
                        service.sendBroadcast(it);
                    }

                    @Override
                    public void onProgress(float progress) {
                        Intent it = new Intent();
                        it.setAction("cn.evdarex.apexbitUP_PROGRESS");
                        Bundle b = new Bundle();
                        // The progress float is forwarded as given by the proxy; this code does
                        // not scale or clamp it.
                        b.putFloat("progress", progress);
                        it.putExtra("msg", b);
                        service.sendBroadcast(it);
                    }

                    @Override
                    public void onSuccess() {
                        // The success broadcast carries no extras; its action alone signals
                        // completion.
                        Intent it = new Intent();
                        it.setAction("cn.evdarex.apexbitUP_SUCCESS");
                        service.sendBroadcast(it);
                    }

                    @Override
                    public void onTransState(boolean isStartTrans) {
                        Intent it = new Intent();
                        it.setAction("cn.evdarex.apexbitUP_TRANS_STATE");
                        Bundle b = new Bundle();
                        // The key name differs from the parameter: receivers read isStartTrans
                        // under "isCanTrans".
                        b.putBoolean("isCanTrans", isStartTrans);
                        it.putExtra("msg", b);
                        service.sendBroadcast(it);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == -153358526) {
            String data = (String) getData(msg);
            if (data != null && !data.isEmpty() && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                // Same guard as the file-transfer start above: a null or empty path, or no link,
                // produces the failure reply.
                BleFactory.getInstance().getK6Proxy().startOta(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 851570421) {
            Object data = getData(msg);
            if (data instanceof Boolean && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                // The Boolean is passed on as an object; instanceof has already ruled out null.
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendPhotoSwitch((Boolean) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1240821807) {
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                // No payload is needed; only the connection state decides between the restart
                // request and the failure reply.
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendDeviceRestart();
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1880930855) {
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                // Here the payload is read only after the link check, and a null value is passed
                // to sendMusicInfo as is.
                K6_MusicInfo data = (K6_MusicInfo) getData(msg);
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendMusicInfo(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == -153896843) {
            // Unlike most branches, this one and the Integer branches below check only the link,
            // not the payload, before sending.
            K6_SEND_APP_SPORT_STRUCT data = (K6_SEND_APP_SPORT_STRUCT) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendAppSport(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == -1778083998) {
            // The Integer is read and cast from the Bundle; the same pattern repeats for the next
            // measurement and watch-face sync commands, each with its own send method.
            Integer data = (Integer) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_REAL_BP(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == -1778083625) {
            Integer data = (Integer) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_REAL_O2(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == -1778083810) {
            Integer data = (Integer) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_REAL_HR(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 713973461) {
            Integer data = (Integer) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_REAL_ECG(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 1319382400) {
            Integer data = (Integer) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_WATCH_FACE_SYNC(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        }
        // 手环表盘
        else if (msg.what == -1772418215) {
            // The watch-face settings object must be exactly this SDK type; any other payload gets
            // the failure reply even when connected.
            Object data = getData(msg);
            if (data instanceof K6_Send_Watch_Face_And_Notification_Set && BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendWatchFace((K6_Send_Watch_Face_And_Notification_Set) data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == -464718916) {// 数据的个性操作
            // The music-control payload is forwarded without a null or type check beyond the cast.
            K6_DATA_TYPE_MUSIC_CONTROL data = (K6_DATA_TYPE_MUSIC_CONTROL) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_MUSIC_CONTROL(data);
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        } else if (msg.what == 983704121) {// 请求资源列表
            Integer data = (Integer) getData(msg);
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                // The resource-list request takes no argument, so only the link state matters for
                // this code.
                BleFactory.getInstance().getK6Proxy().getSendHelper().getFileDownloadInfo();
            } else {
                service.sendMsgToMain(createSendFailMessage(msg));
            }
        }
    }

    /**
     * Builds the reply used on every failure path: a new Message with the failed command's what
     * and arg1 set to 0, with no data and no replyTo. For example, a failed 1479885142 command
     * yields what=1479885142 and arg1=0, so the receiver can tell which request did not go
     * through.
     */
    private Message createSendFailMessage(Message msg) {
        Message proxyMessage = new Message();
        proxyMessage.arg1 = 0;
        proxyMessage.what = msg.what;
        return proxyMessage;
    }
}
