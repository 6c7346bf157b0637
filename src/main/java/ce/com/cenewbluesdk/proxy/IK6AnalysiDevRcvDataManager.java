/*
 * Entry point for decoded frames; the DEV_SYNC processor feeds unpacked frames back here.
 */
package ce.com.cenewbluesdk.proxy;

import ce.com.cenewbluesdk.entity.CEDevData;

public interface IK6AnalysiDevRcvDataManager {

    void process(CEDevData ceDevData);
}
