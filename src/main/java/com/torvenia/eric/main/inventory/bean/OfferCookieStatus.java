package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Steam cookie status reply; its content is not read yet.
 */
public class OfferCookieStatus extends VPModel {
}
