package com.torvenia.eric.main.market.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of the Steam API key check; the screen only needs to know it succeeded.
 */
public class CheckApiKeyEntity extends VPModel {
}
