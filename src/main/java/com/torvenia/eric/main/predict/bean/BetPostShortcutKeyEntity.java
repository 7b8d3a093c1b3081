/*
 * The shortcut keys are nested two levels deep: the top splits them by betting mode (parimutuel
 * and fixed), and each mode splits them by currency (gold and diamond). Each currency carries four
 * option slots. All values are Strings, so an amount is carried exactly as text, and any number
 * formatting or validation is left to other code. The same four-slot shape repeats in four
 * separate leaf classes, so a change to the slots has to be made in each of them.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Request body that saves the user's shortcut amount keys (same shape as the loaded keys).
 */
public class BetPostShortcutKeyEntity {
    /**
     * Either mode may be left null, and nothing here fills in defaults, so a body built without
     * one mode carries no keys for it.
     */
    private ParimutuelBean parimutuel;
    private FixedBean fixed;

    public ParimutuelBean getParimutuel() {
        return parimutuel;
    }

    public void setParimutuel(ParimutuelBean parimutuel) {
        this.parimutuel = parimutuel;
    }

    public FixedBean getFixed() {
        return fixed;
    }

    public void setFixed(FixedBean fixed) {
        this.fixed = fixed;
    }

    /**
     * Keys for the parimutuel mode, with one leaf object per currency; either leaf may be null.
     */
    public static class ParimutuelBean {
        private GoldBean gold;
        private DiamondBean diamond;

        public GoldBean getGold() {
            return gold;
        }

        public void setGold(GoldBean gold) {
            this.gold = gold;
        }

        public DiamondBean getDiamond() {
            return diamond;
        }

        public void setDiamond(DiamondBean diamond) {
            this.diamond = diamond;
        }

        /**
         * Four gold slots, option1 to option4, kept as text; the slot number is the only position
         * information a value has.
         */
        public static class GoldBean {
            private String option1;
            private String option2;
            private String option3;
            private String option4;

            public String getOption1() {
                return option1;
            }

            public void setOption1(String option1) {
                this.option1 = option1;
            }

            public String getOption2() {
                return option2;
            }

            public void setOption2(String option2) {
                this.option2 = option2;
            }

            public String getOption3() {
                return option3;
            }

            public void setOption3(String option3) {
                this.option3 = option3;
            }

            public String getOption4() {
                return option4;
            }

            public void setOption4(String option4) {
                this.option4 = option4;
            }

        }

        /**
         * It has the same four text slots as GoldBean but is a distinct type, so values must be
         * copied slot by slot between the two.
         */
        public static class DiamondBean {
            private String option1;
            private String option2;
            private String option3;
            private String option4;

            public String getOption1() {
                return option1;
            }

            public void setOption1(String option1) {
                this.option1 = option1;
            }

            public String getOption2() {
                return option2;
            }

            public void setOption2(String option2) {
                this.option2 = option2;
            }

            public String getOption3() {
                return option3;
            }

            public void setOption3(String option3) {
                this.option3 = option3;
            }

            public String getOption4() {
                return option4;
            }

            public void setOption4(String option4) {
                this.option4 = option4;
            }

        }

    }

    /**
     * Keys for the fixed mode, built from its own leaf classes GoldBeanX and DiamondBeanX rather
     * than the parimutuel ones.
     */
    public static class FixedBean {
        private GoldBeanX gold;
        private DiamondBeanX diamond;

        public GoldBeanX getGold() {
            return gold;
        }

        public void setGold(GoldBeanX gold) {
            this.gold = gold;
        }

        public DiamondBeanX getDiamond() {
            return diamond;
        }

        public void setDiamond(DiamondBeanX diamond) {
            this.diamond = diamond;
        }

        /**
         * It has the same four option slots as GoldBean under a different type name, so instances
         * of the two are not interchangeable in setters.
         */
        public static class GoldBeanX {
            private String option1;
            private String option2;
            private String option3;
            private String option4;

            public String getOption1() {
                return option1;
            }

            public void setOption1(String option1) {
                this.option1 = option1;
            }

            public String getOption2() {
                return option2;
            }

            public void setOption2(String option2) {
                this.option2 = option2;
            }

            public String getOption3() {
                return option3;
            }

            public void setOption3(String option3) {
                this.option3 = option3;
            }

            public String getOption4() {
                return option4;
            }

            public void setOption4(String option4) {
                this.option4 = option4;
            }

        }

        /**
         * The diamond counterpart of GoldBeanX, with the same four text slots; a null slot is
         * stored and returned as null.
         */
        public static class DiamondBeanX {
            private String option1;
            private String option2;
            private String option3;
            private String option4;

            public String getOption1() {
                return option1;
            }

            public void setOption1(String option1) {
                this.option1 = option1;
            }

            public String getOption2() {
                return option2;
            }

            public void setOption2(String option2) {
                this.option2 = option2;
            }

            public String getOption3() {
                return option3;
            }

            public void setOption3(String option3) {
                this.option3 = option3;
            }

            public String getOption4() {
                return option4;
            }

            public void setOption4(String option4) {
                this.option4 = option4;
            }

        }

    }

}
