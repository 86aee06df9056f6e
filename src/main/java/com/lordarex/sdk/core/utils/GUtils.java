/*
 * Starts the given task on a new thread for each call.
 */
package com.lordarex.sdk.core.utils;

public class GUtils {

  public static void runInThread(Runnable runnable) {
    new Thread(runnable).start();
  }
}
