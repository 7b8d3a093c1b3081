package com.torvenia.eric.main.inventory.event

/**
 * Opens (flag false) or closes (flag true) the inventory page's offer drawer.
 */
class InventoryDrawerEvent(val flag: Boolean)
