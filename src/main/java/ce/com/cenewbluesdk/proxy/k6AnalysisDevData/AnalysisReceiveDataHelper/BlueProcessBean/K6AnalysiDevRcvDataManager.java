/*
 * Builds one fixed list of packet handlers and passes each incoming device packet to all of them
 * in list order. Every handler is created with the same proxy. The device-sync handler also
 * receives this manager and is added last. Callers can look up a handler by its type string, or
 * attach a result listener to every handler whose string matches.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;
import ce.com.cenewbluesdk.proxy.IK6AnalysiDevRcvDataManager;
import ce.com.cenewbluesdk.proxy.K6BleDataResult;

import java.util.ArrayList;
import java.util.List;

public class K6AnalysiDevRcvDataManager implements IK6AnalysiDevRcvDataManager {
    /**
     * Replaced in the constructor by the populated list; the order of this list is the order in
     * which handlers see each packet.
     */
    List<BaseK6AnalysiDevData> allProcess = new ArrayList<BaseK6AnalysiDevData>();


    /**
     * The order of the add calls sets the dispatch order, and getResultListnerByDataTypeStr
     * returns the earliest matching handler.
     */
    public K6AnalysiDevRcvDataManager(CEDevK6Proxy proxy) {
        List<BaseK6AnalysiDevData> newallProcess = new ArrayList<BaseK6AnalysiDevData>();

        newallProcess.add(new ProcessDATA_TYPE_ALARM(proxy));
        newallProcess.add(new ProcessDATA_TYPE_APP_SPORT(proxy));
        newallProcess.add(new ProcessDATA_TYPE_BATTERY_INFO(proxy));
        newallProcess.add(new ProcessDATA_TYPE_CALL_CONTROL_TO_APP(proxy));
        newallProcess.add(new ProcessDATA_TYPE_DEVINFO(proxy));
        newallProcess.add(new ProcessDATA_TYPE_DRINK_ALARM(proxy));
        newallProcess.add(new ProcessDATA_TYPE_FIND_PHONE(proxy));
        newallProcess.add(new ProcessDATA_TYPE_FORGET_DISTURB(proxy));
        newallProcess.add(new ProcessDATA_TYPE_HAND_RISE_SWITCH(proxy));
        newallProcess.add(new ProcessDATA_TYPE_HEART_EXERCISE(proxy));
        newallProcess.add(new ProcessDATA_TYPE_HEART_HISTORY(proxy));
        newallProcess.add(new ProcessDATA_TYPE_HEART_REAL(proxy));

        newallProcess.add(new ProcessDATA_TYPE_HEART_AUTO_SWITCH(proxy));
        newallProcess.add(new ProcessDATA_TYPE_MESSAGE_DISPLAY(proxy));
        newallProcess.add(new ProcessDATA_TYPE_MIX_SPORT(proxy));
        newallProcess.add(new ProcessDATA_TYPE_OTA_DATA(proxy));
        newallProcess.add(new ProcessDATA_TYPE_OTA_STATUS(proxy));
        newallProcess.add(new ProcessDATA_TYPE_PHOTOGRAPH_ONOFF(proxy));
        newallProcess.add(new ProcessDATA_TYPE_REAL_BP(proxy));
        newallProcess.add(new ProcessDATA_TYPE_SITTING_REMIND(proxy));
        newallProcess.add(new ProcessDATA_TYPE_SLEEP(proxy));
        newallProcess.add(new ProcessDATA_TYPE_SPORT(proxy));
        newallProcess.add(new ProcessDATA_TYPE_TARGET_ALARM(proxy));
        newallProcess.add(new ProcessDATA_TYPE_MISSED_CALL_ALARM(proxy));
        newallProcess.add(new ProcessDATA_TYPE_TIME(proxy));
        newallProcess.add(new ProcessDATA_TYPE_UNIT_SETTING(proxy));

        newallProcess.add(new ProcessDATA_TYPE_REAL_O2(proxy));

        newallProcess.add(new ProcessDATA_TYPE_REAL_ECG(proxy));

        newallProcess.add(new ProcessRCVD_BLUE_CONNECT_STATE_CHANGE(proxy));

        newallProcess.add(new PROCESSDATA_TYPE_MUSIC_CONTROL(proxy));
        newallProcess.add(new ProcessDATA_TYPE_HR_CONTROL(proxy));

        newallProcess.add(new ProcessDATA_TYPE_WATCH_FACE_SYNC(proxy));
        newallProcess.add(new ProcessDATA_TYPE_WATCH_FACE_INFO(proxy));
        newallProcess.add(new ProcessDATA_TYPE_FUNCTION_CONTROL(proxy));

        newallProcess.add(new ProcessDATA_TYPE_WOMAN_STAGE_INFO(proxy));
        newallProcess.add(new ProcessDataTypeDeviceHardwareInfo(proxy));

        newallProcess.add(new ProcessDATA_TYPE_REAL_Pressure(proxy));

        // allProcess and newallProcess name the same list object, so the handler added after this
        // assignment still ends up in allProcess, at the end.
        allProcess = newallProcess;
        //设备同步数据放最后
        newallProcess.add(new ProcessDATA_TYPE_DEV_SYNC(proxy, this));

    }




    /**
     * Hands the same packet to each handler in turn with no early exit, so every handler sees
     * every packet and the sync handler runs after the rest; a null or empty list makes this a
     * no-op.
     */
    public void process(CEDevData ceDevData) {
        if (allProcess == null || allProcess.size() == 0)
            return;
        for (BaseK6AnalysiDevData process : allProcess) {
            process.process(ceDevData);
        }
    }

    /**
     * Linear scan that returns the first handler whose isMyStr accepts dataType, or null when none
     * does, so callers must check for null.
     */
    public BaseK6AnalysiDevData getResultListnerByDataTypeStr(String dataType) {
        for (BaseK6AnalysiDevData process : allProcess) {
            if (process.isMyStr(dataType)) {
                return process;
            }
        }
        return null;
    }

    /**
     * Unlike the lookup above, this does not stop at the first match: each handler whose isMyStr
     * accepts dataType is given the listener. With no match, the listener is silently dropped.
     */
    public <M> void addBleDataResultListner(String dataType, K6BleDataResult<M> resultListener) {
        for (BaseK6AnalysiDevData process : allProcess) {
            if (process.isMyStr(dataType)) {
                process.setMK6BleDataResult(resultListener);
            }
        }
    }
}
