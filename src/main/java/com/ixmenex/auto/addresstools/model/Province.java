/*
 * Plain province record with id, parent_id and cn_name; the address picker reads its id and name.
 */
package com.ixmenex.auto.addresstools.model;

public class Province {
    public String id;
    public String parent_id;
    public String cn_name;
}
