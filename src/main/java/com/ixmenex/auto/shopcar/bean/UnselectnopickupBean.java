/*
 * Response wrapper with a boolean data flag plus response, msg and code strings.
 */
package com.ixmenex.auto.shopcar.bean;

import java.io.Serializable;

public class UnselectnopickupBean  implements Serializable {
    public String response;
    public boolean data;
    public String msg;
    public String code;
}
