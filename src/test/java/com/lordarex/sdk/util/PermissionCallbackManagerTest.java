/*
 * Robolectric tests of the permission callback singleton. Each test registers a recording callback
 * under a request code, then feeds in a permission result for that code or for another one. It
 * then checks which callback methods ran. The recorder appends strings to a shared list, so the
 * assertions compare exact call sequences.
 */
package com.lordarex.sdk.util;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionCallbackManagerTest {

  private static final String[] PERMS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  /**
   * Each test registers under its own request code, 101 to 103, on the instance returned by
   * getInstance.
   */
  private final PermissionCallbackManager manager = PermissionCallbackManager.getInstance();
  private final List<String> calls = new ArrayList<>();

  private PermissionCallbackManager.PermissionCallback recorder(String name) {
    return new PermissionCallbackManager.PermissionCallback() {
      @Override
      public void onSuccess(int requestCode) {
        // Records entries such as "a:success:101", so a test can tell both which callback ran and
        // the code it was given.
        calls.add(name + ":success:" + requestCode);
      }

      @Override
      public void onFailed() {
        calls.add(name + ":failed");
      }
    };
  }

  @Test
  public void allGrantedCallsOnSuccess() {
    manager.addCallback(101, recorder("a"));
    manager.onRequestPermissionsResult(null, 101, PERMS, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});

    assertEquals(List.of("a:success:101"), calls);
  }

  @Test
  public void oneDeniedCallsOnFailed() {
    manager.addCallback(102, recorder("b"));
    manager.onRequestPermissionsResult(null, 102, PERMS, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});

    assertEquals(List.of("b:failed"), calls);
  }

  @Test
  public void unknownRequestCodeCallsNothing() {
    manager.addCallback(103, recorder("c"));
    // The result is for code 999 while only 103 is registered, and the expected empty list shows
    // that no callback method ran, not even onFailed.
    manager.onRequestPermissionsResult(null, 999, PERMS, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});

    assertTrue(calls.isEmpty());
  }
}
