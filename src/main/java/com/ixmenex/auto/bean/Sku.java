/*
 * Holds one attribute selection as strings: attribute id, name, quantity and activity id.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class Sku implements Serializable {
	public String ID = "";    				//属性ID
	public String Type = "";				//属性名称
	public String Number = "";  			//数量
	public String Actionid = "";   			//活动ID
}
