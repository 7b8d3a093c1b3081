/*
 * Empty base type; Bet.ListEntity extends it so rows fit a List<BaseBet>.
 */
package com.torvenia.eric.main.predict.bean;

public class BaseBet {

}
