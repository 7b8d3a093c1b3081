/*
 * Drives mobile-number verification against the Vp2 API and reports each outcome to a
 * MobileVerifyView on the main thread, with every call running on the io scheduler. loadAreaInfo
 * fills the view's area choices. requestMobileCode sends the account and tel_code with an image
 * captcha, while validateTencentTicket sends them with a Tencent captcha ticket instead; both add
 * the device id. A response from requestMobileCode may ask for an image captcha, which the view
 * shows and refreshCaptcha can replace. detach clears the view.
 */
package com.torvenia.eric.main.auth.presenter;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.entity.BaseDataBean;
import com.torvenia.eric.main.auth.bean.AreaInfoBean;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.mine.bean.CaptchaRefresh;
import com.torvenia.eric.main.mine.bean.LoginV2Token;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

public class MobileVerifyPresenter extends BasePresenter {

    private MobileVerifyView view;

    /**
     * Compared ignoring case with next_step, so "CAPTCHA" or "Captcha" also select the
     * image-captcha branch.
     */
    public static final String CAPTCHA_STEP = "captcha";//图片验证码

    public MobileVerifyPresenter(MobileVerifyView view) {
        this.view = view;
    }

    public void loadAreaInfo() {
        addSubscription(ApiManager.getVp2Api().queryAreaInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<BaseDataBean<AreaInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<AreaInfoBean>> response, int code) {
                        // Hands the parsed data straight to showAreas; nothing is cached, so each
                        // call fetches the list again.
                        view.showAreas(response.body().getData());
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.onAreaError();
                    }
                }));
    }

    public void requestMobileCode(String account, String tel_code, String captcha_id, String captcha) {
        // HashMap accepts null values, so a null captcha_id or captcha is put as given.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("tel_code", tel_code);
        params.put("captcha_id", captcha_id);
        params.put("captcha", captcha);
        // Uses the application context, so reading the device id needs no Activity reference.
        params.put("device_id", AppUtils.getDeviceId(AppApplication.getAppContext()));

        addSubscription(ApiManager.getVp2Api().requestMobileCode(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<LoginV2Token>>() {
                    @Override
                    public void onSuccess(Response<LoginV2Token> response, int code) {
                        // is_done is checked first, so a finished response succeeds whatever
                        // next_step says. When it is false, next_step must be non-null because
                        // equalsIgnoreCase is called on it: "captcha" shows a new captcha image,
                        // and any other value shows the generic failure toast.
                        if (response.body().getData().is_done()) { //完成
                            view.onVerifySuccess();
                        } else if (response.body().getData().getNext_step().equalsIgnoreCase(CAPTCHA_STEP)) {  //需要图片验证码
                            view.onCaptchaRefreshed(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                        } else {  //验证失败
                            view.showError(AppApplication.getAppContext().getString(R.string.launch_v2_mobile_vercode_fail_toast));
                        }
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        // Network or protocol errors show the ApiError message instead of the
                        // local failure string.
                        view.showError(errBundle.getMessage());
                    }
                }));
    }

    //腾讯验证校验
    public void validateTencentTicket(String account, String tel_code, String cap_ticket, String cap_rand_str) {
        // Same shape as requestMobileCode, with ticket and rand_str in place of captcha_id and
        // captcha.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("tel_code", tel_code);
        params.put("ticket", cap_ticket);
        params.put("rand_str", cap_rand_str);
        params.put("device_id", AppUtils.getDeviceId(AppApplication.getAppContext()));

        addSubscription(ApiManager.getVp2Api().requestMobileCodeValidateByTencent(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<LoginV2Token>>() {
                    @Override
                    public void onSuccess(Response<LoginV2Token> response, int code) {
                        // There is no captcha branch here: any unfinished result, even one whose
                        // next_step is "captcha", ends in the failure toast.
                        if (response.body().getData().is_done()) { //完成
                            view.onVerifySuccess();
                        } else {  //验证失败
                            view.showError(AppApplication.getAppContext().getString(R.string.launch_v2_mobile_vercode_fail_toast));
                        }
                    }

                    @Override
                    public void onFail(ApiError errBundle) {
                        view.showError(errBundle.getMessage());
                    }
                }));
    }


    public void refreshCaptcha(String account) {
        // Same refreshCaptchaImage call and media-type string as CaptchaPresenter, but built by
        // this class's own buildParams.
        addSubscription(ApiManager.getVp2Api().refreshCaptchaImage(buildParams(account), "application/vnd.torvenia.v3+json").subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<CaptchaRefresh>>() {
                    @Override
                    public void onSuccess(Response<CaptchaRefresh> response, int code) {
                        view.onCaptchaRefreshed(response.body().getData().getCaptcha().getCaptcha_id(), response.body().getData().getCaptcha().getCaptcha_url());
                    }

                    //刷新失败时不做提示
                    @Override
                    public void onFail(ApiError errBundle) {

                    }
                }));
    }

    private TreeMap<String, String> buildParams(String account) {
        // Only account goes in, with no type key, unlike CaptchaPresenter's buildParams, which
        // also adds type "signin".
        TreeMap<String, String> params = new TreeMap<>();
        params.put("account", account);
        return params;
    }

    @Override
    public void detach() {
        super.detach();
        this.view = null;
    }

    /**
     * Every method here is invoked on the main thread, because each subscription observes on
     * AndroidSchedulers.mainThread.
     */
    public interface MobileVerifyView {
        void showAreas(AreaInfoBean areaInfo);

        void showError(String err);

        void onVerifySuccess();

        void onCaptchaRefreshed(String captchaId, String captchaImage);

        void onAreaError();
    }
}
