/*
 * Captures the activity's decor view from its drawing cache and saves it as a PNG under a
 * screenshot_sdk folder on external storage, named by the current time in milliseconds. It then
 * asks the media scanner to index the file, and returns the compress result, or false if anything
 * throws.
 */
package com.lordarex.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotHelper {

    public static boolean saveScreenshot(Activity activity) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "screenshot_sdk";

        File pngDir = new File(path);
        if(!pngDir.exists()) {
            // The mkdir result is not checked; if the folder cannot be made, opening the stream
            // throws and the method returns false.
            pngDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".png";

        File pngFile = new File(pngDir,fileName);

        View view = activity.getWindow().getDecorView();

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // getDrawingCache can return null; compress then throws inside the try below, and the
        // method returns false.
        Bitmap bitmap = view.getDrawingCache();

        boolean saveSuccess = false;
        try (FileOutputStream fos = new FileOutputStream(pngFile)) {
            saveSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(pngFile);
            activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return saveSuccess;
    }
}
