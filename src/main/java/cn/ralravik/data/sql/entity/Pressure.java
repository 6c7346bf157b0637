/*
 * Plain holder for one stress reading with getters and setters, plus three spare int and three
 * spare float slots that this class gives no meaning.
 */
package cn.ralravik.data.sql.entity;

/**
 * One stress reading; time in seconds, userId the watch's address.
 */
public class Pressure {

    private String userId;
    /**
     * Seconds, not milliseconds; multiply by 1000 before passing it to Java or Android time APIs
     * that take millisecond values.
     */
    private long time;
    private int pressure;
    /**
     * The spare slots stay 0 and 0f unless a setter is called; nothing in this class reads or
     * checks them.
     */
    private int reserveInt_1;
    private int reserveInt_2;
    private int reserveInt_3;
    private float reserveFloat_1;
    private float reserveFloat_2;
    private float reserveFloat_3;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getReserveInt_1() {
        return reserveInt_1;
    }

    public void setReserveInt_1(int reserveInt_1) {
        this.reserveInt_1 = reserveInt_1;
    }

    public int getReserveInt_2() {
        return reserveInt_2;
    }

    public void setReserveInt_2(int reserveInt_2) {
        this.reserveInt_2 = reserveInt_2;
    }

    public int getReserveInt_3() {
        return reserveInt_3;
    }

    public void setReserveInt_3(int reserveInt_3) {
        this.reserveInt_3 = reserveInt_3;
    }

    public float getReserveFloat_1() {
        return reserveFloat_1;
    }

    public void setReserveFloat_1(float reserveFloat_1) {
        this.reserveFloat_1 = reserveFloat_1;
    }

    public float getReserveFloat_2() {
        return reserveFloat_2;
    }

    public void setReserveFloat_2(float reserveFloat_2) {
        this.reserveFloat_2 = reserveFloat_2;
    }

    public float getReserveFloat_3() {
        return reserveFloat_3;
    }

    public void setReserveFloat_3(float reserveFloat_3) {
        this.reserveFloat_3 = reserveFloat_3;
    }
}
