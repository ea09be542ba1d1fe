/*
 * Entity whose only field, id, is private and has no accessors.
 */
package com.zy.bean;

// 活动实体类.
public class huodong {
private String id;
}
