/*
 * Tests for DelayedTaskScheduler under Robolectric. A delay of n ticks gives n-1 onTick calls and
 * then run. Cancelling before expiry keeps run from firing, and cancelAll leaves the scheduler
 * usable. A key that is still pending is refused, a zero delay runs on the calling thread, and an
 * empty key is refused. The scheduler is a shared singleton, so each test uses its own keys and
 * cancels entries it leaves pending.
 */
package com.lordarex.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayedTaskSchedulerTest {

  private final DelayedTaskScheduler scheduler = DelayedTaskScheduler.getInstance();

  static class Recorder implements DelayedTaskScheduler.DelayedTaskCallback {
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Released by run so a test can wait for the task.
     */
    final CountDownLatch ran = new CountDownLatch(1);

    @Override
    public void run() {
      events.add("run");
      ran.countDown();
    }

    @Override
    public void onTick(DelayedTaskScheduler.DelayedTaskEntry entry) {
      // The remaining count is read at tick time; a delay of 2 gives one tick showing 1.
      events.add("tick:" + entry.key + ":" + entry.remainingTicks.get());
    }
  }

  @Test
  public void ticksThenRunsAfterDelay() throws Exception {
    Recorder task = new Recorder();
    long start = System.currentTimeMillis();
    scheduler.schedule("delayed", 2, task);
    assertFalse(task.events.contains("run"));

    assertTrue(task.ran.await(4, TimeUnit.SECONDS));
    // A lower bound on elapsed time shows run did not fire early.
    assertTrue(System.currentTimeMillis() - start >= 900);
    assertEquals(List.of("tick:delayed:1", "run"), task.events);
  }

  @Test
  public void cancelStopsPendingTask() throws Exception {
    Recorder cancelled = new Recorder();
    Recorder later = new Recorder();
    scheduler.schedule("cancelled", 2, cancelled);
    scheduler.cancel("cancelled");
    // scheduled later with a longer delay, so it runs on a later tick than "cancelled" would have
    scheduler.schedule("sentinel", 3, later);

    assertTrue(later.ran.await(5, TimeUnit.SECONDS));
    // A count still at 1 means cancelled never ran, even though the sentinel's longer delay gave
    // its slot time to pass.
    assertEquals(1, cancelled.ran.getCount());
  }

  @Test
  public void schedulesAgainAfterCancelAll() throws Exception {
    Recorder task = new Recorder();
    scheduler.cancelAll();
    DelayedTaskScheduler.getInstance().schedule("after", 1, task);

    assertTrue(task.ran.await(3, TimeUnit.SECONDS));
  }

  @Test
  public void refusesKeyAlreadyPending() {
    Recorder second = new Recorder();
    scheduler.schedule("dup", 5, new Recorder());
    // A zero delay would run at once, so empty events right away show this second schedule was
    // refused, not deferred.
    scheduler.schedule("dup", 0, second);
    // Removes the 5-tick entry so it cannot fire during later tests.
    scheduler.cancel("dup");

    assertTrue(second.events.isEmpty());
  }

  @Test
  public void zeroDelayRunsSynchronously() {
    Recorder task = new Recorder();
    scheduler.schedule("now", 0, task);

    // Checked straight after schedule with no waiting, so run happened on this thread.
    assertEquals(List.of("run"), task.events);
  }

  @Test
  public void refusesEmptyKey() {
    Recorder task = new Recorder();
    scheduler.schedule("", 0, task);

    // Even with zero delay nothing runs for an empty key.
    assertTrue(task.events.isEmpty());
  }
}
