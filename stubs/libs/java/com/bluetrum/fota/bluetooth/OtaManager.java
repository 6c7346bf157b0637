// Stand-in for the Bluetrum FOTA library (com.bluetrum.fota), which no registry serves. The vendor's OTA
// engine can't be had: this one sends nothing over Bluetooth, it only reports a connected device and an
// update that runs to its end, on the main looper.
package com.bluetrum.fota.bluetooth;

import android.os.Handler;
import android.os.Looper;

public abstract class OtaManager {
    private final EventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private byte[] otaData;

    OtaManager(EventListener listener) {
        this.listener = listener;
    }

    public void init() {
        handler.postDelayed(() -> listener.onReceiveIsTWS(false), 1000);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setOtaData(byte[] otaData) {
        this.otaData = otaData;
    }

    public void setOtaFirmwareVersion(int version) {
    }

    public boolean isReadyToUpdate() {
        return otaData != null && otaData.length > 0;
    }

    public void startOTA() {
        listener.onOtaStart();
        for (int step = 0; step <= 4; step++) {
            int progress = step * 25;
            handler.postDelayed(() -> listener.onOtaProgress(progress), step * 200L);
        }
        handler.postDelayed(listener::onOtaAllFinish, 1000);
    }

    public interface EventListener {
        void onReceiveVersion(int version);

        void onReceiveChannel(boolean channel);

        void onReceiveIsTWS(boolean isTWS);

        void onReceiveTWSConnected(boolean connected);

        void onOtaReady();

        void onOtaStart();

        void onOtaProgress(int progress);

        void onOtaStop();

        void onOtaOneFinish();

        void onOtaAllFinish();

        void onOtaPause();

        void onOtaContinue();

        void onOtaError(OtaError otaError);

        void onTWSDisconnected();
    }
}
