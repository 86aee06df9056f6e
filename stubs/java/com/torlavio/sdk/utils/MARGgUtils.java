// Stand-in for the game's SDK framework ad helper: banner containers on the game's Activity.
package com.torlavio.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MARGgUtils {

    // pos 1 puts the container at the top of the activity, any other value at the bottom.
    public static ViewGroup generateBannerViewContainer(Activity activity, int pos) {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                pos == 1 ? Gravity.TOP : Gravity.BOTTOM));
        return container;
    }

    public static void destroySelf(ViewGroup container) {
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }
}
