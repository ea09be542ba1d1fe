package com.zy.qudadid.model;

//地址
public class Address {
}
