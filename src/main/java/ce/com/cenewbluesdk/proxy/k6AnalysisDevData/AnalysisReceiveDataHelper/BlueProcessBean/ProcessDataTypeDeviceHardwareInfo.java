/*
 * Decodes a type-24 hardware-info packet into width, height, an rgb value and an optional platform
 * byte, then always forwards the bean to the proxy as a message.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import ce.com.cenewbluesdk.entity.K6DeviceHardwareInfoBean;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;
import ce.com.cenewbluesdk.uitl.ByteUtil;

final public class ProcessDataTypeDeviceHardwareInfo extends BaseK6AnalysiDevData<K6DeviceHardwareInfoBean> {
    protected ProcessDataTypeDeviceHardwareInfo(CEDevK6Proxy context) {
        super(context);
        addDataType(24);
        this.setDataTypeStr("RCVD_K6_DATA_TYPE_HARDWARE_INFO");
    }

    @Override
    protected K6DeviceHardwareInfoBean realProcess(byte[] value) {
        K6DeviceHardwareInfoBean data=new K6DeviceHardwareInfoBean();
        // Needs at least five bytes: bytes 0-1 hold the width, 2-3 the height and 4 the unsigned
        // rgb value. A shorter array throws ArrayIndexOutOfBoundsException.
        data.setWidth(ByteUtil.byte2ToInt(new byte[]{value[0], value[1]}));
        data.setHeight(ByteUtil.byte2ToInt(new byte[]{value[2], value[3]}));
        data.setRgb(value[4]&0xff);
        // 平台字节是可选的
        if(value.length>=6){
            data.setPlatform(value[5]&0xff);
        }
        return data;
    }

    @Override
    protected boolean sendMsg(K6DeviceHardwareInfoBean data) {
        // Unlike the pressure handler, this sends unconditionally and reports true.
        ceDevK6Proxy.sendMeg(ceDevK6Proxy.createMessage(this.getDataTypeStr(), data));
        return true;
    }

    @Override
    protected boolean processResult(K6DeviceHardwareInfoBean data) {
        return false;
    }
}
