/*
 * Serializable holder of five strings, empty by default, and a flag that starts false.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class AddressInfo implements Serializable {
public String number = "";
public String parallelismnumber = "";
public String consultid = "";
public String id = "";
public String name = "";
public boolean flag = false;
}
