/*
 * Seven string fields, all null by default, in a Serializable bean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class BrandStory implements Serializable {
public String english;
public String chinese;
public String location;
public String time;
public String info1;
public String info2;
public String info3;
}
