/*
 * Holds a single static int, pidType, shared by every user of the class.
 */
package ce.com.cenewbluesdk.entity.k6;

public class K6_SendAlarmInfoStruct {
    public static int pidType;
}
