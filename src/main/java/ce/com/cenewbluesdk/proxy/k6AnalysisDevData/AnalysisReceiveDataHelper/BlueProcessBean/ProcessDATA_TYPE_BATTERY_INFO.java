/*
 * Handles received DATA_TYPE_BATTERY_INFO frames under the name RCVD_DATA_TYPE_BATTERY_INFO,
 * turning the payload into an Integer through realProcess.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;

/**
 * Payload: battery percent (uint8).
 */
final public class ProcessDATA_TYPE_BATTERY_INFO extends BaseK6AnalysiDevData<Integer> {
    public ProcessDATA_TYPE_BATTERY_INFO(CEDevK6Proxy context) {
        super(context);
        addDataType(K6_DataType.DATA_TYPE_BATTERY_INFO);
        this.setDataTypeStr("RCVD_DATA_TYPE_BATTERY_INFO");
    }

    @Override
    protected Integer realProcess(byte[] value) {
        // The mask reads the byte as unsigned, so 0xC8 gives 200 rather than the Java byte value
        // -56; an empty payload throws here.
        return value[0] & 0xff;
    }
}
