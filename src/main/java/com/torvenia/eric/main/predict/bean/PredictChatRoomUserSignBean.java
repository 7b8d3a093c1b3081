/*
 * Response wrapper with one nested data object holding sign. data is null when the response has no
 * data object, and sign is null when its key is absent.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * The user's default signature in the live chat.
 */
public class PredictChatRoomUserSignBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

    }

}
