package com.torvenia.eric.main.opinion.bean

/**
 * One signed expert in the all-signed-experts list. lasting_success holds one digit per recent
 * result, 1 for a win.
 */
data class Data(
        val id: String,
        val name: String,
        val vp_avatar: String,
        val accuracy_rate: String,
        val lasting_success: String
)
