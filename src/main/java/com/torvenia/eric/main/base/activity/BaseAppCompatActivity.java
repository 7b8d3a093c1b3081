/*
 * Base for screens that extend AppCompatActivity directly, applying the same ConfigManager context
 * wrapping as BaseActivity.
 */
package com.torvenia.eric.main.base.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.torvenia.eric.framwork.storage.prefs.ConfigManager;

/**
* @Description: AppCompactActivity基类
*/
public class BaseAppCompatActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ConfigManager.wrapContext(newBase));
    }
}
