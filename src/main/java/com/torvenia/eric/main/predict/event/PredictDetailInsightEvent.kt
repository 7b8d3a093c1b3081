/*
 * Holds a schedule_id string and a non-null InsightLockEntity, both read-only and fixed at
 * construction.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event
import com.torvenia.eric.main.predict.bean.InsightLockEntity

class PredictDetailInsightEvent(
        val schedule_id: String,
        val bean: InsightLockEntity
) : Event()
