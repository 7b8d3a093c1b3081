package com.torvenia.eric.main.market.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Item filter options reply; its content is not read yet.
 */
public class FilterItem extends VPModel {
}
