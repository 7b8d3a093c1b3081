/*
 * Shows the history of one chat room, identified by the roll id from its arguments, in a
 * RecyclerView. The list is set up in initViews, but the first page of history is fetched only on
 * lazy init and scrolled to its newest entry. Taps and long taps on a nickname post a
 * PredictLivingAtUserEvent, which the host activity turns into an @-mention. sendMessage rejects
 * blank text and otherwise only shows a "not available" toast.
 */
package com.torvenia.eric.main.predict.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenia.eric.R
import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.entity.BaseImDataBean
import com.torvenia.eric.main.base.fragment.BaseFragment
import com.torvenia.eric.main.predict.adapter.PredictLivingChatRoomAdapter
import com.torvenia.eric.main.predict.bean.ChatRecordBean
import com.torvenia.eric.main.predict.event.PredictLivingAtUserEvent
import com.torvenia.eric.main.predict.utils.SpanFactory
import com.torvenia.eric.network.newProtocol.Api2Subscriber
import com.torvenia.eric.rxmethod.ApiError
import com.torvenia.eric.utils.toast.ToastUtils
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Chat tab of the live detail screen: the message history of the match's chat room. The app has
 * no chat connection here, so sending tells the user it is not available.
 */
class PredictLivingChatFragment : BaseFragment(), PredictLivingChatRoomAdapter.PredictChatRoomItemListener {

    /**
     * An empty string if the argument is missing; that value is still used for the history
     * request.
     */
    private val rollId by lazy { arguments?.getString("roll_id") ?: "" }

    private val adapter by lazy { PredictLivingChatRoomAdapter(this) }

    // the chat has no input panel of its own; the activity's emoji dialog is used instead
    private val inputPanelShown = false

    override fun getContentViewId(): Int {
        return R.layout.fragment_predict_living_chat
    }

    override fun initViews() {
        val rv = rootView.findViewById<RecyclerView>(R.id.rvChat)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadHistory()
    }

    private fun loadHistory() {
        // Only page 1 of the history is requested, and no more pages are fetched.
        ApiManager.getGoApi().getLivingChatRoomHistoryData(rollId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Api2Subscriber<Response<BaseImDataBean<ChatRecordBean>>>() {
                    override fun onSuccess(response: Response<BaseImDataBean<ChatRecordBean>>, code: Int) {
                        // The response can come back after the fragment is detached, when rootView
                        // must not be touched.
                        if (!isAdded) return
                        // A missing body or list clears the adapter with an empty list.
                        adapter.setNewData(response.body()?.data?.list ?: emptyList())
                        if (adapter.itemCount > 0) {
                            // Jumps to the last item, the newest message, as long as the list is
                            // not empty.
                            rootView.findViewById<RecyclerView>(R.id.rvChat).scrollToPosition(adapter.itemCount - 1)
                        }
                    }

                    // On failure, whatever the list already shows stays as it is.
                    override fun onFail(error: ApiError) {
                    }
                })
    }

    fun isInputPanelShown(): Boolean = inputPanelShown

    fun sendMessage(content: String) {
        // Blank text, such as "   ", is dropped silently; anything else only shows the toast.
        if (content.isBlank()) return
        ToastUtils.showToast(context, getString(R.string.predict_living_chat_not_available))
    }

    override fun onClickNickName(item: ChatRecordBean) {
        val event = PredictLivingAtUserEvent()
        // A null account id or nickname is passed as "", so the event always carries a user.
        event.user = SpanFactory.User(item.account_id ?: "", item.account_nick ?: "")
        ApiManager.getEventBus().post(event)
    }

    override fun onLongClickNickName(item: ChatRecordBean) {
        // A long press does the same as a tap: it posts the mention event.
        onClickNickName(item)
    }

    companion object {
        @JvmStatic
        fun newInstance(rollId: String): PredictLivingChatFragment {
            return PredictLivingChatFragment().apply {
                arguments = Bundle().apply { putString("roll_id", rollId) }
            }
        }
    }
}
