/*
 * Pairs a generic payload of type T with its paging info as a VPModel.
 */
package com.torvenia.eric.common.entity

data class BaseDataBean<T>(var paging: PageBean, var data: T) : VPModel()
