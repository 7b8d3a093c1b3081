/*
 * Event carrying one local string value, built on top of ValueHolder.
 */
package com.torvenia.eric.main.common.base

class AdLocalEvent(val local: String) : ValueHolder(){
}
