/*
 * Holds car details as public strings, all null until assigned.
 */
package com.zy.qudadid.model;

public class Car {
    public String brand;
    public String carnumber;
    public String checked;
    public String chengshi;
    public String company;
    public String linumber;
}
