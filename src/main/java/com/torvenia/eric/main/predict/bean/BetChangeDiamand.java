package com.torvenia.eric.main.predict.bean;

/**
 * Result of exchanging diamonds from the prediction screen: data.message is shown to the user.
 */
public class BetChangeDiamand {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

}
