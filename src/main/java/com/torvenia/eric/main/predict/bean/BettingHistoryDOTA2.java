/*
 * Models a paged history response as nested plain objects: a success flag and a BodyEntity that
 * holds page numbers, a status and a list of ItemEntity. Each ItemEntity pairs a GuessEntity with
 * a MatchInfoEntity. A guess holds MatchitemhistoryEntity records with costs and incomes, and each
 * record lists ItemHistoryEntity wrappers around a MatchItemEntity, while the match info carries
 * status fields and four separate team types. Only MatchItemEntity.isRedLock computes anything,
 * and every other method reads or writes one field. Lists and nested objects start null, so a
 * reader must check each level before going down.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

public class BettingHistoryDOTA2 extends VPModel {

    /**
     * False on a new instance, and nothing here ties it to body, so a caller has to test success
     * and a non-null body separately.
     */
    private boolean success;
    private BodyEntity body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * The page holder: two page ints, a status string and the list of entries. Its status is
     * separate from the status inside MatchInfoEntity.
     */
    public static class BodyEntity {

        /**
         * page and current_page are stored independently, both 0 by default; no method relates
         * them or checks that one stays within the other.
         */
        private int page;
        private String status;
        private int current_page;
        /**
         * Null until set; an empty list and a missing list are different states, and only the
         * empty one can be iterated.
         */
        private List<ItemEntity> item;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public List<ItemEntity> getItem() {
            return item;
        }

        public void setItem(List<ItemEntity> item) {
            this.item = item;
        }

        /**
         * One history entry: the guess side and the match side are separate objects, and neither
         * refers to the other, so a caller keeps them paired only through this holder.
         */
        public static class ItemEntity {

            private GuessEntity guess;
            private MatchInfoEntity match_info;
            /**
             * Two independent flags, false on a new instance; this class never sets them or links
             * them to guess, match_info or each other.
             */
            private boolean isOpen;
            private boolean isOpen2;

            public GuessEntity getGuess() {
                return guess;
            }

            public void setGuess(GuessEntity guess) {
                this.guess = guess;
            }

            public MatchInfoEntity getMatch_info() {
                return match_info;
            }

            public void setMatch_info(MatchInfoEntity match_info) {
                this.match_info = match_info;
            }

            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }

            public boolean isOpen2() {
                return isOpen2;
            }

            public void setOpen2(boolean open2) {
                isOpen2 = open2;
            }
        }

        /**
         * One item record with every value held as a String. ItemHistoryEntity reaches it through
         * match_item, and it is declared inside BodyEntity, not inside ItemHistoryEntity.
         */
        public static class MatchItemEntity {

            /**
             * full_image_url and image_url are separate fields with separate setters; setting one
             * leaves the other unchanged.
             */
            private String full_image_url;
            private String item_id;
            private String rarity;
            private String rarity_name;
            private String image_url;
            private String type;
            private String quality;
            private String history_id;
            private String red_lock_status;

            /**
             * red_lock_status has no getter, so this is the only way to read it. Only the exact
             * string "1" gives true; "01", " 1" or "2" give false. The call runs on the field, so
             * a status that was never set throws NullPointerException instead of returning false.
             */
            public boolean isRedLock() {
                return red_lock_status.equals("1");
            }

            /**
             * The only writer of red_lock_status; isRedLock depends on what is stored here.
             */
            public void setRed_lock_status(String red_lock_status) {
                this.red_lock_status = red_lock_status;
            }

            public String getFull_image_url() {
                return full_image_url;
            }

            public void setFull_image_url(String full_image_url) {
                this.full_image_url = full_image_url;
            }

            public String getHistory_id() {
                return history_id;
            }

            public void setHistory_id(String history_id) {
                this.history_id = history_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getRarity() {
                return rarity;
            }

            public void setRarity(String rarity) {
                this.rarity = rarity;
            }

            public String getRarity_name() {
                return rarity_name;
            }

            public void setRarity_name(String rarity_name) {
                this.rarity_name = rarity_name;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;

            }



            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;


            }
        }

        /**
         * Groups an appid string with the list of per-match item history records.
         */
        public static class GuessEntity {

            private String appid;
            /**
             * Null until set; each element is one MatchitemhistoryEntity with its own cost, income
             * and item list.
             */
            private List<MatchitemhistoryEntity> matchitemhistory;




            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public List<MatchitemhistoryEntity> getMatchitemhistory() {
                return matchitemhistory;
            }

            public void setMatchitemhistory(List<MatchitemhistoryEntity> matchitemhistory) {
                this.matchitemhistory = matchitemhistory;
            }
        }

        /**
         * One history record: red and normal bet costs, red and normal incomes, a match item cost
         * and income, a creation time and status as strings, and a list of items. No method sums
         * these values or checks them against each other.
         */
        public static class MatchitemhistoryEntity {

            /**
             * The six money values are doubles, so sums are subject to binary rounding; for
             * example, costs 0.1 and 0.2 add to 0.30000000000000004.
             */
            private double bet_red_cost;
            private double bet_normal_cost;
            private double red_income;
            private double normal_income;
            /**
             * create_time and match_item_status are raw strings; any date or status parsing
             * happens in the caller.
             */
            private String create_time;
            private String match_item_id;
            private double match_item_cost;
            private double match_item_income;
            private String match_item_status;
            /**
             * Shares the name item with BodyEntity.item, but its elements are ItemHistoryEntity,
             * not ItemEntity.
             */
            private List<ItemHistoryEntity> item;





            public double  getBet_red_cost() {
                return bet_red_cost;
            }

            public void setBet_red_cost(double  bet_red_cost) {
                this.bet_red_cost = bet_red_cost;
            }

            public double  getBet_normal_cost() {
                return bet_normal_cost;
            }

            public void setBet_normal_cost(double  bet_normal_cost) {
                this.bet_normal_cost = bet_normal_cost;
            }

            public double  getRed_income() {
                return red_income;
            }

            public void setRed_income(double  red_income) {
                this.red_income = red_income;
            }

            public double  getNormal_income() {
                return normal_income;
            }

            public void setNormal_income(double  normal_income) {
                this.normal_income = normal_income;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getMatch_item_id() {
                return match_item_id;
            }

            public void setMatch_item_id(String match_item_id) {
                this.match_item_id = match_item_id;
            }

            public  double getMatch_item_cost() {
                return match_item_cost;
            }

            public void setMatch_item_cost( double  match_item_cost) {
                this.match_item_cost = match_item_cost;
            }

            public double getMatch_item_income() {
                return match_item_income;
            }

            public void setMatch_item_income(double match_item_income) {
                this.match_item_income = match_item_income;
            }

            public String getMatch_item_status() {
                return match_item_status;
            }

            public void setMatch_item_status(String match_item_status) {
                this.match_item_status = match_item_status;
            }

            public List<ItemHistoryEntity> getItem() {
                return item;
            }

            public void setItem(List<ItemHistoryEntity> item) {
                this.item = item;
            }
        }

        /**
         * A one-field wrapper: each list entry holds a single MatchItemEntity in match_item, which
         * may be null.
         */
        public static class ItemHistoryEntity {

            private MatchItemEntity match_item;

            public MatchItemEntity getMatch_item() {
                return match_item;
            }

            public void setMatch_item(MatchItemEntity match_item) {
                this.match_item = match_item;
            }
        }

        /**
         * The match side of an entry. Apart from changed (boolean), cost (double), win_team
         * (Object) and the four team objects, every field is a String, so a value a caller wants
         * as a number has to be parsed from text.
         */
        public static class MatchInfoEntity {

            private String allow_bet;
            private String tournament_schedule_id;
            /**
             * match_odd_id, match_id, tournament_schedule_id and id are four separate strings;
             * none is derived from another here.
             */
            private String match_odd_id;
            private String match_id;
            private String status;
            private String type_name;
            private String category;
            private String type;
            private String match_status;
            /**
             * False on a new instance; no method here sets it apart from setChanged.
             */
            private boolean changed;
            private String match_time;
            private String odd;
            private String place;
            /**
             * team, leftTeam, centerTeam and rightTeam are four independent objects of four
             * different types; setting one does not fill the others.
             */
            private TeamEntity team;
            private String score;
            private String tournament;
            private LeftTeamEntity leftTeam;
            private CenterTeamEntity centerTeam;
            /**
             * Declared as Object, so any value can be stored and a caller must check its runtime
             * type before casting.
             */
            private Object win_team;
            private RightTeamEntity rightTeam;
            private String handicap;
            private String handicap_team;
            private String victory;
            private String bet_team;
            /**
             * A double held next to the String fields; it defaults to 0.0 when never set, which
             * cannot be told apart from a real zero.
             */
            private double cost;

            private String id;

            public String getAllow_bet() {
                return allow_bet;
            }

            public void setAllow_bet(String allow_bet) {
                this.allow_bet = allow_bet;
            }

            public String getTournament_schedule_id() {
                return tournament_schedule_id;
            }

            public void setTournament_schedule_id(String tournament_schedule_id) {
                this.tournament_schedule_id = tournament_schedule_id;
            }


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMatch_odd_id() {
                return match_odd_id;
            }

            public void setMatch_odd_id(String match_odd_id) {
                this.match_odd_id = match_odd_id;
            }

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMatch_status() {
                return match_status;
            }

            public void setMatch_status(String match_status) {
                this.match_status = match_status;
            }

            public boolean isChanged() {
                return changed;
            }

            public void setChanged(boolean changed) {
                this.changed = changed;
            }

            public String getMatch_time() {
                return match_time;
            }

            public void setMatch_time(String match_time) {
                this.match_time = match_time;
            }

            public String getOdd() {
                return odd;
            }

            public void setOdd(String odd) {
                this.odd = odd;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public TeamEntity getTeam() {
                return team;
            }

            public void setTeam(TeamEntity team) {
                this.team = team;
            }

            public double  getCost() {
                return cost;
            }

            public void setCost(double  cost) {
                this.cost = cost;
            }

            public String getTournament() {
                return tournament;
            }

            public void setTournament(String tournament) {
                this.tournament = tournament;
            }

            public LeftTeamEntity getLeftTeam() {
                return leftTeam;
            }

            public void setLeftTeam(LeftTeamEntity leftTeam) {
                this.leftTeam = leftTeam;
            }

            public CenterTeamEntity getCenterTeam() {
                return centerTeam;
            }

            public void setCenterTeam(CenterTeamEntity centerTeam) {
                this.centerTeam = centerTeam;
            }

            /**
             * Returns the untyped win_team as stored; a caller must check the type, or null,
             * before use.
             */
            public Object getWin_team() {
                return win_team;
            }

            public void setWin_team(Object win_team) {
                this.win_team = win_team;
            }

            public RightTeamEntity getRightTeam() {
                return rightTeam;
            }

            public void setRightTeam(RightTeamEntity rightTeam) {
                this.rightTeam = rightTeam;
            }

            public String getHandicap() {
                return handicap;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public String getHandicap_team() {
                return handicap_team;
            }

            public void setHandicap_team(String handicap_team) {
                this.handicap_team = handicap_team;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getVictory() {
                return victory;
            }

            public void setVictory(String victory) {
                this.victory = victory;
            }

            public String getBet_team() {
                return bet_team;
            }

            public void setBet_team(String bet_team) {
                this.bet_team = bet_team;
            }

            /**
             * A team record whose short_en_name is Object, while LeftTeamEntity and
             * RightTeamEntity type the same field as String. The four team classes share no base
             * type, so code written for one does not accept the others.
             */
            public static class TeamEntity {

                private String name;
                private int id;
                private String logo;
                private int support;
                private String odd_id;
                /**
                 * Untyped: a caller must check the runtime type before treating it as text.
                 */
                private Object short_en_name;
                /**
                 * gold_odd and item_odd are ints, so only whole values fit, while MatchInfoEntity
                 * keeps its odd as a String.
                 */
                private int gold_odd;
                private int item_odd;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getSupport() {
                    return support;
                }

                public void setSupport(int support) {
                    this.support = support;
                }

                public String getOdd_id() {
                    return odd_id;
                }

                public void setOdd_id(String odd_id) {
                    this.odd_id = odd_id;
                }

                public Object getShort_en_name() {
                    return short_en_name;
                }

                public void setShort_en_name(Object short_en_name) {
                    this.short_en_name = short_en_name;
                }

                public int getGold_odd() {
                    return gold_odd;
                }

                public void setGold_odd(int gold_odd) {
                    this.gold_odd = gold_odd;
                }

                public int getItem_odd() {
                    return item_odd;
                }

                public void setItem_odd(int item_odd) {
                    this.item_odd = item_odd;
                }
            }

            /**
             * Same fields as TeamEntity but in a different order, and with short_en_name typed as
             * String; changes made to one team class are not applied to the others.
             */
            public static class LeftTeamEntity {

                private String name;
                private int id;
                private String logo;
                private int support;
                /**
                 * A String here, unlike the Object used by TeamEntity and CenterTeamEntity.
                 */
                private String short_en_name;
                private int gold_odd;
                private int item_odd;
                private String odd_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getSupport() {
                    return support;
                }

                public void setSupport(int support) {
                    this.support = support;
                }

                public String getShort_en_name() {
                    return short_en_name;
                }

                public void setShort_en_name(String short_en_name) {
                    this.short_en_name = short_en_name;
                }

                public int getGold_odd() {
                    return gold_odd;
                }

                public void setGold_odd(int gold_odd) {
                    this.gold_odd = gold_odd;
                }

                public int getItem_odd() {
                    return item_odd;
                }

                public void setItem_odd(int item_odd) {
                    this.item_odd = item_odd;
                }

                public String getOdd_id() {
                    return odd_id;
                }

                public void setOdd_id(String odd_id) {
                    this.odd_id = odd_id;
                }
            }

            /**
             * Matches TeamEntity in types, including the Object short_en_name, and has the same
             * field order as LeftTeamEntity.
             */
            public static class CenterTeamEntity {

                private String name;
                private int id;
                private String logo;
                private int support;
                /**
                 * Untyped like TeamEntity.short_en_name; check its runtime type before use.
                 */
                private Object short_en_name;
                private int gold_odd;
                private int item_odd;
                private String odd_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getSupport() {
                    return support;
                }

                public void setSupport(int support) {
                    this.support = support;
                }

                public Object getShort_en_name() {
                    return short_en_name;
                }

                public void setShort_en_name(Object short_en_name) {
                    this.short_en_name = short_en_name;
                }

                public int getGold_odd() {
                    return gold_odd;
                }

                public void setGold_odd(int gold_odd) {
                    this.gold_odd = gold_odd;
                }

                public int getItem_odd() {
                    return item_odd;
                }

                public void setItem_odd(int item_odd) {
                    this.item_odd = item_odd;
                }

                public String getOdd_id() {
                    return odd_id;
                }

                public void setOdd_id(String odd_id) {
                    this.odd_id = odd_id;
                }
            }

            /**
             * Field for field the same as LeftTeamEntity, short_en_name as String included, but it
             * is a separate class with its own copies of the accessors.
             */
            public static class RightTeamEntity {

                private String name;
                private int id;
                private String logo;
                private int support;
                private String short_en_name;
                private int gold_odd;
                private int item_odd;
                private String odd_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public int getSupport() {
                    return support;
                }

                public void setSupport(int support) {
                    this.support = support;
                }

                public String getShort_en_name() {
                    return short_en_name;
                }

                public void setShort_en_name(String short_en_name) {
                    this.short_en_name = short_en_name;
                }

                public int getGold_odd() {
                    return gold_odd;
                }

                public void setGold_odd(int gold_odd) {
                    this.gold_odd = gold_odd;
                }

                public int getItem_odd() {
                    return item_odd;
                }

                public void setItem_odd(int item_odd) {
                    this.item_odd = item_odd;
                }

                public String getOdd_id() {
                    return odd_id;
                }

                public void setOdd_id(String odd_id) {
                    this.odd_id = odd_id;
                }
            }
        }
    }
}
