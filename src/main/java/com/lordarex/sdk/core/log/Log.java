package com.lordarex.sdk.core.log;

public class Log {
  private static final String TAG = "ESDK";

  // Set from the server's init data; debug lines are written only when it is on.
  public static boolean debugSwitch = false;

  public static void d(String tag, String msg) {
    if (debugSwitch) {
      android.util.Log.d(tag, msg);
    }
  }

  public static void w(String msg) {
    w(TAG, msg);
  }

  public static void w(String tag, String msg) {
    android.util.Log.w(tag, msg);
  }

  public static void e(String msg) {
    e(TAG, msg);
  }

  public static void e(String tag, String msg) {
    android.util.Log.e(tag, String.valueOf(msg));
  }

  public static void e(String tag, String msg, Throwable e) {
    android.util.Log.e(tag, msg, e);
  }
}
