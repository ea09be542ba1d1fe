/*
 * Element type of the list returned by GetMessage; four public strings.
 */
package com.zy.qudadid.model;

public class Message {
    public String mobile;
    public String title;
    public String content;
    public String url;
}
