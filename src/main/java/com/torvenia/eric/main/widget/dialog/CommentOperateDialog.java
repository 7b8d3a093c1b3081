package com.torvenia.eric.main.widget.dialog;

/**
 * Confirmation of a comment operation (report, block, delete); the dialogs themselves are built
 * by CommentDialogHelper.
 */
public class CommentOperateDialog {

    /** The user confirmed the operation. */
    public interface OnConfirmClickListener {
        void onClick();
    }
}
