/*
 * Static helpers that wrap a command code and an optional serializable payload in a Message and
 * pass it to App.sendToService. They also offer a connection check that reads the last state
 * K6BlueHandler stored.
 */
package cn.ralravik.data.blue;

import android.os.Message;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;

import cn.ralravik.App;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commands to the watch, each a message to BlueToothService (safe from any thread).
 */
public class K6BlueTools {

    /**
     * The payload goes under key "data", the key App.OnDataReceived reads; a null payload puts a
     * null entry. The message is lost if the service is not bound.
     */
    private static void send(int what, Serializable data) {
        Message msg = Message.obtain(null, what);
        msg.getData().putSerializable("data", data);
        App.getInstance().sendToService(msg);
    }

    /**
     * True only if the last MSG_CONNECT_STATE had arg1 1; false before any state arrives, as the
     * field starts at 0.
     */
    public static boolean isConnectOk() {
        return App.getInstance().getK6DevManager().getDevConnState() == 1;
    }

    public static void connectDev(String mac) {
        send(CEBC.CMD_CONNECT_DEV, mac);
    }

    public static void disConnectDev() {
        send(CEBC.CMD_DISCONNECT_DEV, null);
    }

    public static void setBlueAddress(String address) {
        send(CEBC.CMD_SET_BLUE_ADDRESS, address);
    }

    public static void startPair() {
        send(CEBC.CMD_START_PAIR, null);
    }

    public static void reconectDevDirect() {
        send(CEBC.CMD_RECONNECT_DIRECT, null);
    }

    public static void sendAsynInfo() {
        send(CEBC.CMD_SYNC_DATA, null);
    }

    public static void sendContacts(String contacts) {
        send(CEBC.CMD_SEND_CONTACTS, contacts);
    }

    public static void sendWeatherInfo(K6_SendWeatherStruct weather) {
        send(CEBC.CMD_SEND_WEATHER, weather);
    }

    public static void setEnableGsDataTrans(boolean enable) {
        // The boolean is boxed to Boolean, which is Serializable.
        send(CEBC.CMD_ENABLE_DATA_TRANS, enable);
    }

    public static void startOTA(String json) {
        send(CEBC.CMD_START_OTA, json);
    }

    /**
     * Both values travel as one JSON string, for example {"filePath":"/a.bin","transType":1}; if
     * building it throws, nothing is sent.
     */
    public static void startFileNewChannel(String filePath, int transType) {
        try {
            send(CEBC.CMD_FILE_NEW_CHANNEL, new JSONObject().put("filePath", filePath).put("transType", transType).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
