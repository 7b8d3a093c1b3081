package com.torvenia.eric.common.entity

/**
 * The list object inside BaseImDataBean's data: {"data": {"list": [...]}}.
 */
data class ListWrapperBean<T>(var list: List<T>?)
