/*
 * Gson type for reading an InventorysSteam item from bridge JSON.
 */
package com.torvenia.eric.main.market.ui.fragment

import com.google.gson.reflect.TypeToken
import com.torvenia.eric.main.inventory.bean.InventorysSteam

class InventorysSteamType : TypeToken<InventorysSteam>()
