/*
 * Static logging helpers that write to the Android log at info or error level only while the
 * public isDebug flag is true. The overloads without a tag use DEBUG_TAG.
 */
package com.ixmenex.auto.tools;

import android.util.Log;

public class LogPrinter {
      /**
       * Changeable at runtime; setting it to false silences all four methods.
       */
      public static boolean isDebug = true;
      private final static String DEBUG_TAG = "Debug Message - > > ";

      public static void debugInfo(String tag, String text) {
          if (!isDebug)
              return;
          Log.i(tag, text);
      }

      public static void debugInfo(String text) {
          if (!isDebug)
              return;
          Log.i(DEBUG_TAG, text);
      }

      public static void debugError(String text) {
          if (!isDebug)
              return;
          Log.e(DEBUG_TAG, text);
      }

      public static void debugError(String tag, String text) {
          if (!isDebug)
              return;
          Log.e(tag, text);
      }
}
