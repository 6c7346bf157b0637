/*
 * A subclass registers its types with addDataType and names itself with setDataTypeStr. The
 * manager calls process for every frame, and a processor ignores types it has not registered. The
 * optional result callback sees each decoded value before any app message.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;
import ce.com.cenewbluesdk.proxy.K6BleDataResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the frames of its data types: realProcess decodes the payload (by default it is handed on
 * as it is), then, unless processResult has dealt with it, sendMsg sends it to the app under the
 * type string.
 */
public abstract class BaseK6AnalysiDevData<T> {
    protected CEDevK6Proxy ceDevK6Proxy;
    /**
     * A list, so a type added twice is stored twice, but contains still handles each frame only
     * once.
     */
    private final List<Integer> dataTypes = new ArrayList<>();
    private String dataTypeStr;
    private K6BleDataResult<T> mK6BleDataResult;

    public BaseK6AnalysiDevData(CEDevK6Proxy ceDevK6Proxy) {
        this.ceDevK6Proxy = ceDevK6Proxy;
    }

    protected void addDataType(int dataType) {
        dataTypes.add(dataType);
    }

    public void setDataTypeStr(String dataTypeStr) {
        this.dataTypeStr = dataTypeStr;
    }

    public String getDataTypeStr() {
        return dataTypeStr;
    }

    public boolean isMyStr(String dataTypeStr) {
        // Needs setDataTypeStr first; while the field is null this call throws
        // NullPointerException.
        return this.dataTypeStr.equals(dataTypeStr);
    }

    public void setMK6BleDataResult(K6BleDataResult<T> mK6BleDataResult) {
        this.mK6BleDataResult = mK6BleDataResult;
    }

    public void process(CEDevData ceDevData) {
        if (!dataTypes.contains(ceDevData.getDataType())) {
            return;
        }
        T data = realProcess(ceDevData.getData());
        // Runs before processResult, so the callback gets the data even when the app message is
        // suppressed.
        if (mK6BleDataResult != null) {
            mK6BleDataResult.bleDataResult(data);
        }
        if (!processResult(data)) {
            sendMsg(data);
        }
    }

    @SuppressWarnings("unchecked")
    protected T realProcess(byte[] value) {
        // An unchecked cast: a subclass keeping this default must use byte[] as T, or a
        // ClassCastException comes later where T is used.
        return (T) value;
    }

    protected boolean sendMsg(T data) {
        // The data must be Serializable, which byte[] is; process ignores the return value.
        ceDevK6Proxy.sendMeg(ceDevK6Proxy.createMessage(getDataTypeStr(), (Serializable) data));
        return true;
    }

    protected boolean processResult(T data) {
        return false;
    }
}
