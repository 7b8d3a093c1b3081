/*
 * Binds each country entry to one item_station_tel_code row that shows the name and the code side
 * by side.
 */
package com.torvenia.eric.main.auth.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenia.eric.R;
import com.torvenia.eric.main.auth.bean.StationInfoBean;

/**
 * Country list row: the country name and its dialling code.
 */
public class StationTelCodeAdapter extends BaseQuickAdapter<StationInfoBean, BaseViewHolder> {

    public StationTelCodeAdapter() {
        super(R.layout.item_station_tel_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, StationInfoBean item) {
        helper.setText(R.id.tvStationName, item.getCountry());
        // The code is stored without a plus sign, so "86" is shown as "+86".
        helper.setText(R.id.tvStationTelCode, "+" + item.getPhone_code());
    }
}
