/*
 * Handles received DATA_TYPE_DEVINFO frames under the name RCVD_DATA_TYPE_DEVINFO, turning the
 * payload into a K6_DevInfoStruct through realProcess.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;

final public class ProcessDATA_TYPE_DEVINFO extends BaseK6AnalysiDevData<K6_DevInfoStruct> {
    public ProcessDATA_TYPE_DEVINFO(CEDevK6Proxy context) {
        super(context);
        addDataType(K6_DataType.DATA_TYPE_DEVINFO);
        this.setDataTypeStr("RCVD_DATA_TYPE_DEVINFO");
    }

    @Override
    protected K6_DevInfoStruct realProcess(byte[] value) {
        // The whole payload goes to the struct's constructor, which decides how its bytes are
        // read.
        return new K6_DevInfoStruct(value);
    }
}
