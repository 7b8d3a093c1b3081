package com.torvenia.eric.main.opinion.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * One page of signed experts.
 */
data class OpinionsAllSignMasterBean(val data: List<Data>) : VPModel()
