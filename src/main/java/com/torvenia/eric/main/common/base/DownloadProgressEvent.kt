package com.torvenia.eric.main.common.base

/**
 * Progress of the app update download for the update dialog's button.
 *
 * @param status 0 downloading, 1 finished (filePath is the downloaded file), -1 failed (filePath
 * is the address to open instead)
 * @param progress percent, 0..100
 * @param text text of the progress button (e.g. "45%")
 */
class DownloadProgressEvent(
    val status: Int,
    val progress: Float,
    val text: String?,
    val filePath: String?
) {
    /** The same text, under the name the main screen reads. */
    val progressText: String?
        get() = text
}
