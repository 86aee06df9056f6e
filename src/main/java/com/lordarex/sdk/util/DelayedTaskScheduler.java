/*
 * Runs keyed callbacks after a delay counted in whole seconds, using one daemon Timer that ticks
 * every 1000 ms from its creation. schedule stores one entry per key in a synchronized map. Each
 * tick decrements every entry, calls onTick while time remains, and removes the entry and calls
 * run once the count reaches zero, all on the timer thread. cancelAll clears the map, stops the
 * timer and drops the singleton, so the next getInstance builds a new scheduler.
 */
package com.lordarex.sdk.util;

import android.text.TextUtils;

import com.lordarex.sdk.core.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class DelayedTaskScheduler {

  public static interface DelayedTaskCallback {
    void run();
    void onTick(DelayedTaskEntry entry);
  }

  public static class DelayedTaskEntry {

    public String key;
    public AtomicInteger remainingTicks;
    public DelayedTaskCallback task;

    public DelayedTaskEntry(String key, int ticks, DelayedTaskCallback task) {
      this.key = key;
      this.remainingTicks = new AtomicInteger(ticks);
      this.task = task;
    }
  }

  private Timer timer;
  private Map<String, DelayedTaskEntry> pendingTasks;
  private TimerTask tickTask = new TimerTask() {
    @Override
    public void run() {
      tick();
    }
  };

  // Called once per second: counts down every pending task and runs the ones that are due.
  private void tick() {
    try {
      // Iterating a copy of the values lets callbacks schedule or cancel entries without
      // disturbing the loop.
      List<DelayedTaskEntry> entries = new ArrayList<DelayedTaskEntry>(pendingTasks.values());
      for (DelayedTaskEntry entry : entries) {
        // With a delay of 3, the ticks give 2 (onTick), 1 (onTick) and 0 (run), so run fires
        // between 2 and 3 seconds after scheduling, depending on where in the timer's second the
        // entry was added.
        if (entry.remainingTicks.decrementAndGet() <= 0) {
          // The entry is removed before run, so the callback may schedule the same key again.
          pendingTasks.remove(entry.key);
          entry.task.run();
        } else {
          entry.task.onTick(entry);
        }
      }
    } catch (Exception e) {
      // Catching here stops a throwing callback from killing the Timer, but the remaining entries
      // are skipped for this tick.
      e.printStackTrace();
    }
  }

  private static DelayedTaskScheduler instance = null;

  private DelayedTaskScheduler() {
    pendingTasks = Collections.synchronizedMap(new HashMap<String, DelayedTaskEntry>());
    // The timer runs on a daemon thread, so the timer alone does not keep the process alive.
    timer = new Timer(true);
    timer.schedule(tickTask, 0, 1000);
  }

  public static synchronized DelayedTaskScheduler getInstance() {
    if (instance == null) {
      instance = new DelayedTaskScheduler();
    }
    return instance;
  }

  public void cancelAll() {
    try {
      pendingTasks.clear();
      timer.cancel();
      instance = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void cancel(String key) {
    if (pendingTasks.containsKey(key)) {
      pendingTasks.remove(key);
    }
  }

  public void schedule(String key, int delaySeconds, DelayedTaskCallback runTask) {
    if (TextUtils.isEmpty(key) || runTask == null) {
      Log.e("ESDK", "delay run failed. key and runTask cannot be null or empty");
      return;
    }
    // A duplicate key is ignored rather than replacing the pending task.
    if (pendingTasks.containsKey(key)) {
      Log.w("ESDK", "delay already in map.");
      return;
    }
    // Zero or negative delays run at once on the caller's thread rather than on the timer thread.
    if (delaySeconds <= 0) {
      runTask.run();
    } else {
      pendingTasks.put(key, new DelayedTaskEntry(key, delaySeconds, runTask));
    }
  }

}
