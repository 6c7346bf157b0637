/*
 * Handles RCVD_BLUE_CONNECT_STATE_CHANGE by reading the state from byte 0 in realProcess. It then
 * builds and sends the message itself in sendMsg, overriding the base class's sending.
 */
package ce.com.cenewbluesdk.proxy.k6AnalysisDevData.AnalysisReceiveDataHelper.BlueProcessBean;

import android.os.Message;

import ce.com.cenewbluesdk.entity.k6.K6_DataType;
import ce.com.cenewbluesdk.proxy.CEDevK6Proxy;

/**
 * The link's state (byte 0, put there by the proxy) goes to the app in arg1 as well.
 */
final public class ProcessRCVD_BLUE_CONNECT_STATE_CHANGE extends BaseK6AnalysiDevData<Integer> {
    public ProcessRCVD_BLUE_CONNECT_STATE_CHANGE(CEDevK6Proxy context) {
        super(context);
        addDataType(K6_DataType.RCVD_BLUE_CONNECT_STATE_CHANGE);
        this.setDataTypeStr("RCVD_BLUE_CONNECT_STATE_CHANGE");
    }

    @Override
    protected Integer realProcess(byte[] value) {
        // The cast keeps the sign, so a byte 0xFF would give -1, not 255 as the battery handler's
        // mask would.
        return (int) value[0];
    }

    @Override
    protected boolean sendMsg(Integer state) {
        // The message is keyed by the name set in the constructor, so that name and the receiver's
        // check must match.
        Message msg = ceDevK6Proxy.createMessage(getDataTypeStr(), state);
        // Set after createMessage, so the app can read the state as a plain int whatever the
        // message object holds.
        msg.arg1 = state;
        ceDevK6Proxy.sendMeg(msg);
        return true;
    }
}
