/*
 * Carries a nullable OptionBean nested inside BetFixedListEntity's data, so receivers must handle
 * null.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event
import com.torvenia.eric.main.predict.bean.BetFixedListEntity

class PredictLivingDoingEvent(
        var optionBean: BetFixedListEntity.DataBean.PredictionsBean.OptionBean?) : Event()
