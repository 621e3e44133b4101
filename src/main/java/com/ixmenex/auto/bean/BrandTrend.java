/*
 * Holds a list of ChaoliuxinpinInfo items; neither class is Serializable.
 */
package com.ixmenex.auto.bean;

import java.util.List;

public class BrandTrend {
public String  response;
public String  background;
public String  brand_pic;
public List<ChaoliuxinpinInfo> chaoliuxinpin_infoList;
/**
 * Inner class; width and height are kept as strings.
 */
public class ChaoliuxinpinInfo {
public String  width;
public String  height;
public String  img_path;
public String  product_id;
}
}
