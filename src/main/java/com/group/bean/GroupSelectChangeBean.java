/*
 * Serializable response with a status string and a string payload, both empty by default.
 */
package com.group.bean;

import java.io.Serializable;

public class GroupSelectChangeBean implements Serializable {
    public String response = "";
    public String data = "";
}
