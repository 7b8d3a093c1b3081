/*
 * An activity that finishes in onCreate, so starting it brings up the app's process while showing
 * nothing.
 */
package com.torvenia.eric.push;

import android.app.Activity;
import android.os.Bundle;

/**
 * Registered with the push SDK so it can bring the app's process up; it shows nothing and closes
 * at once.
 */
public class GeTuiDaemonActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
