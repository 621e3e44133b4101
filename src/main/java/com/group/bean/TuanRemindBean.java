/*
 * Serializable holder of a single status string that starts empty.
 */
package com.group.bean;

import java.io.Serializable;

public class TuanRemindBean implements Serializable {
    public String status = "";
}
