/*
 * Models a two-team statistics response: a VPModel subclass holding DataBean, whose TeamBean
 * splits into LeftBean and RightBean. Each side stores wins, first_blood and ten_kills as strings
 * and exposes each one two ways. The int getter maps null, empty or "--" to 0 and otherwise parses
 * the text, while the _Rate getter maps the same inputs to "--" and otherwise appends a percent
 * sign. LeftBean and RightBean repeat the same code, so any change to these rules must be made in
 * both.
 */
package com.torvenia.eric.main.predict.bean;

import android.text.TextUtils;

import com.torvenia.eric.common.entity.VPModel;

public class BetDetailAiFight extends VPModel{

    /**
     * Each level defaults to null until set, so a chain such as getData().getTeam().getLeft()
     * needs a null check at every step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private TeamBean team;

        public TeamBean getTeam() {
            return team;
        }

        public void setTeam(TeamBean team) {
            this.team = team;
        }

        public static class TeamBean {

            private LeftBean left;
            private RightBean right;

            public LeftBean getLeft() {
                return left;
            }

            public void setLeft(LeftBean left) {
                this.left = left;
            }

            public RightBean getRight() {
                return right;
            }

            public void setRight(RightBean right) {
                this.right = right;
            }

            /**
             * id and steam_id are ints here, unlike the long ids in Bet's team entities.
             */
            public static class LeftBean {

                private int id;
                private String name;
                private String logo;
                private int steam_id;
                /**
                 * The three stats are held as raw text; the getters treat "--" and empty text as
                 * no value.
                 */
                private String wins;
                private String first_blood;
                private String ten_kills;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getSteam_id() {
                    return steam_id;
                }

                public void setSteam_id(int steam_id) {
                    this.steam_id = steam_id;
                }

                /**
                 * TextUtils.isEmpty is true for both null and "", so an unset value also yields 0.
                 * Other text goes to Integer.valueOf: "62" gives 62, while "62.5" or " 62" throws
                 * NumberFormatException.
                 */
                public int getWins() {
                    if (TextUtils.isEmpty(wins)) {
                        return 0;
                    }
                    if (wins.equals("--")) {
                        return 0;
                    }
                    return Integer.valueOf(wins);
                }

                /**
                 * Appends "%" to the raw text without parsing: "62" gives "62%", and "62.5" gives
                 * "62.5%" even though getWins would throw for it. Null, "" and "--" give "--".
                 */
                public String getWins_Rate() {
                    if (TextUtils.isEmpty(wins)) {
                        return "--";
                    }
                    if (wins.equals("--")) {
                        return "--";
                    }
                    return wins + "%";

                }

                public void setWins(String wins) {
                    this.wins = wins;
                }

                /**
                 * Same rules as getWins: null, empty or "--" give 0, other text is parsed and
                 * non-integer text throws.
                 */
                public int getFirst_blood() {
                    if (TextUtils.isEmpty(first_blood)) {
                        return 0;
                    }
                    if (first_blood.equals("--")) {
                        return 0;
                    }
                    return Integer.valueOf(first_blood);
                }


                /**
                 * Same formatting as getWins_Rate, applied to first_blood.
                 */
                public String getFirst_blood_Rate() {
                    if (TextUtils.isEmpty(first_blood)) {
                        return "--";
                    }
                    if (first_blood.equals("--")) {
                        return "--";
                    }
                    return first_blood + "%";

                }

                public void setFirst_blood(String first_blood) {
                    this.first_blood = first_blood;
                }

                /**
                 * Parses ten_kills by the getWins rules.
                 */
                public int getTen_kills() {
                    if (TextUtils.isEmpty(ten_kills)) {
                        return 0;
                    }
                    if (ten_kills.equals("--")) {
                        return 0;
                    }
                    return Integer.valueOf(ten_kills);
                }

                /**
                 * Formats ten_kills by the getWins_Rate rules, so "40" becomes "40%".
                 */
                public String getTen_kills_Rate() {
                    if (TextUtils.isEmpty(ten_kills)) {
                        return "--";
                    }
                    if (ten_kills.equals("--")) {
                        return "--";
                    }
                    return ten_kills + "%";

                }

                public void setTen_kills(String ten_kills) {
                    this.ten_kills = ten_kills;
                }
            }

            /**
             * Same fields and conversions as LeftBean, for the other team.
             */
            public static class RightBean {

                private int id;
                private String name;
                private String logo;
                private int steam_id;
                private String wins;
                private String first_blood;
                private String ten_kills;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getSteam_id() {
                    return steam_id;
                }

                public void setSteam_id(int steam_id) {
                    this.steam_id = steam_id;
                }

                /**
                 * Null, empty and "--" give 0; any other text must be a plain integer or parsing
                 * throws.
                 */
                public int getWins() {
                    if (TextUtils.isEmpty(wins)) {
                        return 0;
                    }
                    if (wins.equals("--")) {
                        return 0;
                    }
                    return Integer.valueOf(wins);
                }

                /**
                 * Returns "--" for null, empty or "--", otherwise the text with "%" appended.
                 */
                public String getWins_Rate() {
                    if (TextUtils.isEmpty(wins)) {
                        return "--";
                    }
                    if (wins.equals("--")) {
                        return "--";
                    }
                    return wins + "%";

                }

                public void setWins(String wins) {
                    this.wins = wins;
                }

                /**
                 * Parses first_blood by the same rules as getWins.
                 */
                public int getFirst_blood() {
                    if (TextUtils.isEmpty(first_blood)) {
                        return 0;
                    }
                    if (first_blood.equals("--")) {
                        return 0;
                    }
                    return Integer.valueOf(first_blood);
                }


                /**
                 * Formats first_blood by the same rules as getWins_Rate.
                 */
                public String getFirst_blood_Rate() {
                    if (TextUtils.isEmpty(first_blood)) {
                        return "--";
                    }
                    if (first_blood.equals("--")) {
                        return "--";
                    }
                    return first_blood + "%";

                }

                public void setFirst_blood(String first_blood) {
                    this.first_blood = first_blood;
                }

                /**
                 * Parses ten_kills; empty and "--" give 0.
                 */
                public int getTen_kills() {

                    if (TextUtils.isEmpty(ten_kills)) {
                        return 0;
                    }
                    if (ten_kills.equals("--")) {
                        return 0;
                    }
                    return Integer.valueOf(ten_kills);
                }

                /**
                 * Formats ten_kills; empty and "--" give "--".
                 */
                public String getTen_kills_Rate() {
                    if (TextUtils.isEmpty(ten_kills)) {
                        return "--";
                    }
                    if (ten_kills.equals("--")) {
                        return "--";
                    }
                    return ten_kills + "%";

                }

                public void setTen_kills(String ten_kills) {
                    this.ten_kills = ten_kills;
                }
            }
        }
    }
}
