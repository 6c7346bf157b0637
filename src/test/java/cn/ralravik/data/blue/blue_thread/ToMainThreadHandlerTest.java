/*
 * Drives ToMainThreadHandler by calling handleMessage directly. bind() registers a Messenger that
 * records the what of every reply, and every reply must carry arg1 0. failures() sends each
 * command, with its payload put under "data" only when there is one. It then idles the main looper
 * so the replies are delivered, and returns the recorded list. With no link, every command fails
 * except 505643100, whose payload is stored as musicPackageName. On a live link, missing or
 * wrongly typed payloads fail, and a valid command goes through.
 */
package cn.ralravik.data.blue.blue_thread;

import static cn.evdarex.apexbit.TestSupport.connected;
import static cn.evdarex.apexbit.TestSupport.idle;
import static cn.evdarex.apexbit.TestSupport.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.entity.k6.K6_SendWeatherStruct;

import cn.evdarex.apexbit.host.WatchStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToMainThreadHandlerTest {
    private static final int CMD_FILE_TRANS = 870558583;
    /**
     * Collects the failures for the whole test; each test has its own instance.
     */
    private final List<Integer> failed = new ArrayList<>();
    private ToMainThreadHandler handler;

    /** A handler over that service; its replies, all failures, come here (the bind command keeps replyTo). */
    private void bind(BlueToothService service) {
        handler = new ToMainThreadHandler(service);
        Message bind = Message.obtain(null, CEBC.CMD_BIND_SERVICE);
        // Replies go to a handler on the main looper, so they are recorded only when the looper is
        // idled.
        bind.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A reply with any other arg1 fails the test while the looper is idling.
                assertEquals(0, msg.arg1);
                failed.add(msg.what);
            }
        });
        // Called directly, so the bind is handled at once, not queued.
        handler.handleMessage(bind);
    }

    /** Sends each (what, payload) and returns the whats answered. */
    private List<Integer> failures(Object[][] commands) {
        for (Object[] command : commands) {
            Message msg = Message.obtain(null, (int) command[0]);
            // A null payload means no bundle at all, so the handler finds no "data" in the
            // message.
            if (command[1] != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) command[1]);
                msg.setData(bundle);
            }
            handler.handleMessage(msg);
        }
        idle();
        // The same list is returned every time, so a second call would still hold the earlier
        // failures.
        return failed;
    }

    @Test
    public void withoutLinkCommandsFailAndMusicPackageIsKept() {
        // Resets the preferences singleton so the service reads this test's preferences.
        prefs();
        // The service is created but no watch is connected, so every send has no link to go over.
        bind(Robolectric.buildService(BlueToothService.class).create().get());
        Object[][] commands = {
                {CEBC.CMD_SEND_CONTACTS, "Ann$123&"},
                {CEBC.CMD_SEND_WEATHER, new K6_SendWeatherStruct(0, new ArrayList<>())},
                {CEBC.CMD_ENABLE_DATA_TRANS, true},
                {CEBC.CMD_START_OTA, "{\"url\":\"/sdcard/a.bin\"}"},
                {CMD_FILE_TRANS, "/sdcard/a.bin"},
                {1240821807, null},
                {720700847, null},
                {505643100, "com.example.music"},
        };
        // Failures come back in the order the commands were sent. 505643100 is missing from the
        // list because it did not fail.
        assertEquals(List.of(CEBC.CMD_SEND_CONTACTS, CEBC.CMD_SEND_WEATHER, CEBC.CMD_ENABLE_DATA_TRANS,
                CEBC.CMD_START_OTA, CMD_FILE_TRANS, 1240821807, 720700847), failures(commands));
        // The package name is stored even though there is no link.
        assertEquals("com.example.music", RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("musicPackageName", null));
    }

    @Test
    public void missingOrWrongPayloadFailsOnALiveLink() throws Exception {
        WatchStandIn watch = connected("1.0.0", 80);
        // The watch is connected first. This service is built without create().
        bind(Robolectric.buildService(BlueToothService.class).get());
        Object[][] commands = {
                {CEBC.CMD_SEND_WEATHER, "sunny"},
                {CEBC.CMD_ENABLE_DATA_TRANS, 1},
                {720395583, "user"},
                {CEBC.CMD_SEND_CONTACTS, null},
                {CMD_FILE_TRANS, ""},
                {CEBC.CMD_START_OTA, null},
                {CEBC.CMD_ENABLE_DATA_TRANS, false},
        };
        // The weather payload is a String, not a K6_SendWeatherStruct, and the data-transfer
        // payload is the Integer 1, not a Boolean. The contacts and OTA payloads are null and the
        // file path is empty. Only the final data-transfer false succeeds.
        assertEquals(List.of(CEBC.CMD_SEND_WEATHER, CEBC.CMD_ENABLE_DATA_TRANS, 720395583, CEBC.CMD_SEND_CONTACTS,
                CMD_FILE_TRANS, CEBC.CMD_START_OTA), failures(commands));
        // binding while linked turns data transfer on; the last command turns it off
        List<CEDevData> frames = watch.received(K6_DataType.DATA_TYPE_GS_DATA_TRANS);
        // Exactly two frames: the 1 sent when binding and the 0 sent by the last command.
        assertEquals(2, frames.size());
        assertArrayEquals(new byte[]{1}, frames.get(0).getData());
        assertArrayEquals(new byte[]{0}, frames.get(1).getData());
    }
}
