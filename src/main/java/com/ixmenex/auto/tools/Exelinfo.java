/*
 * Serializable holder of four strings that default to empty and a code that defaults to 2.
 */
package com.ixmenex.auto.tools;

import java.io.Serializable;

public class Exelinfo implements Serializable{
    public String  contentone = "";
    public String  contentown = "";
    public String  contentthree = "";
    public String  contentfure = "";
    public int code = 2;
}
