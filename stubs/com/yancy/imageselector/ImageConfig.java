// Stand-in for the image selector library's ImageConfig: what the picker screen shows, handed to it in the Intent.
package com.yancy.imageselector;

import java.io.Serializable;

public class ImageConfig implements Serializable {
    ImageLoader loader;
    int steepToolBarColor, titleBgColor, titleSubmitTextColor, titleTextColor;
    String filePath = "";

    public static class Builder {
        private final ImageConfig config = new ImageConfig();

        public Builder(ImageLoader loader) {
            config.loader = loader;
        }

        /** The status bar colour. */
        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        /** The colour of the title bar's action (取消 here). */
        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        /** Accepted; this stand-in returns the picked file uncropped. */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        /** This stand-in always picks one image. */
        public Builder singleSelect() {
            return this;
        }

        /** Accepted; there is no camera here. */
        public Builder showCamera() {
            return this;
        }

        /** The folder listed, under external storage. */
        public Builder filePath(String path) {
            config.filePath = path;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
