/*
 * Holds one frame's command, data type and payload, plus the item length and item count used when
 * a payload is a list.
 */
package ce.com.cenewbluesdk.entity;

/**
 * One frame's content (see CEProtocolB): cmd 1 carries data, cmd 2 asks for the data of its type.
 */
public class CEDevData {
    private int cmd;
    private int dataType;
    private byte[] data;
    /**
     * Both stay 0 unless set. itemL is set only by the weather payload; itemNumber is set by the
     * weather payload and by K6SendDataHelper's item lists.
     */
    private int itemL;
    private int itemNumber;

    public CEDevData() {
    }

    public CEDevData(int cmd, int dataType, byte[] data) {
        this.cmd = cmd;
        this.dataType = dataType;
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getItemL() {
        return itemL;
    }

    public void setItemL(int itemL) {
        this.itemL = itemL;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }
}
