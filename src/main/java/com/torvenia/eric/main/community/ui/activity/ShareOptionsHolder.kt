package com.torvenia.eric.main.community.ui.activity

import com.torvenia.eric.main.community.bean.PostBean

/**
 * What the share sheet of a post acts on: the screen and the post shown.
 */
class ShareOptionsHolder(val activity: PostDetailActivity, val bean: PostBean)
