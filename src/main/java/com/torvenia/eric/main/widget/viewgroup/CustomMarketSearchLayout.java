/*
 * A search bar row inflated from a layout resource, with a screening button and a search area in
 * one of two modes chosen by setEditTextVisiable. Passing true inflates a stub holding an editable
 * field. Its text is kept in result and sent to OnSearchListener on each change, on the keyboard
 * search action and on an icon tap. Passing false inflates a stub with a static hint text, and the
 * whole row then reports taps to OnSearchClickListener. The screening button asks
 * BaseDrawerListener to open a drawer for mDrawerPageType. Methods that touch the field or the
 * hint text need the matching mode set first.
 */
package com.torvenia.eric.main.widget.viewgroup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.R;
import com.torvenia.eric.main.base.listener.BaseDrawerListener;
import com.torvenia.eric.main.widget.edittext.HideEditText;

/**
 * 该类用于创建一个搜索的edittext，并且包括了一个筛选对应游戏皮肤的按钮
 */

public class CustomMarketSearchLayout extends LinearLayout
                                        implements View.OnClickListener{

    private Context context;
    TextView tvMarketHint;
    HideEditText etMarketHint;
    /**
     * Last text seen in the editable field. It stays null until the field first changes, so search
     * callbacks may receive null.
     */
    private String result;

    ViewStub vsMarketHint;
    ViewStub vsMarketEt;

    @BindView(R.id.ib_screening)
    TextView ibScreening;
    @BindView(R.id.iv_market_search)
    ImageView ivMarketSearch;
    @BindView(R.id.rl_market_search)
    RelativeLayout rlMarketSearch;

    private BaseDrawerListener mBaseDrawerListener;
    private int mDrawerPageType;
    private OnSearchClickListener mOnSearchClickListener;

    public CustomMarketSearchLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomMarketSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomMarketSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_market_search, this, true);
        // Binding must follow the inflate, because it looks up the three annotated views inside
        // the inflated layout.
        ButterKnife.bind(this,this);

        ibScreening.setOnClickListener(this);
    }

    //设置输入框是否可以显示
    public void setEditTextVisiable(boolean visiable){
        // Each branch returns early if its stub was already inflated, so a repeated call with the
        // same value does nothing; a ViewStub can only be inflated once.
        if (visiable){
            if (vsMarketEt != null){
                return;
            }
            vsMarketEt = (ViewStub) findViewById(R.id.vs_market_et);
            vsMarketEt.inflate();
            etMarketHint = (HideEditText) findViewById(R.id.et_market_hint);
            etMarketHint.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(etMarketHint, VISIBLE);

            etMarketHint.setOnClickListener(this);
            etMarketHint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    result = s.toString();
                    if (mOnSearchListener!=null){
                        mOnSearchListener.onSearchChanged(result);
                    }
                }
            });
            etMarketHint.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if(actionId == EditorInfo.IME_ACTION_SEARCH){
                        if (mOnSearchListener!=null){
                            mOnSearchListener.onSearchResult(result);
                        }
                    }
                    // Returning false leaves the editor action unconsumed, so the keyboard's
                    // default handling still runs.
                    return false;
                }
            });
            ivMarketSearch.setOnClickListener(this);
            // In field mode the row itself is made unclickable; searches go through the keyboard
            // action and the icon.
            rlMarketSearch.setClickable(false);
        }else {
            if (vsMarketHint != null){
                return;
            }
            vsMarketHint = (ViewStub) findViewById(R.id.vs_market_hint);
            vsMarketHint.inflate();
            tvMarketHint = (TextView) findViewById(R.id.tv_market_hint);
            tvMarketHint.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(tvMarketHint, VISIBLE);
            // In hint mode, taps on the row reach onClick as rl_market_search. The icon is made
            // unclickable so it does not consume them.
            rlMarketSearch.setOnClickListener(this);
            ivMarketSearch.setClickable(false);
        }
    }

    //设置筛选按键是否可以显示
    public void setScreeningVisiable(boolean visiable){
        if (visiable){
            ibScreening.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(ibScreening, VISIBLE);
        }else {
            ibScreening.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ibScreening, GONE);
        }
    }

    //设置搜索的名称
    public void setSearchResultName(String name){

        // Needs hint mode, since tvMarketHint exists only after setEditTextVisiable(false). An
        // empty name clears the text and shows the default search hint; null changes nothing.
        if(name==null) return;

        if("".equals(name)){
            tvMarketHint.setText(name);
            tvMarketHint.setHint(context.getResources().getString(R.string.market_search_hint));
        }else{
            tvMarketHint.setText(name);
        }

    }

    public void setSearchHint(String appId){
        // Needs field mode. An appId of exactly "570" picks one hint resource; any other value,
        // including null, picks the other.
        if("570".equals(appId)){
            etMarketHint.setHint(context.getResources().getString(R.string.market_search_hint_dota2));
        }else{
            etMarketHint.setHint(context.getResources().getString(R.string.market_search_hint_csgo));
        }

    }

    public void setHint(String hint){
        etMarketHint.setHint(hint);
    }

    @Override
	@Instrumented
    public void onClick(View v) {
		VdsAgent.onClick(this,v);
        // An icon tap submits result. A row tap goes to OnSearchClickListener, or to startActivity
        // when none is set. The screening button opens the drawer only if a drawer listener is
        // set.
        switch (v.getId()){
            case R.id.iv_market_search:
                if (mOnSearchListener!=null){
                    mOnSearchListener.onSearchResult(result);
                }
                break;
            case R.id.rl_market_search:
                if (mOnSearchClickListener!=null){
                    mOnSearchClickListener.onSearchClick(result);
                }else {
                    startActivity();
                }
                break;
            case R.id.ib_screening:
                if (mBaseDrawerListener!=null){
                    mBaseDrawerListener.openDrawer(mDrawerPageType);
                }
                break;
        }
    }

    private void startActivity(){
    }

    /**
     * Needs field mode, like setSearchHint and setHint.
     */
    public void setEditorAction(int imeOptions){
        etMarketHint.setImeOptions(imeOptions);
    }

    private OnSearchListener mOnSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener){
        mOnSearchListener = onSearchListener;
    }

    public interface  OnSearchListener{
        void onSearchChanged(String result);
        void onSearchResult(String result);
    }

    public interface OnSearchClickListener {
        void onSearchClick(String result);
    }


}
