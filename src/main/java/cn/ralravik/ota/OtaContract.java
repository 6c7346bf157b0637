/*
 * Pairs the OTA screen's View, which shows progress, update info and errors, with the Presenter it
 * calls to start and to begin the update.
 */
package cn.ralravik.ota;

public interface OtaContract {

    interface View {
        void updateProgress(int progress);

        void showOtaUpdateInfo(OtaModel otaModel, String softwareVer);

        /** 0 checking, 1 no update or check failed */
        void showOtaUpdateError(int errorType);
    }

    interface Presenter {
        void start();

        void startOtaUpdate();
    }
}
