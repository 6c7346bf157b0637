/*
 * Builds a SITTING_REMIND send frame (cmd 1) whose payload is always empty; the class has no
 * state.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.BaseData;
import ce.com.cenewbluesdk.entity.CEDevData;

import java.io.Serializable;

public class K6_SittingRemind extends BaseData implements Serializable {

    @Override
    public CEDevData toCEDevData() {
        return new CEDevData(1, K6_DataType.DATA_TYPE_SITTING_REMIND, new byte[0]);
    }
}
