/*
 * Shows a BetEarningsGroupFragment for one of two bet categories and lets the user switch category
 * from a popup on the toolbar title. start passes a category position and a child position;
 * initView fills the two titles, reads both extras, sets up the toolbar and loads the first
 * fragment into the container. Tapping the title opens MinePredictPopupWindow at the current
 * position, and choosing an entry stores the new position, replaces the shown fragment with a
 * fresh one and updates the title. The arrow on the title shows open while the popup is up and
 * closed once it is dismissed.
 */
package com.torvenia.eric.main.predict.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.predict.ui.fragment.BetEarningsGroupFragment;
import com.torvenia.eric.main.widget.popupwindow.MinePredictPopupWindow;
import com.torvenia.esports.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class BetEarningsActivity extends BaseActivity implements View.OnClickListener {

    /* tag */
    public static final String TAG16 = "BetEarningsActivity";

    /* 用于标记 */
    public static final String EXTRA_POSITION = "POSITION";
    public static final String EXTRA_CHILD_POSITION = "CHILD_POSITION";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LIVE = 1;

    public static final int STATE_ALL = 0;
    public static final int STATE_ONGOING = 1;
    public static final int STATE_FINISHED = 2;

    /* UI */
    @BindView(R.id.toolbar_left_imagebtn_back)
    ImageButton mMenuIconDefault; //返回按钮
    @BindView(R.id.toolbar_middle_title)
    TextView mToolTitle; //标题

    /* 下拉PopupWindow */
    private List<String> titles = new ArrayList<>();
    /**
     * Index into titles: 0 for the normal title, 1 for the live one; any other value makes
     * titles.get throw in initToolbar.
     */
    private int position = 0; //位置记录
    /**
     * Read only from the intent and passed unchanged to every fragment created here.
     */
    private int childPosition = 0;

    /* 在其他的界面添加该界面的时候，需要把参数带给来 */
    public static void start(Context context, int position, int childPosition) {
        Intent intent = new Intent(context, BetEarningsActivity.class);
        intent.putExtra(BetEarningsActivity.EXTRA_POSITION, position);
        intent.putExtra(BetEarningsActivity.EXTRA_CHILD_POSITION, childPosition);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.torvenia.eric.R.layout.fragment_competition_main;
    }

    @Override
    protected void initView() {
        // titles must be filled before initToolbar indexes it with position.
        titles.add(getString(com.torvenia.eric.R.string.mine_bet_title_normal));
        titles.add(getString(com.torvenia.eric.R.string.mine_bet_title_live));

        readExtras();
        initToolbar();
        addFirstFragment();
    }

    private void readExtras() {
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        childPosition = getIntent().getIntExtra(EXTRA_CHILD_POSITION, 0);
    }

    /**
     * 控制切换Fragment
     */
    public void switchFragment(int position) {
        // The new fragment takes the chosen position but keeps the childPosition from the intent.
        BetEarningsGroupFragment fragment = BetEarningsGroupFragment.newInstance(position, childPosition);
        SupportFragment currentFragment = findFragment(BetEarningsGroupFragment.class);
        // If no group fragment is found, nothing is replaced and the new instance is dropped.
        if (currentFragment != null) {
            // false keeps the replacement off the back stack.
            currentFragment.replaceFragment(fragment, false);
        }
    }

    /**
     * Adds the first fragment.
     */
    private void addFirstFragment() {
        // The root fragment starts at the position from the intent, so readExtras must run
        // first.
        loadRootFragment(com.torvenia.eric.R.id.fl_container, BetEarningsGroupFragment.newInstance(position, childPosition), false, false);
    }

    /**
     * 设置Toolbar
     */
    private void initToolbar() {
        mToolTitle.setText(titles.get(position));
        /* 设置标题的点击事件，就是弹出PopupWindow */
        mToolTitle.setOnClickListener(this);
        setArrowIcon(false);

        mMenuIconDefault.setVisibility(View.VISIBLE);
        // Title and back button share this activity's onClick, which tells them apart by view id.
        mMenuIconDefault.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Case ids come from com.torvenia.esports.R, the same ids bound to mToolTitle and
        // mMenuIconDefault.
        switch (v.getId()) {
            case R.id.toolbar_middle_title:
                showSortPopup(v);
                /* 埋点 */
                AnalyticsTracker.onEvent("Predictions_GameType_ResetBtn_Click");
                break;

            case R.id.toolbar_left_imagebtn_back: //返回按钮
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 设置箭头显示
     */
    private void setArrowIcon(boolean isOpen) {
        // ic_main_close is shown while the popup is open and ic_main_open otherwise.
        Drawable drawable = ContextCompat.getDrawable(this,
                isOpen ? com.torvenia.eric.R.mipmap.ic_main_close : com.torvenia.eric.R.mipmap.ic_main_open);
        /* 这一步必须要做,否则不会显示. */
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Compound drawable slots are left, top, right, bottom, so the arrow sits to the right of
        // the title text.
        mToolTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 弹出排序PopupWindow
     */
    private void showSortPopup(View view) {
        // The popup gets the titles and current position; the callback's position parameter hides
        // the field, hence the qualified BetEarningsActivity.this.position.
        MinePredictPopupWindow minePredictPopupWindow =
                new MinePredictPopupWindow(this, titles, position, new MinePredictPopupWindow.OnSortListener() {
                    @Override
                    public void onSortClick(int position) {
                        // The field is updated first so switchFragment, the title text and the
                        // next popup all use the new index; choosing 1 builds a fragment for
                        // position 1 and shows titles.get(1).
                        BetEarningsActivity.this.position = position;
                        switchFragment(BetEarningsActivity.this.position);
                        mToolTitle.setText(titles.get(BetEarningsActivity.this.position));
                    }
                });
        minePredictPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the arrow returns to its closed icon.
                setArrowIcon(false);
            }
        });
        minePredictPopupWindow.showPopupWindow(view);
        // Set after showing, so the arrow flips open only once the popup is up.
        setArrowIcon(true);
    }

}
