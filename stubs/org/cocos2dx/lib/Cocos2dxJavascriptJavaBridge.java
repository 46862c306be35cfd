// Stand-in for the Cocos2d-x engine's JavaScript bridge (no registry serves the engine). There is no script
// engine here: each line the app gives the game script is logged under the tag TAG instead.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
