/*
 * Connects to MdidSdkHelper to obtain device identifiers. initSdk starts the SDK with this object
 * as its listener and logs the result code. The SDK then calls OnSupport, which logs the
 * identifiers and forwards them to the IdsCallback given at construction. initSdk always returns
 * null, so identifiers arrive only through the callback.
 */
package com.torvenia.eric.app;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {


    private final String TAG = "MiitHelper";

    public interface IdsCallback {
        /**
         * 当接口获取到OAID时的回调
         *
         * @param idSupport       当前手机是否支持
         */
        void onIdsReady(boolean idSupport, String oaid, String vaid, String reflectionAppId);
    }

    private IdsCallback listener;

    public MiitHelper(IdsCallback listener) {
        this.listener = listener;
    }

    /**
     * 初始化sdk
     */
    public String initSdk(Context cxt) {
        int errCode;
        errCode = initMdidSdk(cxt);
        // The listed codes only choose a log message. Any other code reaches just the final log
        // line.
        if (errCode == 1008612) {
            //不支持的设备
            Log.i(TAG, "不支持的设备");
        } else if (errCode == 1008613) {
            //加载配置文件失败
            Log.i(TAG, "加载配置文件出错");
        } else if (errCode == 1008611) {
            //不支持的设备厂商
            Log.i(TAG, "不支持的设备厂商");
        } else if (errCode == 1008614) {
            //回调执行的回调可能在工作线程
            Log.i(TAG, "回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            //反射调用出错
            Log.i(TAG, "反射调用出错");
        }
        Log.i(TAG, "return value: " + errCode);
        return null;
    }

    private int initMdidSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // When there is no supplier, nothing is logged and the callback is never invoked, so the
        // caller gets no identifiers at all.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        String log = "OnSupport() -> " + "isSupport: " + isSupport +
                ", oaid: " + oaid +
                ", vaid: " + vaid +
                ", aaid: " + aaid;
        Log.i(TAG, log);
        if (listener != null) {
            // The AAID value is passed in the reflectionAppId parameter.
            listener.onIdsReady(isSupport, oaid, vaid, aaid);
        }
    }
}
