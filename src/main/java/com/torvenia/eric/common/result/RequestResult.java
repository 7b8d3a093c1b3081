/*
 * Only a holder for the ResultState enum; the outer class has no members.
 */
package com.torvenia.eric.common.result;

/**
 * Outcome of a request as events report it.
 */
public class RequestResult {
    public enum ResultState {SUCCESS, FAIL, NORMAL}
}
