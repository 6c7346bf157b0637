package cn.ralravik.ota;

/**
 * Update answer for firmware and app: updateFlag 0 none, 1 update, 2 mandatory update.
 */
public class OtaModel {
    public int updateFlag;
    public String version;
    public String downloadUrl;
}
