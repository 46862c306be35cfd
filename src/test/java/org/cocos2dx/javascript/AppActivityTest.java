/*
 * Starts AppActivity under Robolectric and calls its static ad methods as the game script would,
 * then checks what came back. The checks cover three places: the lines logged under the bridge's
 * tag, the ad containers added over the activity content, and a counter the app keeps in
 * SharedPreferences. Each test starts the activity and then idles the main looper, so the ad
 * answers posted during onCreate arrive before anything is shown. Because AppActivity keeps its
 * activity and ads in static fields, each new activity replaces the ones the static methods act
 * on.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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

    /**
     * idleFor moves the main looper's clock one second ahead and runs every task due by then,
     * including anything posted with Handler.post.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Each message logged under the bridge's tag is one line the app passed to evalString, so the
     * list keeps the order in which they were sent.
     */
    private static List<String> scriptLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Starts the app with its preloads landed. */
    private static Activity start() {
        // setup drives create, start and resume, and the idle that follows lets the posted preload
        // answers run.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The container that the index-th NativeAd added over the activity content. */
    private static FrameLayout adContainer(Activity activity, int index) {
        // The content frame keeps its children in the order they were added, so index 0 is the
        // activity's own NativeAd and higher indices belong to ads a test creates later.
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
        // Each show ends with one onVideoClose("true") line, and the second show works too, so a
        // video is ready again after every close.
        AppActivity.showVideo();
        idle();
        AppActivity.showVideo();
        idle();
        assertEquals(Collections.nCopies(2, "wVivoNativePlatform.onVideoClose(\"true\");"), scriptLines());
    }

    @Test
    public void rewardedVideoBeforeThePreloadFails() {
        // Only create runs here and nothing is idled before the show, so showVideo runs while the
        // preload is still queued. The script gets onVideoFail.
        Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.showVideo();
        idle();
        assertEquals("[wVivoNativePlatform.onVideoFail();]", scriptLines().toString());
    }

    @Test
    public void nativeShowIsCountedAndEveryFourthShowLoadsAFreshAd() {
        Activity activity = start();
        FrameLayout container = adContainer(activity, 0);
        View preloaded = container.getChildAt(0);
        // Shows 1 to 3 reuse the preloaded view. On show 4 the view is replaced, the stored
        // NativeValue counter reads 4, and each show has sent nativeLoadBack("1").
        for (int show = 1; show <= 3; show++) {
            AppActivity.showNativeExpress();
            idle();
            assertEquals(View.VISIBLE, container.getVisibility());
            assertSame(preloaded, container.getChildAt(0));
        }
        AppActivity.showNativeExpress();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertNotSame(preloaded, container.getChildAt(0));
        assertEquals(4, activity.getSharedPreferences("user_info", Activity.MODE_PRIVATE).getInt("NativeValue", 0));
        assertEquals(Collections.nCopies(4, "wVivoNativePlatform.nativeLoadBack(\"1\");"), scriptLines());
    }

    @Test
    public void nativeHideHidesTheContainer() {
        FrameLayout container = adContainer(start(), 0);
        AppActivity.showNativeExpress();
        idle();
        AppActivity.hideNativeExpress();
        idle();
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void nativeClosedByTheUserIsReportedAndReloadedHidden30SecondsLater() throws InterruptedException {
        FrameLayout container = adContainer(start(), 0);
        AppActivity.showNativeExpress();
        idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertEquals("wVivoNativePlatform.closeNativeBack();", scriptLines().get(1));
        assertEquals(0, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());

        // NativeAd waits on a java.util.Timer, which runs on the real clock.
        Thread.sleep(31000);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(2, scriptLines().size());
    }

    @Test
    public void nativeLoadFailureAnswersTheShowWithZero() {
        Activity activity = start();
        // This NativeAd has a blank position id, so its load fails. A show then answers with "0".
        // The activity's own ad is never shown, so this is the only line.
        NativeAd nativeAd = new NativeAd();
        nativeAd.initAd(activity, "", 300, 230, 1);
        idle();
        nativeAd.showNativeExpress();
        idle();
        assertEquals("[wVivoNativePlatform.nativeLoadBack(\"0\");]", scriptLines().toString());
    }

    @Test
    public void nativeTypesOneAndTwoSitCentredAndOthersAtTheBottom() {
        Activity activity = start();
        // These containers sit at indices 1 and 2. Types 1 and 2 are centred, and type 3 is placed
        // at the bottom, centred horizontally.
        new NativeAd().initAd(activity, Constants.NATIVE_ID, 300, 230, 2);
        new NativeAd().initAd(activity, Constants.NATIVE_ID, 300, 230, 3);
        idle();
        assertEquals(Gravity.CENTER, gravity(adContainer(activity, 0)));
        assertEquals(Gravity.CENTER, gravity(adContainer(activity, 1)));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(adContainer(activity, 2)));
    }

    /**
     * This reads the gravity that the container was added with, and assumes its params are
     * FrameLayout.LayoutParams.
     */
    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}
