/*
 * Nests the response as data, then prediction, then teams and option, each level its own holder. A
 * reader walks getData().getPrediction().getOption() and null-checks every step, because any
 * object missing from the response stays null. Limits arrive as Strings and are parsed before any
 * numeric comparison. Scores and the timestamp are primitives that default to 0 when missing.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Betting limits of one in-play option (gold "p" and diamond), with the prediction's current
 * status, scores, odds and timestamp.
 */
public class PredictGuessLimitEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Limits are text, so a stake is compared against them only after parsing. Compared as
         * Strings, "10" sorts before "9".
         */
        private String min_p;
        private String max_p;
        /**
         * The diamond limits use the same String form as the p limits, and each currency has its
         * own pair, so the two are checked separately.
         */
        private String min_diamond;
        private String max_diamond;
        private PredictionBean prediction;

        public String getMin_p() {
            return min_p;
        }

        public void setMin_p(String min_p) {
            this.min_p = min_p;
        }

        public String getMax_p() {
            return max_p;
        }

        public void setMax_p(String max_p) {
            this.max_p = max_p;
        }

        public String getMin_diamond() {
            return min_diamond;
        }

        public void setMin_diamond(String min_diamond) {
            this.min_diamond = min_diamond;
        }

        public String getMax_diamond() {
            return max_diamond;
        }

        public void setMax_diamond(String max_diamond) {
            this.max_diamond = max_diamond;
        }

        public PredictionBean getPrediction() {
            return prediction;
        }

        public void setPrediction(PredictionBean prediction) {
            this.prediction = prediction;
        }

        public static class PredictionBean {
            private String status;
            /**
             * timestamp is a long and reads as 0 when absent; this type does not fix its unit.
             */
            private long timestamp;
            private TeamsBean teams;
            private OptionBean option;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public TeamsBean getTeams() {
                return teams;
            }

            public void setTeams(TeamsBean teams) {
                this.teams = teams;
            }

            public OptionBean getOption() {
                return option;
            }

            public void setOption(OptionBean option) {
                this.option = option;
            }

            /**
             * left and right each wrap only a score. The two sides are reached through separate
             * getters rather than a list, so the field names fix which side is which.
             */
            public static class TeamsBean {
                private TeamBean left;
                private TeamBean right;

                public TeamBean getLeft() {
                    return left;
                }

                public void setLeft(TeamBean left) {
                    this.left = left;
                }

                public TeamBean getRight() {
                    return right;
                }

                public void setRight(TeamBean right) {
                    this.right = right;
                }

                public static class TeamBean {
                    /**
                     * A primitive int, so a missing score reads as 0, the same as a real 0.
                     */
                    private int score;

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                }

            }

            public static class OptionBean {
                private String id;
                /**
                 * odds is text like the limits. Odds "1.85" on a stake of 100 pay 185 only after
                 * both values are parsed.
                 */
                private String odds;
                /**
                 * disabled defaults to false when absent, so an option with no flag counts as
                 * enabled.
                 */
                private boolean disabled;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getOdds() {
                    return odds;
                }

                public void setOdds(String odds) {
                    this.odds = odds;
                }

                public boolean isDisabled() {
                    return disabled;
                }

                public void setDisabled(boolean disabled) {
                    this.disabled = disabled;
                }

            }

        }

    }

}
