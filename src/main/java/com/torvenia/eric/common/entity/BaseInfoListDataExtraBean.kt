package com.torvenia.eric.common.entity

/**
 * 带paging数据集合，extra_param
 */
data class BaseInfoListDataExtraBean<T, K>(
    var paging: PageBean,
    var data: List<T>,
    var extra_param: K,
    var info: InfoBean
) : VPModel()
