/*
 * Models one e-sports expert's profile for Gson: identity, follow and ownership state, tags,
 * accuracy figures and a recent-results record under a single data object. Flags arrive as strings
 * compared with yes, counts and rates arrive as text, and the colour arrives as a hex string, so
 * each needs its own conversion before use. Missing keys leave strings and lists null and ints 0.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * An e-sports expert's profile and record.
 */
public class OpinionMasterDetailBean extends VPModel {
    /**
     * Null when the response has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * Game type as an integer; 0 when absent.
         */
        private int game_type;
        private String name;
        private String vp_avatar;
        private String desc;
        /**
         * Fan count is text here, unlike the integer fan count on the sports expert.
         */
        private String fans_num;
        private String signed_tag;
        /**
         * A colour string such as #ff5c3a, for Color.parseColor.
         */
        private String color;
        /**
         * "yes" when the user follows the expert.
         */
        private String is_followed;
        /**
         * "yes" when this is the user's own profile.
         */
        private String is_owe;
        /**
         * Tag strings in response order; null when absent.
         */
        private List<String> tags;
        private String accuracy_label;
        /**
         * The accuracy figures are kept as sent text; none is parsed here.
         */
        private String accuracy_rate_ten;
        private String accuracy_rate_history;
        private String lasting_expert_success;
        private String tips;
        /**
         * Integer total, 0 when absent.
         */
        private int total;
        /**
         * One digit per recent result, 1 for a win.
         */
        private String lately_result_ten;
        /**
         * Odds strings for recent results, kept as sent.
         */
        private List<String> lately_result_odds;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVp_avatar() {
            return vp_avatar;
        }

        public void setVp_avatar(String vp_avatar) {
            this.vp_avatar = vp_avatar;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getSigned_tag() {
            return signed_tag;
        }

        public void setSigned_tag(String signed_tag) {
            this.signed_tag = signed_tag;
        }

        public String getColor() {
            return color;
        }

        /**
         * Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
         * value without the leading #, so a stored colour should be checked or caught.
         */
        public void setColor(String color) {
            this.color = color;
        }

        /**
         * Compare with "yes".equals(...) rather than the reverse, so a null value from a missing
         * key reads as not followed.
         */
        public String getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(String is_followed) {
            this.is_followed = is_followed;
        }

        /**
         * Same string test as is_followed: only "yes" marks the viewer's own profile.
         */
        public String getIs_owe() {
            return is_owe;
        }

        public void setIs_owe(String is_owe) {
            this.is_owe = is_owe;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getAccuracy_label() {
            return accuracy_label;
        }

        public void setAccuracy_label(String accuracy_label) {
            this.accuracy_label = accuracy_label;
        }

        public String getAccuracy_rate_ten() {
            return accuracy_rate_ten;
        }

        public void setAccuracy_rate_ten(String accuracy_rate_ten) {
            this.accuracy_rate_ten = accuracy_rate_ten;
        }

        public String getAccuracy_rate_history() {
            return accuracy_rate_history;
        }

        public void setAccuracy_rate_history(String accuracy_rate_history) {
            this.accuracy_rate_history = accuracy_rate_history;
        }

        public String getLasting_expert_success() {
            return lasting_expert_success;
        }

        public void setLasting_expert_success(String lasting_expert_success) {
            this.lasting_expert_success = lasting_expert_success;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Example: "1101" reads win, win, not a win, win, and its length, 4, is the number of
         * results present.
         */
        public String getLately_result_ten() {
            return lately_result_ten;
        }

        public void setLately_result_ten(String lately_result_ten) {
            this.lately_result_ten = lately_result_ten;
        }

        public List<String> getLately_result_odds() {
            return lately_result_odds;
        }

        public void setLately_result_odds(List<String> lately_result_odds) {
            this.lately_result_odds = lately_result_odds;
        }
    }
}
