/*
 * Carries an id and an error holder; here the name Error means the nested class, not
 * java.lang.Error.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 绑定卡返回
 */
public class UseCardDialogBean implements Serializable {

    public String id = "";
    
    public Error error;
    
    public class Error implements Serializable {//错误
    	public String text = "";
    }
}
