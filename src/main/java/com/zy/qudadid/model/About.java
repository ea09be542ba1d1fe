/*
 * Payload type of getAboutInfo responses: four public strings that the JSON converter fills.
 */
package com.zy.qudadid.model;

public class About {
    public String mobile;
    public String title;
    public String content;
    public String url;
}
