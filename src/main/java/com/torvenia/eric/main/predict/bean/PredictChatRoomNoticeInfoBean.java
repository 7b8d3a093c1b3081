/*
 * Response wrapper with one nested data object carrying the text. Both data and content are null
 * when the response omits them, so readers check data before calling getContent.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Notice pinned in the chat of a live match.
 */
public class PredictChatRoomNoticeInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
