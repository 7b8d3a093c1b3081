/*
 * Extends VPModel and adds body, which holds list, a page of ListBean entries. Each entry groups
 * three holders, tournament, match and guess, and guess holds match_diamond with the stake,
 * income, status and date. Every value is a String, so any total of stakes or income parses them
 * first. Any nested object can be null when absent, so a row is built by null-checking each step
 * from getBody() down to getMatch_diamond().
 */
package com.torvenia.eric.main.predict.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Diamond betting history page: per bet the tournament, the match and the user's guess.
 */
public class VPDiamondBettingHistoryEntity extends VPModel {
    /**
     * The page sits under body rather than data as in the other models in this package, so it is
     * read through getBody().
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * list is null when absent and may be empty. This type carries no paging cursor or total
         * count, so paging state is kept by the caller.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private TournamentBean tournament;
            private MatchBean match;
            private GuessBean guess;

            public TournamentBean getTournament() {
                return tournament;
            }

            public void setTournament(TournamentBean tournament) {
                this.tournament = tournament;
            }

            public MatchBean getMatch() {
                return match;
            }

            public void setMatch(MatchBean match) {
                this.match = match;
            }

            public GuessBean getGuess() {
                return guess;
            }

            public void setGuess(GuessBean guess) {
                this.guess = guess;
            }

            public static class TournamentBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }

            public static class MatchBean {
                private String id;
                /**
                 * type and mode_name are independent strings; nothing here derives one from the
                 * other.
                 */
                private String type;
                private String mode_name;
                /**
                 * vs holds the pairing as one string. MatchBean does not store the two sides
                 * separately.
                 */
                private String vs;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getMode_name() {
                    return mode_name;
                }

                public void setMode_name(String mode_name) {
                    this.mode_name = mode_name;
                }

                public String getVs() {
                    return vs;
                }

                public void setVs(String vs) {
                    this.vs = vs;
                }

            }

            public static class GuessBean {
                /**
                 * The guessed side is held as a name rather than an id, so matching it against vs
                 * depends on the exact spelling.
                 */
                private String team_name;
                private MatchDiamondBean match_diamond;

                public String getTeam_name() {
                    return team_name;
                }

                public void setTeam_name(String team_name) {
                    this.team_name = team_name;
                }

                public MatchDiamondBean getMatch_diamond() {
                    return match_diamond;
                }

                public void setMatch_diamond(MatchDiamondBean match_diamond) {
                    this.match_diamond = match_diamond;
                }

                public static class MatchDiamondBean {
                    private String diamond;
                    /**
                     * income is text like diamond. A stake of "100" and an income of "185" give a
                     * net of 85 only after both are parsed.
                     */
                    private String income;
                    /**
                     * The Gson annotation reads the JSON key status into statusX, so the accessors
                     * are getStatusX and setStatusX and this class has no getStatus method.
                     */
                    @SerializedName("status")
                    private String statusX;
                    /**
                     * create_date is text with no format fixed here. Ordering rows by it as
                     * Strings is only right when the format sorts the same way as the dates, as
                     * ISO dates do.
                     */
                    private String create_date;

                    public String getDiamond() {
                        return diamond;
                    }

                    public void setDiamond(String diamond) {
                        this.diamond = diamond;
                    }

                    public String getIncome() {
                        return income;
                    }

                    public void setIncome(String income) {
                        this.income = income;
                    }

                    public String getStatusX() {
                        return statusX;
                    }

                    public void setStatusX(String statusX) {
                        this.statusX = statusX;
                    }

                    public String getCreate_date() {
                        return create_date;
                    }

                    public void setCreate_date(String create_date) {
                        this.create_date = create_date;
                    }

                }

            }

        }

    }

}
