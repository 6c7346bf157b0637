/*
 * Serializable holder for width, height, rgb and platform integers. It only stores the values, all
 * starting at 0, with no parsing or range checks.
 */
package ce.com.cenewbluesdk.entity;

import java.io.Serializable;

public class K6DeviceHardwareInfoBean implements Serializable {
    private int width;
    private int height;
    private int rgb;
    private int platform;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
