/*
 * Bundles paging, a list of T and an InfoBean into one VPModel.
 */
package com.torvenia.eric.common.entity

data class BaseInfoListBean<T>(
        var paging: PageBean, var list: List<T>, var info: InfoBean
) : VPModel()
