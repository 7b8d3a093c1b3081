/*
 * Backs the post editor's image grid with two view types: type 0 uses the add layout and type 1
 * shows a picked image with a type label and a delete button. The list starts with one default
 * bean. Only type 1 rows are bound. Deleting a row may append another default bean.
 */
package com.torvenia.eric.main.community.adapter

import android.widget.Checkable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvenia.eric.R
import com.torvenia.eric.common.click.getLastClickTime
import com.torvenia.eric.common.click.setLastClickTime
import com.torvenia.eric.main.community.bean.PostImageAddBean

//发帖界面
class PostImageAddAdapter : BaseMultiItemQuickAdapter<PostImageAddBean, BaseViewHolder>(ArrayList()) {
  
  init {
    addItemType(0, R.layout.item_post_edit_img_add)
    addItemType(1, R.layout.item_post_edit_img_added)
    addData(PostImageAddBean())
  }
  
  override fun convert(helper: BaseViewHolder, item: PostImageAddBean) {

    if (helper.itemViewType == 1) {
      Glide.with(mContext).load(item.path).dontAnimate().into(helper.getView<ImageView>(R.id.ivPostImg))
      val path = item.path
      // The suffix check ignores case, so "a.GIF" passes true to tvImgType. A null path or any
      // other ending passes false.
      if (path != null && path.endsWith("gif", true)) {
        helper.setGone(com.torvenia.esports.R.id.tvImgType, true)
      } else {
        helper.setGone(com.torvenia.esports.R.id.tvImgType, false)
      }
      
      val deleteView = helper.getView<ImageView>(com.torvenia.esports.R.id.ivDelete)
      deleteView.setOnClickListener {
        // ignore repeated clicks within one second
        val currentTimeMillis = System.currentTimeMillis()
        // A Checkable view is let through on every click. Any other view drops taps within 1000 ms
        // of the stored time.
        if (currentTimeMillis - deleteView.getLastClickTime() > 1000L || deleteView is Checkable) {
          deleteView.setLastClickTime(currentTimeMillis)
          // The position is read at click time, not captured at bind, so it reflects moves made
          // since binding.
          remove(helper.adapterPosition)
          // After the removal, a new default bean is appended when the last item is an image (type
          // 1). An empty list would make size-1 out of range.
          if (data[data.size-1].type == 1) {
            addData(PostImageAddBean())
          }
        }
      }
    }
  }
  
}
