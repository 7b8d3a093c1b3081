/*
 * Uploads a new avatar image and cancels an awarded alias, reporting each result to an AvatarView
 * on the main thread. The upload builds its multipart body on the IO scheduler. It writes a
 * rotated copy of the bitmap to the given path, reads the file back into the part, and posts it,
 * so the file at path is replaced before it is sent. Cancelling an alias posts the alias name and
 * turns the returned mission data into reward text through MissionTexts. destroy drops the view.
 */
package com.torvenia.eric.main.mine.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvenia.eric.rxmethod.ApiError;
import com.torvenia.eric.rxmethod.ModelSubscriber;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.common.entity.VPModel;
import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.community.bean.MissionsAutoAlias;
import com.torvenia.eric.main.mine.util.MissionTexts;
import com.torvenia.eric.network.newProtocol.Api2Subscriber;
import com.torvenia.eric.utils.FileUtils;
import com.torvenia.eric.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * @desc : 头像设置presenter
 */

public class AvatarPresenter extends BasePresenter{

    /**
     * Set to null in destroy. context is kept because MissionTexts needs it to build the reward
     * text.
     */
    private AvatarView view;
    private Context context;


    public AvatarPresenter(AvatarView v, Context context) {
        this.view = v;
        this.context = context;
    }

    @Override
    public void destroy() {
        super.destroy();
        view = null;
    }

    /**
     * All methods are called on the main thread from the subscribers below.
     */
    public interface AvatarView {
        /**
         * 上传头像失败
         */
        void showUploadError(String error);

        void onAvatarUploaded();

        /**
         * Receives the reward text that MissionTexts builds for the cancelled alias.
         */
        void onAliasCancelled(String rewardText);

        /**
         * 取消称号失败
         */
        void showCancelError(String error);

    }

    /**
     * 上传头像
     */
    public void uploadAvatar(final Bitmap bitmap, final String path) {
        // fromCallable defers the file work until subscription, so it runs on the IO scheduler set
        // below rather than on the caller's thread.
        addSubscription(rx.Observable.fromCallable(new Callable<MultipartBody.Part>() {
            @Override
            public MultipartBody.Part call() throws Exception {
                //将Bitmap变为multipart
                return buildPart();
            }

            private MultipartBody.Part buildPart() throws Exception {
                // 压缩头像的Bitmap
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 75 into an in-memory stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

                //对Bitmap进行旋转并保存
                int degree = ImageUtils.getBitmapDegree(path);
                Bitmap rotateBitmap = ImageUtils.rotateBitmapByDegree(bitmap, degree);
                FileUtils.savePicToSDCard(rotateBitmap, path);
                FileUtils.readStream(path);

                // The uploaded file is the rotated copy just saved. It is sent under form field
                // "file" with the file's own name.
                File file = new File(path);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            }
        }).flatMap(new Func1<MultipartBody.Part, rx.Observable<VPModel>>() {
            @Override
            public rx.Observable<VPModel> call(MultipartBody.Part photo) {
                //上传这个body到服务器进行存储
                return ApiManager.getGlobalApi().uploadAvatar(photo);
            }
        })

                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                // 上传头像成功
                .subscribe(new ModelSubscriber<VPModel>() {
                    @Override
                    public void onSuccess(VPModel model) {
                        view.onAvatarUploaded();
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                        if (apiError != null) {
                            try {
                                // An empty server message falls back to the default text. If the
                                // message is null, the exception is caught and control drops
                                // through to the default below.
                                view.showUploadError(apiError.getMessage().isEmpty() ? "头像修改失败，请重试" : apiError.getMessage());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        view.showUploadError("头像修改失败，请重试");
                    }
                }));
    }



    /**
     * 取消
     */
    public void   cancelAlias(final String alias) {
        // The alias is the only body field. TreeMap keeps it in a sorted map like the other
        // request builders.
        TreeMap<String,String> bodyMap = new TreeMap<>();
        bodyMap.put("alias", alias);

        addSubscription(ApiManager.getVp2Api().getMissionsAwardAlias(bodyMap,"application/vnd.torvenia.v2+json")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Api2Subscriber<Response<MissionsAutoAlias>>() {
                    @Override
                    public void onSuccess(Response<MissionsAutoAlias> response, int code) {
                        // A missing body or data counts as a failed cancellation.
                        if (response.body() == null || response.body().getData() == null) {
                            view.showCancelError("注销失败");
                            return;
                        }
                        // An empty reward summary also counts as a failure. Otherwise the reward
                        // text is built from the data, the alias and the context.
                        if (TextUtils.isEmpty(MissionTexts.buildRewardSummary(response.body().getData(), context))) {
                            view.showCancelError("注销失败");
                            return;
                        }
                        view.onAliasCancelled(MissionTexts.buildRewardText(response.body().getData(), alias, context));
                    }

                    @Override
                    public void onFail(ApiError apiError)
                    {
                        // Network and API errors pass the server message through unchanged.
                        view.showCancelError(apiError.getMessage());
                    }
                }));
    }

}
