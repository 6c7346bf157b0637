package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.CEDevData;
import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;
import ce.com.cenewbluesdk.proxy.IK6AnalysiDevRcvDataManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The watch's answer to a sync request carries other frames' contents, one after another: data
 * type (uint8), payload length (uint16), payload. Each goes back to the manager as a data frame.
 */
final public class ProcessDATA_TYPE_DEV_SYNC extends BaseK6AnalysiDevData<byte[]> {
    private final IK6AnalysiDevRcvDataManager manager;

    public ProcessDATA_TYPE_DEV_SYNC(CEDevK6Proxy context, IK6AnalysiDevRcvDataManager manager) {
        super(context);
        this.manager = manager;
        addDataType(K6_DataType.DATA_TYPE_DEV_SYNC);
        this.setDataTypeStr("RCVD_DATA_TYPE_DEV_SYNC");
    }

    @Override
    protected boolean processResult(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 3) {
            int dataType = buffer.get() & 0xff;
            byte[] data = new byte[buffer.getShort() & 0xffff];
            buffer.get(data);
            manager.process(new CEDevData(1, dataType, data));
        }
        return true;
    }
}
