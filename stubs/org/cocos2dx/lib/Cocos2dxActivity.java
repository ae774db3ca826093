// Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which hosts the
// game's native GL view. Here it is a plain Activity: the game's Java side only extends it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
