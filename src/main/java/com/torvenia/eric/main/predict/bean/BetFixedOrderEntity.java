/*
 * Adds no fields or methods, so it holds only what VPModel declares.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;

public class BetFixedOrderEntity extends VPModel {
}
