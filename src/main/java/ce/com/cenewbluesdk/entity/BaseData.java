/*
 * Base for payload objects that turn themselves into a frame's content.
 */
package ce.com.cenewbluesdk.entity;

public abstract class BaseData {

    public abstract CEDevData toCEDevData();
}
