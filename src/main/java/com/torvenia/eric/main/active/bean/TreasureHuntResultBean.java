package com.torvenia.eric.main.active.bean;

/**
 * Result of a treasure-hunt draw sent by the H5 page, to be shared as an image card.
 */
public class TreasureHuntResultBean {
}
