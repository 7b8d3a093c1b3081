package com.torvenia.eric.main.inventory.event

/**
 * The Steam account settings changed (trade link, API key ...); the Steam inventory is loaded
 * again.
 */
class VPStockSteamSettingEvent
