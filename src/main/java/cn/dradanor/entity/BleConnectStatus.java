package cn.dradanor.entity;

public class BleConnectStatus {

    /** as MSG_CONNECT_STATE arg1: 0 disconnected, 1 connected, 2 connecting */
    public int status;

    public BleConnectStatus(int status) {
        this.status = status;
    }
}
