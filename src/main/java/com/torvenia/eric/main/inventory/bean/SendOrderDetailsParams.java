package com.torvenia.eric.main.inventory.bean;

/**
 * Body of the request that sends a mall order as a Steam offer; no screen builds it yet.
 */
public class SendOrderDetailsParams {
}
