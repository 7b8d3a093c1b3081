/*
 * Two string constants for the sort direction, one descending, one ascending.
 */
package com.torvenia.eric.main.inventory.ui.fragment

/**
 * 'asc' || 'desc'
 *
 */
const val SORT_DESC = "desc"
const val SORT_ASC = "asc"
