/*
 * Holds a response, a background string and a list of BrandZixun entries.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class BrandInfo implements Serializable {
public String response;
public String background;
public List<BrandZixun> zixun_infoList;
/**
 * Inner, not static, so each entry references and serializes its enclosing BrandInfo.
 */
public class BrandZixun implements Serializable {
public String id;
public String type;
public String img_path;
public String type_argu;
public String main_title;
public String nexttitle;
public String title_text;
}
}
