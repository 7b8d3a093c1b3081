/*
 * Response model whose data holds the current user's expert profile: expert id, name, level,
 * expert flag, expert game types and whether it is followed. Level carries gold and integral
 * bounds plus current values, all plain longs defaulting to 0.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * 专家用户信息
 */
public class POExpertsUserBean extends VPModel {

    /**
     * Null until set; callers must check it before reading the profile.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Numeric fields default to 0 and is_follow to false when absent.
     */
    public static class DataBean {
        private int expert_id;
        private String name;
        private LevelBean level;
        /**
         * The expert flag is an int while the follow state is a boolean, so checks read them
         * differently.
         */
        private int is_expert;
        /**
         * Held as a single int, not a list.
         */
        private int expert_game_types;
        private boolean is_follow;

        /**
         * The getter keeps the field name, giving isIs_follow.
         */
        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public int getExpert_id() {
            return expert_id;
        }

        public void setExpert_id(int expert_id) {
            this.expert_id = expert_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public LevelBean getLevel() {
            return level;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        public int getIs_expert() {
            return is_expert;
        }

        public void setIs_expert(int is_expert) {
            this.is_expert = is_expert;
        }

        public int getExpert_game_types() {
            return expert_game_types;
        }

        public void setExpert_game_types(int expert_game_types) {
            this.expert_game_types = expert_game_types;
        }

        /**
         * Holds lower and upper bounds for gold and integral next to the current values; nothing
         * here checks that the current values lie inside the bounds.
         */
        public static class LevelBean {
            private long min_gold;
            private long max_gold;
            private long min_integral;
            private long max_integral;
            private long gold;
            private long integral;

            public long getMin_gold() {
                return min_gold;
            }

            public void setMin_gold(long min_gold) {
                this.min_gold = min_gold;
            }

            public long getMax_gold() {
                return max_gold;
            }

            public void setMax_gold(long max_gold) {
                this.max_gold = max_gold;
            }

            public long getMin_integral() {
                return min_integral;
            }

            public void setMin_integral(long min_integral) {
                this.min_integral = min_integral;
            }

            public long getMax_integral() {
                return max_integral;
            }

            public void setMax_integral(long max_integral) {
                this.max_integral = max_integral;
            }

            public long getGold() {
                return gold;
            }

            public void setGold(long gold) {
                this.gold = gold;
            }

            public long getIntegral() {
                return integral;
            }

            public void setIntegral(long integral) {
                this.integral = integral;
            }
        }
    }
}
