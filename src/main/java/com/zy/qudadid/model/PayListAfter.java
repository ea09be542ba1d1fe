package com.zy.qudadid.model;

/**
 * The fee list after the 5-yuan tip (give5fee): the same fields as PayList.
 */
public class PayListAfter extends PayList {
}
