package com.torvenia.eric.main.inventory.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.torvenia.eric.R
import com.torvenia.eric.main.inventory.ui.activity.InventorySteamHistoryActivity

/**
 * Where the exchange entry leads while a Steam offer of the user is still pending: a dialog
 * saying the offer must be finished first, with a way to the exchange history.
 */
object ExchangeRouter {

    @JvmStatic
    fun showDialog(context: Context) {
        AlertDialog.Builder(context)
                .setMessage(R.string.inventory_exchange_offer_pending)
                .setNegativeButton(R.string.inventory_exchange_offer_pending_cancel, null)
                .setPositiveButton(R.string.inventory_exchange_offer_pending_view) { dialog, _ ->
                    dialog.dismiss()
                    InventorySteamHistoryActivity.start(context)
                }
                .show()
    }
}
