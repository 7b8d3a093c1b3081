package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of a Dota 2 offer deposit or withdrawal; its content is not read yet.
 */
public class SteamOfferDeposit extends VPModel {
}
