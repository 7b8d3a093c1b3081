/*
 * Wraps a ListWrapperBean of T as its data, with no paging field.
 */
package com.torvenia.eric.common.entity

data class BaseImDataBean<T>(var data: ListWrapperBean<T>) : VPModel()
