/*
 * Holds a name with its phone list; the list starts empty, so callers can append without a null
 * check.
 */
package com.zy.qudadid.model;

import java.util.ArrayList;

public class Contacts {
    public String name;
    public ArrayList<String> phones=new ArrayList<>();
}
