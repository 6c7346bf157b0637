/*
 * Callbacks that report a file send's success, failure code, progress and transfer state.
 */
package ce.com.cenewbluesdk.proxy;

public interface SendFileNewChannelResult {

    void onSuccess();

    void onFailure(int errorCode);

    void onProgress(float progress);

    void onTransState(boolean isStartTrans);
}
