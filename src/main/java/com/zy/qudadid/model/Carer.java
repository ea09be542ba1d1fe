/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.zy.qudadid.model;

public class Carer {
}
