/*
 * Declares an empty class with no members.
 */
package com.ixmenex.auto.http;

public class ConnectNet {

}
