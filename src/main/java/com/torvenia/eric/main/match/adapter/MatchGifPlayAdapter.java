/*
 * Binds a list of match clips: each row shows a numbered, styled title, a description, like, view,
 * duration and size labels, and either a still JPG preview with a play button or the animated clip
 * loaded through Glide behind a progress ring. Playing is driven by the needGifPlaying flag on the
 * items: a play tap flags the tapped clip and rebinds every row, and that row's next bind starts
 * the animation and clears the flag. playingUid and a uid tag on the image view let a row that is
 * already playing keep its animation across rebinds. Downloads run on an RxJava io thread through
 * Glide's file API and report back on the main thread; likes and view counts go out through
 * OnGifActionListener.
 */
package com.torvenia.eric.main.match.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.common.click.ViewClickKt;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.match.bean.MatchDota2GifBean;
import com.torvenia.eric.main.match.ui.activity.MatchGifPlayActivity;
import com.torvenia.eric.main.widget.progressbar.CircleProgressBar;
import com.torvenia.eric.utils.DateFormatter;
import com.torvenia.eric.utils.DensityUtil;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.GameTypeUtils;
import com.torvenia.eric.utils.ScannerUtils;
import com.torvenia.eric.utils.glide.ProgressInterceptor;
import com.torvenia.eric.utils.sp.SPUtils;
import com.torvenia.eric.utils.toast.ToastUtils;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchGifPlayAdapter extends BaseQuickAdapter<MatchDota2GifBean.DataBean.ClipsBean.ListBean, BaseViewHolder> {

    /**
     * Uid of the clip shown animated; starts empty, so no row matches until a play tap or
     * setSelectedUid. Together with the image view's tag it decides in bindGifItem whether a row
     * is reset to its still preview.
     */
    private String playingUid = "";
    private String matchId;
    /**
     * Read without a null check by the analytics and share handlers, so it must be set before the
     * rows can be tapped.
     */
    private MatchDota2GifBean.DataBean.ScheduleBean schedule;

    @Override
    protected void convert(BaseViewHolder helper, MatchDota2GifBean.DataBean.ClipsBean.ListBean item) {
        bindGifItem(helper, item);
    }

    /**
     * May stay null; every call site checks it before use.
     */
    private OnGifActionListener gifListener;

    private String selectedUid;

    public MatchGifPlayAdapter() {
        super(R.layout.item_match_gif_player);
    }

    public String getSelectedUid() {
        return selectedUid;
    }

    public void setSelectedUid(String selectedUid) {
        this.selectedUid = selectedUid;
        // Also records the uid as playing, so the preview check in bindGifItem treats this clip as
        // the current one.
        this.playingUid = this.selectedUid;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setSchedule(MatchDota2GifBean.DataBean.ScheduleBean schedule) {
        this.schedule = schedule;
    }

    public void setGifListener(OnGifActionListener gifListener) {
        this.gifListener = gifListener;
    }

    protected void bindGifItem(final BaseViewHolder helper, final MatchDota2GifBean.DataBean.ClipsBean.ListBean item) {
        ImageView gifImageView = helper.getView(R.id.gifImageView);
        ImageView playBtn = helper.getView(R.id.playBtn);
        final CircleProgressBar pbLoad = helper.getView(R.id.pbLoad);
        CircleProgressBar pbDownload = helper.getView(R.id.pbDownload);
        ImageView downloadButton = helper.getView(R.id.imageView76);

        // The downloading flag picks between the download button and its progress ring;
        // onDownloadComplete clears the flag and rebinds, which brings the button back.
        if (!item.getDownlaoding()) {
            downloadButton.setVisibility(View.VISIBLE);
            pbDownload.setVisibility(View.GONE);
            // Each ring visibility change is mirrored to the tracking agent right after it is
            // made.
            VdsAgent.onSetViewVisibility(pbDownload, View.GONE);
            downloadButton.setEnabled(true);
        } else {
            downloadButton.setVisibility(View.INVISIBLE);
            pbDownload.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(pbDownload, View.VISIBLE);
            downloadButton.setEnabled(false);
        }
        // Taps go through the single-click helper with an 800 ms window before reaching
        // onDownloadClick.
        ViewClickKt.setOnClickSingleListener(downloadButton, v -> onDownloadClick(downloadButton, pbDownload, item, v), 800L);

        String title;
        String desc;

        // Production builds show the primary title and description; every other build shows the
        // English fields.
        if (AppApplication.isProduction()){
            title = item.getTitle();
            desc = item.getDesc();
        } else {
            title = item.getTitle_en();
            desc = item.getDesc_en();
        }

        // Counter built from the row's position: the third of ten rows gives "3/10". With tag 1
        // three spaces follow instead of one, so an icon can sit on the middle space.
        String point = (helper.getAdapterPosition() + 1) + "/" + mData.size();
        String pointStr = point + " " + title;
        if (item.getTag() == 1) {
            pointStr = point + "   " + title;
        }

        SpannableStringBuilder titleSpan = new SpannableStringBuilder(pointStr);
        // For "3/10   Title": white covers indexes 0 to 4 ("3/10"), size and bold cover 0 to 1
        // (the "3" before the slash), and the event icon below covers 5 to 6, the middle of the
        // three spaces.
        titleSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, point.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(18)), 0, pointStr.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, pointStr.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (item.getTag() == 1) {
            Drawable eventDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_point_event);
            // An ImageSpan draws its drawable at its bounds, so the icon is sized to 15 by 19 dp
            // first.
            eventDrawable.setBounds(0, 0, DensityUtil.dpToPx(15), DensityUtil.dpToPx(19));
            ImageSpan imageSpan = new ImageSpan(eventDrawable);
            titleSpan.setSpan(imageSpan, point.length() + 1, point.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        helper.setText(R.id.textView203, titleSpan);
        helper.setText(R.id.textView206, desc);
        // An empty or null description hides the line so it takes no space.
        if (TextUtils.isEmpty(desc)) {
            helper.getView(R.id.textView206).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(helper.getView(R.id.textView206), View.GONE);
        } else {
            helper.getView(R.id.textView206).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(helper.getView(R.id.textView206), View.VISIBLE);
        }

        // Liked state is kept locally per uid. A liked clip shows the server count plus one and a
        // disabled button, so it cannot be liked twice; a like string of "41" reads 42. The like
        // string must parse as an integer.
        boolean isApprove = SPUtils.getBoolean("is_approve_to_match_gif" + item.getUid(), false);
        // 设置赞的图片和点击状态
        if (isApprove) {
            helper.setImageResource(R.id.imageView72, R.mipmap.match_gif_play_approve_selected);
            helper.setEnabled(R.id.imageView72, false);
            helper.setText(R.id.textView240, String.valueOf(Integer.parseInt(item.getLike()) + 1));
        } else {
            helper.setImageResource(R.id.imageView72, R.mipmap.match_gif_play_approve_no_selected);
            helper.setEnabled(R.id.imageView72, true);
            helper.setText(R.id.textView240, item.getLike());
        }
        // The tap only forwards the uid and logs the event; the icon and count are not changed
        // here and follow the stored liked flag on a later bind.
        helper.getView(R.id.imageView72).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (gifListener != null) {
                    gifListener.onApproveClicked(item.getUid());
                }

                Map<String, String> pros = new HashMap<>();
                pros.put("Game_type", GameTypeUtils.getGameTitle(schedule.getGame_type()));
                pros.put("Match_ID", matchId);
                AnalyticsTracker.trackWithProperties("App_GIFBF_DZ_YSDJ", pros);
            }
        });
        helper.getView(R.id.shareBtn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shareClip(item);
                Map<String, String> pros = new HashMap<>();
                pros.put("Game_type", GameTypeUtils.getGameTitle(schedule.getGame_type()));
                pros.put("Match_ID", matchId);
                AnalyticsTracker.trackWithProperties("App_GIFBF_FX_YSDJ", pros);
            }
        });

        // The view count shown is the locally stored one for this uid, not the item's own view
        // field.
        helper.setText(R.id.textView208, String.valueOf(SPUtils.getInt("view_match_gif_number" + item.getUid())));
        helper.setText(R.id.textView242, DateFormatter.getMatchGifTimeStr(item.getLength()));
        helper.setText(R.id.textView243, formatFileSize(item.getSize()));

        // Set only by startPlaying for the tapped clip. The flag is cleared at once so later
        // rebinds of this row, such as on scroll, do not restart the load, and the uid is tagged
        // onto the image view so the branch below can see the view already shows this clip.
        if (item.getNeedGifPlaying()) {
            item.setNeedGifPlaying(false);
            gifImageView.setTag(R.id.gifImageView, item.getUid());
            playBtn.setVisibility(View.GONE);
            pbLoad.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(pbLoad, View.VISIBLE);
            if (gifListener != null) {
                gifListener.onViewCounted(item.getUid(), Integer.parseInt(item.getView()));
            }
            // The WebP path wins when present, otherwise the CDN path; the progress listener is
            // keyed by that same URL so the ring tracks this load.
            String clipUrl = !TextUtils.isEmpty(item.getWebp_path()) ? item.getWebp_path() : item.getCdn_path();
            ProgressInterceptor.addListener(clipUrl, (progress) -> updateProgress(pbLoad, progress));
            Glide.with(mContext)
                    .load(clipUrl)
                    .skipMemoryCache(true)
                    .into(new DrawableImageViewTarget(gifImageView) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            pbLoad.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(pbLoad, View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            pbLoad.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(pbLoad, View.GONE);
                            gifImageView.setImageDrawable(resource);
                            if (resource instanceof Animatable) {
                                ((Animatable) resource).start();
                            }
                        }
                    });
        } else if (!playingUid.equalsIgnoreCase(item.getUid()) || !item.getUid().equals(gifImageView.getTag(R.id.gifImageView))) {
            // Reached when the row is not the playing clip, or its view is not tagged with this
            // uid, as when a recycled view last showed another clip; the tag is cleared and a JPG
            // still requested through the image service query parameter is shown with the play
            // button. A row still tagged and playing skips this and keeps its running animation.
            gifImageView.setTag(R.id.gifImageView, null);
            Glide.with(mContext)
                    .load(item.getCdn_path() + "?x-oss-process=image/format,jpg")
                    .placeholder(R.mipmap.match_gif_logo_no_data)
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.gifImageView));
            pbLoad.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(pbLoad, View.GONE);
            playBtn.setVisibility(View.VISIBLE);
        }

        // The tap flags this clip through startPlaying, whose rebind loads the animation in the
        // branch above. That rebind runs on a later layout pass, so setting playingUid after the
        // call still takes effect before the rows bind.
        playBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (gifListener != null) {
                    gifListener.onViewCounted(item.getUid(), Integer.parseInt(item.getView()));
                }
                playBtn.setVisibility(View.GONE);
                pbLoad.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(pbLoad, View.VISIBLE);
                startPlaying(item);
                playingUid = item.getUid();

                Map<String, String> pros = new HashMap<>();
                pros.put("Game_type", GameTypeUtils.getGameTitle(schedule.getGame_type()));
                pros.put("Match_ID", matchId);
                AnalyticsTracker.trackWithProperties("H5_GIFBF_GIF_YSDJ", pros);
            }
        });
    }

    /**
     * Swaps the button for its ring, then fetches the file through Glide on an io thread and
     * handles the result on the main thread. Progress for the CDN URL goes through postProgress,
     * which hands each value to the ring via the view's message queue.
     */
    private void onDownloadClick(ImageView downloadButton, CircleProgressBar pbDownload, MatchDota2GifBean.DataBean.ClipsBean.ListBean item, View v) {
        VdsAgent.lambdaOnClick(v);
        downloadButton.setVisibility(View.INVISIBLE);
        pbDownload.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(pbDownload, View.VISIBLE);
        ProgressInterceptor.addListener(item.getCdn_path(), (progress) -> postProgress(pbDownload, progress));
        // download on a background scheduler, report the result on the main thread
        Observable
                .create((Observable.OnSubscribe<File>) subscriber -> downloadGifFile(item, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((file) -> onDownloadFinished(item, pbDownload, downloadButton, file));

        Map<String, String> pros = new HashMap<>();
        pros.put("Game_type", GameTypeUtils.getGameTitle(schedule.getGame_type()));
        pros.put("Match_ID", matchId);
        AnalyticsTracker.trackWithProperties("App_GIFBF_XZSP_YSDJ", pros);
    }

    private static void postProgress(CircleProgressBar view, int progress) {
        view.post(() -> applyProgress(view, progress));
    }

    private static void applyProgress(CircleProgressBar view, int progress) {
        view.setProgress(progress);
    }

    /**
     * Blocks on Glide's future, which is why it runs on the io scheduler. Any exception is emitted
     * as a null file, so the subscriber gets one value either way.
     */
    private void downloadGifFile(MatchDota2GifBean.DataBean.ClipsBean.ListBean item, Subscriber<? super File> subscriber) {
        try {
            File result = Glide.with(mContext)
                    .asFile()
                    .load(item.getCdn_path())
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            subscriber.onNext(result);
        } catch (Exception e) {
            subscriber.onNext(null);
        }
    }

    /**
     * Three outcomes: a null file or a failed save shows the failure toast, a successful save the
     * success toast. The ring is hidden and the button restored in every case.
     */
    private void onDownloadFinished(MatchDota2GifBean.DataBean.ClipsBean.ListBean item, CircleProgressBar pbDownload, ImageView downloadButton, File file) {
        if (file == null) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.match_gif_download_fail));
        } else if (ScannerUtils.saveFile(mContext, file, item.getCdn_path())) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.match_gif_download_success));
        } else {
            ToastUtils.showToast(mContext, mContext.getString(R.string.match_gif_download_fail));
        }
        pbDownload.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(pbDownload, View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the value on the calling thread, unlike postProgress.
     */
    private static void updateProgress(CircleProgressBar view, int progress) {
        view.setProgress(progress);
    }

    /**
     * Flags every item whose uid matches case-insensitively and clears all others; for clips A, B
     * and C, tapping B leaves only B flagged. The full rebind lets the row that was playing fall
     * back to its preview, since its uid no longer equals playingUid.
     */
    private void startPlaying(MatchDota2GifBean.DataBean.ClipsBean.ListBean item) {
        for (MatchDota2GifBean.DataBean.ClipsBean.ListBean currentItem : mData) {
            if (currentItem.getUid().equalsIgnoreCase(item.getUid())) {
                currentItem.setNeedGifPlaying(true);
            } else {
                currentItem.setNeedGifPlaying(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Clears the downloading flag on matching items and rebinds, so their rows show the download
     * button again.
     */
    public void onDownloadComplete(MatchDota2GifBean.DataBean.ClipsBean.ListBean item) {
        for (MatchDota2GifBean.DataBean.ClipsBean.ListBean currentItem : mData) {
            if (currentItem.getUid().equalsIgnoreCase(item.getUid())) {
                currentItem.setDownlaoding(false);
                Log.d("downlaod complete", "1111");
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Callbacks to the hosting screen; both receive the clip's uid.
     */
    public interface OnGifActionListener {
        void onViewCounted(String uid, int viewCount);

        void onApproveClicked(String uid);
    }

    /**
     * Listener of the gif screen: a like tap and a counted play.
     */
    public interface MatchGifAdapterListener {
        void approveBtnOnClick(String uid);

        void viewBehaviour(String uid, int viewNumber);
    }

    /**
     * Adapts the other listener shape onto OnGifActionListener and replaces any listener set
     * before; the view count passed on is the item's view field parsed as an integer.
     */
    public void setGifListener(final MatchGifAdapterListener listener) {
        setGifListener(new OnGifActionListener() {
            @Override
            public void onViewCounted(String uid, int viewCount) {
                listener.viewBehaviour(uid, viewCount);
            }

            @Override
            public void onApproveClicked(String uid) {
                listener.approveBtnOnClick(uid);
            }
        });
    }

    /**
     * Turns a byte count string into megabytes with one decimal: "1572864" gives 1.5M and an empty
     * string gives 0.0M. Any other input must parse as a float.
     */
    private String formatFileSize(String size) {
        if(size.isEmpty()) return "0.0M";
        float sizeInMb = Float.parseFloat(size) / 1024 / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String formatted = decimalFormat.format(sizeInMb);//format 返回的是字符串
        return formatted + "M";
    }

    /**
     * Production builds compose the text from localized fragments, the two teams, the series
     * length and the game's ordinal; other builds use fixed English text. The link is the schedule
     * web base plus match id and clip uid, and the image is the JPG still.
     */
    private void shareClip(MatchDota2GifBean.DataBean.ClipsBean.ListBean item) {

        String title;
        if (AppApplication.isProduction()){
            title = item.getTitle();
        } else {
            title = item.getTitle_en();
        }
        String shareTitle;
        String shareEventName;
        if (AppApplication.isProduction()) {
            shareTitle = mContext.getString(R.string.match_gif_share_str_1) + schedule.getTeam1() + " VS " + schedule.getTeam2()
                    + " " + mContext.getString(R.string.match_gif_share_str_2)
                    + " BO" + schedule.getBo_number() + " "
                    + String.format(mContext.getString(R.string.match_index_str1), MatchGifPlayActivity.OrderFormatter.format(schedule.getOrder()))
                    + mContext.getString(R.string.match_gif_share_str_3) + title;
            shareEventName = mContext.getString(R.string.match_gif_share_str_4) + schedule.getSchedule_name() + mContext.getString(R.string.match_gif_share_str_5);
        } else {
            shareTitle = mContext.getString(R.string.match_gif_share_str_1) + " In game " + schedule.getOrder() + " of the "
                    + schedule.getTeam1() + " " + schedule.getTeam2() + "BO" + schedule.getBo_number() + " series, " + title;
            shareEventName = "Tuning in at Arenaview for more " + schedule.getSchedule_name() + " highlighted moments.";
        }

        String shareUrl = H5URLUtils.getMATCHScheduleWebUrl() + "schedule/clips/dota/" + matchId + "/" + item.getUid();
        String shareImageUrl = item.getCdn_path() + "?x-oss-process=image/format,jpg";
        DialogUtils.showShareDialog(mContext,
                shareTitle,
                shareEventName,
                shareUrl,
                shareImageUrl,
                new PlatformActionListener() {
                    // Only a completed share gives feedback; errors and cancels are silent.
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.ssdk_oks_share_completed));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                },
                null,
                false,
                false,
                false);
    }

}
