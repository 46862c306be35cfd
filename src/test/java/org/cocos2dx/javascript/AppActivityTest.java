package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity and plays the game script's part, reading what the app told the script from
 * the log of the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> scriptLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Starts the app with its preloads landed. */
    private static Activity start() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The container that the index-th NativeAd added over the activity content. */
    private static FrameLayout adContainer(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (FrameLayout) content.getChildAt(index);
    }

    @Test
    public void appStartPreloadsTheNativeAdIntoAHiddenContainer() {
        FrameLayout container = adContainer(start(), 0);
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof VivoNativeExpressView);
        assertTrue(scriptLines().isEmpty());
    }

    @Test
    public void rewardedVideoIsRewardedAndReloadedAfterEachClose() {
        start();
        assertTrue(AppActivity.hasVideo());
        AppActivity.showVideo();
        idle();
        AppActivity.showVideo();
        idle();
        List<String> expected = new ArrayList<>();
        expected.add("wVivoNativePlatform.onVideoClose(\"true\");");
        expected.add("wVivoNativePlatform.onVideoClose(\"true\");");
        assertEquals(expected, scriptLines());
    }

    @Test
    public void rewardedVideoBeforeThePreloadFails() {
        Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.showVideo();
        idle();
        assertEquals("[wVivoNativePlatform.onVideoFail();]", scriptLines().toString());
    }
}
