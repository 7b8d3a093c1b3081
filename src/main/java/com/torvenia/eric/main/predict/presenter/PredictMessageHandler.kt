/*
 * Turns each prediction socket message into JSON text, either by reading the first argument as is
 * or, when it contains "B64:", by stripping that marker, Base64-decoding it and unpacking
 * MessagePack. The text is parsed once to read its type. For "schedules_count" the same text is
 * parsed again as a count and handed to ScheduleCountRunnable on the main thread. Any decode or
 * parse failure is printed and the message is dropped.
 */
package com.torvenia.eric.main.predict.presenter

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.main.predict.bean.BetSocketCount
import com.torvenia.eric.main.predict.bean.BetSocketType
import com.torvenia.eric.main.predict.bean.SocketUtils
import com.torvenia.eric.utils.Logger
import io.socket.emitter.Emitter
import org.msgpack.core.MessagePack

object PredictMessageHandler: Emitter.Listener {
    val TAG = "BetFixedPresenter"

    override fun call(vararg arg: Any) {
        // getOrNull stops this log from throwing when no argument arrives, because the empty check
        // comes after it.
        Logger.d(TAG, "ioSocket.PREDICT_SOCKET_MSG : ${arg.getOrNull(0)}")
        if (arg.isEmpty())
            return
        try {
            var data = ""
            var b64 = false
            // Payloads prefixed with "B64:" are Base64-encoded MessagePack
            if (arg[0].toString().contains("B64:")) {
                // Every "B64:" occurrence is removed before decoding, not just a leading one.
                val unpacker = MessagePack.newDefaultUnpacker(Base64.decode(arg[0].toString().replace("B64:", ""), Base64.DEFAULT))
                data = unpacker.unpackValue().toString()
                data = SocketUtils.replaceNumberKey(data)
                unpacker.close()
                Logger.d(TAG, "ioSocket.PREDICT_SOCKET_MSG 解析后 : $data")
                // b64 picks the wrapper classes below, whose payload is read from their data
                // field.
                b64 = true
            } else {
                data = arg[0].toString()
            }

            // A null result from either branch skips the message through the let below.
            val fixedData = if (b64){
                val socketType = ApiManager.getGson().fromJson(data, SocketUtils.SocketB64Type::class.java)
                socketType.data
            }else{
                ApiManager.getGson().fromJson(data, BetSocketType::class.java)
            }

            fixedData?.let {

                if (!it.type.isNullOrEmpty()) {
                    if ("schedules_count" == fixedData.type) {
                        var count = if (b64){
                            val countType = ApiManager.getGson().fromJson(data, SocketUtils.SocketB64Count::class.java)
                            countType.data
                        }else{
                            ApiManager.getGson().fromJson(data, BetSocketCount::class.java)
                        }
                        // Posting to the main looper runs the count handling on the UI thread
                        // instead of the calling thread.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(ScheduleCountRunnable(count))
                    }
                }
            }
        } catch (e:Exception){e.printStackTrace()}
    }
}
