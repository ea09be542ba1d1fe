/*
 * Pairs a mobile string with an image File; the no-argument constructor leaves both null.
 */
package com.zy.qudadid.model;

import java.io.File;

public class Photo {
    public String mobile;
    public File imgsrc;

    public Photo() {
    }

    public Photo(String mobile, File imgsrc) {
        this.mobile = mobile;
        this.imgsrc = imgsrc;
    }
}
