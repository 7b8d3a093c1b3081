/*
 * Response model extending VPModel whose payload sits two levels deep: data holds captcha, which
 * carries a captcha id and an image address.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

public class CaptchaRefresh extends VPModel {
    /**
     * Stays null until set, so callers need a null check at each level of getData().getCaptcha()
     * before reading the id or url.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private CaptchaEntity captcha;

        public CaptchaEntity getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaEntity captcha) {
            this.captcha = captcha;
        }

        public static class CaptchaEntity {
            private String captcha_id;
            private String captcha_url;

            public String getCaptcha_id() {
                return captcha_id;
            }

            public void setCaptcha_id(String captcha_id) {
                this.captcha_id = captcha_id;
            }

            public String getCaptcha_url() {
                return captcha_url;
            }


            public void setCaptcha_url(String captcha_url) {
                this.captcha_url = captcha_url;
            }
        }
    }
}
