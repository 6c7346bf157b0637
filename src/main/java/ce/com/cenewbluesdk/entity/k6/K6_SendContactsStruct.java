/*
 * Serializable record of one contact: name, phone and a selection flag, with no behaviour.
 */
package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;

public class K6_SendContactsStruct implements Serializable {
    public String name;
    public String phone;
    public boolean isSelect;
}
