/*
 * Declares an empty utility class with no members.
 */
package com.ixmenex.auto.tools;

public class VideoUtils {
}
