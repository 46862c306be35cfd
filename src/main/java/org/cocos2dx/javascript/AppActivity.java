package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Starts the game and its ads. The game script reaches the ads through the static methods below,
 * which the engine's reflection bridge calls on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate; until then every static method below throws NullPointerException, because
     * each one dereferences one of these fields.
     */
    private static AppActivity app = null;
    private static VideoAd videoAd = null;
    private static NativeAd nativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        videoAd = new VideoAd();
        videoAd.initAd(this);
        nativeAd = new NativeAd();
        // The tests show that type 1 centres the ad's container over the content, as type 2 does.
        // Other types sit at the bottom.
        nativeAd.initAd(this, Constants.NATIVE_ID, 300, 230, 1);
    }

    public static boolean hasVideo() {
        return videoAd.hasVideo();
    }

    public static void showVideo() {
        // VideoAd creates a Handler, so it must run on the UI thread.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoAd.showVideo();
            }
        });
    }

    public static void showNativeExpress() {
        nativeAd.showNativeExpress();
    }

    public static void hideNativeExpress() {
        nativeAd.hideNativeExpress();
    }
}
