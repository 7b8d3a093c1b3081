package com.torvenia.eric.main.mine.bean;

/**
 * Request body for exchanging diamonds for inventory items.
 */
public class DiamondExchangeParamBean {
}
