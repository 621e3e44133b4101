/*
 * Checked exception that carries only a detail message given at construction.
 */
package com.ixmenex.auto.exception;

public class MyException extends Exception {
    public MyException(String detailMessage) {
        super(detailMessage);
    }
}
