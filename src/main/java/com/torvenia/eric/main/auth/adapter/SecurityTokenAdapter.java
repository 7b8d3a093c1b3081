/*
 * Shows saved security tokens, one row per GreenSecurityToken, each with an unbind action, a
 * serial-number dialog and a timed progress bar. One countdownTime is shared by all rows and
 * applied whenever a row is bound. Unbinding first requires DialogUtils.isNeedGoLogin to report
 * false and calls presenter.onUnbindClicked. A token owned by the stored uid opens an unbind
 * dialog whose confirmation calls presenter.unbindGuard; a token owned by anyone else opens a
 * sign-out dialog.
 */
package com.torvenia.eric.main.auth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.vp.moes.greendao.GreenSecurityToken;
import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.presenter.SecurityPresenter;
import com.torvenia.eric.main.widget.progressbar.CustomTimingProgressBar;
import com.torvenia.eric.utils.DialogUtils;
import com.torvenia.eric.utils.sp.SPUtils;

import java.util.ArrayList;

public class SecurityTokenAdapter extends BaseQuickAdapter<GreenSecurityToken, BaseViewHolder> {
    private Context context;
    private SecurityPresenter presenter;
    /**
     * Starts at 0 until setCountdownTime is called, and is pushed into every row's progress bar.
     */
    private int countdownTime;

    public SecurityTokenAdapter(Context context, SecurityPresenter presenter){
        // Starts with an empty list; rows come from data supplied later.
        super(R.layout.layout_token_item, new ArrayList<>());
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, GreenSecurityToken item) {
        bindToken(helper, item);
    }

    /**
     * Rebinds every row so each progress bar picks up the new time.
     */
    public void setCountdownTime(int time) {
        countdownTime = time;
        notifyDataSetChanged();
    }

    protected void bindToken(BaseViewHolder helper, GreenSecurityToken item) {
        // A phone number takes precedence and is shown as "<stored area code>-<phone>"; otherwise
        // the email is shown.
        if(!TextUtils.isEmpty(item.getPhone())){
            helper.setText(R.id.tv_email, SPUtils.getString("current_area_tel_code")+"-"+item.getPhone());
        }else{
            helper.setText(R.id.tv_email, item.getEmail());
        }
        helper.getView(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!DialogUtils.isNeedGoLogin(context)) {
                    presenter.onUnbindClicked();
                    String uid = SPUtils.getString("uid", "");
                    // Only the signed-in user's own token can be unbound; a mismatched uid shows
                    // the sign-out dialog instead.
                    if (uid.equals(item.getUid())) {
                        DialogUtils.showUnbindDialog(context, item, new DialogUtils.BindDelegate() {
                            @Override
                            public void onUnbind(GreenSecurityToken token) {
                                // Subtracts header rows so the position indexes the data list; for
                                // example, layout position 3 with one header gives 2.
                                int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                                // The code is read from the row's progress bar when the user
                                // confirms, not when the row was bound.
                                String code = ((CustomTimingProgressBar) helper.getView(R.id.pb)).getCode();
                                presenter.unbindGuard(code, token, position);
                            }
                        });
                    }else{
                        DialogUtils.showLoginOutDialog(context,false);
                    }
                }
            }
        });

        helper.getView(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogUtils.showSerialNumberDialog(context, item);
            }
        });

        CustomTimingProgressBar pb = helper.getView(R.id.pb);
        // The progress bar receives the token's secret along with the shared countdown time.
        pb.setSecret(item.getSecret());
        pb.setTime(countdownTime);
    }
}
