/*
 * Shows one non-cancelable loading dialog and dismisses it on its own 10000 ms after the latest
 * show() call, or earlier through cancel(). The dialog sits in a static field, so every instance
 * shares it. Each instance holds its Context weakly and serves as the Runnable posted on a
 * main-looper Handler, where run() simply cancels.
 */
package com.torvenia.eric.main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;

import java.lang.ref.WeakReference;

public class LoadingHelper implements Runnable {

    private static final int MAX_DELAY_MILLIS = 10000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so a show() on one helper finds a dialog opened by another and only restarts the
     * timer.
     */
    private static Dialog mLoadingDialog;
    private WeakReference<Context> mContextReference;

    public LoadingHelper(Context activity) {
        mContextReference = new WeakReference<>(activity);
    }

    public void show() {
        if (mContextReference.get() == null) {
            return;
        }

        // Removing the pending run before posting keeps a single timer, so calls at 0 s and 4 s
        // dismiss at 14 s.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, MAX_DELAY_MILLIS);
            return;
        }
        mLoadingDialog = new Dialog(mContextReference.get(), R.style.ToastDialog);
        View view = View.inflate(mContextReference.get(), R.layout.layout_toast_response, null);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view);
        mLoadingDialog.show();
        VdsAgent.showDialog(mLoadingDialog);
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, MAX_DELAY_MILLIS);
    }

    public void cancel() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Clearing the field makes the next show() build a fresh dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public void run() {
        cancel();
    }
}
