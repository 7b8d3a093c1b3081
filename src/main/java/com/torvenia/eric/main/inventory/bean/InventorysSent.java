package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of an offer conversion; its content is not read yet.
 */
public class InventorysSent extends VPModel {
}
