/*
 * Three string fields, all null by default, in a Serializable bean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
	public String id;
	public String cn_name;
	public String parent_id;
}
