/*
 * String constants: key names for item arguments, and the string values the item type argument can
 * take.
 */
package com.torvenia.eric.main.inventory.ui.fragment

const val ARG_ITEM_TYPE = "item_type"
const val ITEM_TYPE_DOTA2 = "570"
const val ITEM_TYPE_CSGO = "730"
const val ITEM_TYPE_PUBG = "57808"
const val ITEM_TYPE_DIB = "65033"

const val ARG_ITEM_CURRENT_INDEX = "current_index"

const val ARG_ITEM_GAME_TYPE = "arg_item_game_type"
const val ARG_ITEM_H5_POSITION = "arg_item_h5_position"
