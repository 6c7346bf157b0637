/*
 * Handles received frames of type DATA_TYPE_MUSIC_CONTROL under the name
 * RCVD_DATA_TYPE_MUSIC_CONTROL, leaving the byte[] payload to the base class's processing, which
 * it does not override.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;

final public class PROCESSDATA_TYPE_MUSIC_CONTROL extends BaseK6AnalysiDevData<byte[]> {
    public PROCESSDATA_TYPE_MUSIC_CONTROL(CEDevK6Proxy context) {
        super(context);
        addDataType(K6_DataType.DATA_TYPE_MUSIC_CONTROL);
        this.setDataTypeStr("RCVD_DATA_TYPE_MUSIC_CONTROL");
    }
}
