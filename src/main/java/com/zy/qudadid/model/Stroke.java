/*
 * Element type of the MyTravel list, Serializable, with state and every timestamp kept as strings
 * exactly as received, so callers must parse them.
 */
package com.zy.qudadid.model;

import java.io.Serializable;

public class Stroke implements Serializable{
    public String id;
    public String state;
    public String chufa_didian;
    public String jiedan_time;
    public String yyc_chufa_time;
    public String chufa_time;
    public String mudidi;
    public String wancheng_time;
    public String totalmile;
    public String passenger_cancel_time;
}
