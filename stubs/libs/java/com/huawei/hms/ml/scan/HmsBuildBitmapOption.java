// Stand-in for the HMS scan kit (com.huawei.hms.ml.scan), which no registry serves: how
// ScanUtil.buildBitmap draws a code.
package com.huawei.hms.ml.scan;

/**
 * Creator collects the background color, code color and margin, each left at 0 unless its setter
 * is called, and create() copies them into an option whose fields are final.
 */
public class HmsBuildBitmapOption {
    public final int backgroundColor;
    public final int color;
    public final int margin;

    private HmsBuildBitmapOption(int backgroundColor, int color, int margin) {
        this.backgroundColor = backgroundColor;
        this.color = color;
        this.margin = margin;
    }

    public static class Creator {
        private int backgroundColor;
        private int color;
        private int margin;

        public Creator setBitmapBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(backgroundColor, color, margin);
        }
    }
}
