/*
 * Serializable holder that pairs an e-card's text content with a file path; both fields stay null
 * until their setters are called.
 */
package cn.dradanor.entity;

import java.io.Serializable;

public class ECardEntity implements Serializable {

    private String content;
    private String filePath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
