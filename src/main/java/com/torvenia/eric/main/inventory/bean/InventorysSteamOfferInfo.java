package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Steam offer info reply; its content is not read yet.
 */
public class InventorysSteamOfferInfo extends VPModel {
}
