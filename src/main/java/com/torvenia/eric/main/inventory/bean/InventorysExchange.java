package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of a diamond conversion; its content is not read yet.
 */
public class InventorysExchange extends VPModel {
}
