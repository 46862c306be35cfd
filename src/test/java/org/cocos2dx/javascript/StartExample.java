package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: launches AppActivity, prints the app's log, and plays the game
 * script's part once. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Sends every android.util.Log line, including the script lines, to standard output.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        // The stub SDK posts its answers without delay, so idle() is enough for the preloads to
        // land before hasVideo is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("hasVideo: " + AppActivity.hasVideo());
        AppActivity.showVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppActivity.showNativeExpress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppActivity.hideNativeExpress();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
