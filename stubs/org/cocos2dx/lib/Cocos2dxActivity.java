// Stand-in for the Cocos2d-x engine's activity (no registry serves the engine): a plain Activity, with no
// GL view and no script engine behind it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
