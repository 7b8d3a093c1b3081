package com.torvenia.eric.main.inventory.bean;

/**
 * Body of the Steam cookie status query; no screen builds it yet.
 */
public class ConvertStatusParams {
}
