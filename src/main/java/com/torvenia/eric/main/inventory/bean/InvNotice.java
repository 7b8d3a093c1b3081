package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Inventory notice reply; its content is not read yet.
 */
public class InvNotice extends VPModel {
}
