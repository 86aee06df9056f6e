/*
 * Checks on a Robolectric activity that saving a screenshot returns true and leaves exactly one
 * non-empty file in the screenshot_sdk folder of external storage.
 */
package com.lordarex.sdk.util;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotHelperTest {

  @Test
  public void savesAnImageUnderExternalStorage() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    assertTrue(ScreenshotHelper.saveScreenshot(activity));

    File[] files = new File(Environment.getExternalStorageDirectory(), "screenshot_sdk").listFiles();
    // listFiles gives null when the folder does not exist.
    assertTrue(files != null && files.length == 1 && files[0].length() > 0);
  }
}
