package com.luckymoney.game;

import android.app.Activity;

/**
 * Stand-in for the target's own game screen, a program that is not part of this code: an empty
 * screen that the splash screen opens when it has no url.
 */
public class GameActivity extends Activity {
}
