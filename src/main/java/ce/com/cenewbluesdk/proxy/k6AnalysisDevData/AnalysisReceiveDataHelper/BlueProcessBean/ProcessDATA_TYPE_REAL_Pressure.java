/*
 * Parses a type-26 real-time pressure packet into fixed-size records and forwards a non-empty list
 * to the proxy as a message keyed by this handler's type string.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_Pressure;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;
import ce.com.cenewbluesdk.uitl.ByteUtil;

import java.util.ArrayList;

final public class ProcessDATA_TYPE_REAL_Pressure extends BaseK6AnalysiDevData<ArrayList<K6_DATA_TYPE_REAL_Pressure>> {
    public ProcessDATA_TYPE_REAL_Pressure(CEDevK6Proxy context) {
        super(context);
        addDataType(26);
        this.setDataTypeStr("RCVD_DATA_TYPE_REAL_Pressure");
    }

    @Override
    public ArrayList<K6_DATA_TYPE_REAL_Pressure> realProcess(byte[] value) {
        // Fewer than three bytes cannot hold the header, so an empty list is returned instead of
        // throwing.
        if (value == null || value.length < 3) {
            return new ArrayList<>();
        }
        // Bytes 0-1 give allItem, which is only logged here; byte 2 is the record count for this
        // packet, read unsigned (0-255).
        int allItem = ByteUtil.byte2ToInt(new byte[]{value[0], value[1]});
        int item = (value[2] & 0xFF);

        CEDevK6Proxy.lge("压力：" + "allItem=" + allItem + "   item= " + item);

        ArrayList<K6_DATA_TYPE_REAL_Pressure> data=new ArrayList<>();
        int itemSize = K6_DATA_TYPE_REAL_Pressure.getItemSize();
        if (itemSize <= 0) {
            return data;
        }
        // Caps the count at the records actually present. With 28 bytes and a 10-byte record,
        // (28-3)/10 = 2, so a header claiming 5 still parses only 2, and arraycopy stays in
        // bounds.
        item = Math.min(item, (value.length - 3) / itemSize);
        int currentIndex=3;
        for (int i = 0; i < item; i++) {
            // Record i starts at 3 + i*itemSize, right after the header.
            currentIndex = (K6_DATA_TYPE_REAL_Pressure.getItemSize() * i) + 3;
            byte[] indexData = new byte[K6_DATA_TYPE_REAL_Pressure.getItemSize()];
            System.arraycopy(value, currentIndex, indexData, 0, K6_DATA_TYPE_REAL_Pressure.getItemSize());
            K6_DATA_TYPE_REAL_Pressure itemData = new K6_DATA_TYPE_REAL_Pressure(indexData);
            CEDevK6Proxy.lge("接收到血糖数据:" + itemData.toString());
            data.add(itemData);
        }
        return data;
    }

    @Override
    protected boolean sendMsg(ArrayList<K6_DATA_TYPE_REAL_Pressure> datas) {
        // Empty results send nothing, and false is returned either way.
        if(datas.size()>0){
            ceDevK6Proxy.sendMeg(ceDevK6Proxy.createMessage(this.getDataTypeStr(), datas));
        }
        return false;
    }

    @Override
    public boolean processResult(ArrayList<K6_DATA_TYPE_REAL_Pressure> data) {
        return false;
    }
}
