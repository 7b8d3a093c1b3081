/*
 * Holds the list of accessory date sets returned in a response body, exposed through a plain
 * getter and setter.
 */
package com.torvenia.eric.main.inventory.bean;

import java.util.List;

public class AccessoryBody {

    private List<AccessoryDateSet> list;

    public List<AccessoryDateSet> getList() {
        return list;
    }

    public void setList(List<AccessoryDateSet> list) {
        this.list = list;
    }
}
