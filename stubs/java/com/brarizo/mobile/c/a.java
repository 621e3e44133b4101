/*
 * Stand-in for an internal of the Bfd analytics SDK (com.brarizo.mobile.c.a, not served): text
 * helpers.
 */
package com.brarizo.mobile.c;

import java.io.PrintWriter;
import java.io.StringWriter;

public class a {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The stack trace of t as text, or null without one. */
    public static String a(Throwable t) {
        if (t == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
