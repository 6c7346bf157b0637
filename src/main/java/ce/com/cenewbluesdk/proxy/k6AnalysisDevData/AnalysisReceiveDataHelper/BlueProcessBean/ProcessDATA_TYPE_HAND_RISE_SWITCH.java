/*
 * Handles received DATA_TYPE_HAND_RISE_SWITCH frames under the name
 * RCVD_DATA_TYPE_HAND_RISE_SWITCH, turning the payload into a K6_DATA_TYPE_HAND_RISE_SWITCH object
 * through realProcess.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HAND_RISE_SWITCH;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;

final public class ProcessDATA_TYPE_HAND_RISE_SWITCH extends BaseK6AnalysiDevData<K6_DATA_TYPE_HAND_RISE_SWITCH> {
    public ProcessDATA_TYPE_HAND_RISE_SWITCH(CEDevK6Proxy context) {
        super(context);
        addDataType(K6_DataType.DATA_TYPE_HAND_RISE_SWITCH);
        this.setDataTypeStr("RCVD_DATA_TYPE_HAND_RISE_SWITCH");
    }

    @Override
    protected K6_DATA_TYPE_HAND_RISE_SWITCH realProcess(byte[] value) {
        // The whole payload goes to the entity's constructor, which decides how its bytes are
        // read; this method adds no checks of its own.
        return new K6_DATA_TYPE_HAND_RISE_SWITCH(value);
    }
}
