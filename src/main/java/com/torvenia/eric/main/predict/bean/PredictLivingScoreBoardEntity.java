/*
 * Mirrors the score-board response: data holds one Match and a list of Team, each Team holds a
 * list of PlayerScore, and each PlayerScore holds a list of Items. All these types are static
 * members of this class rather than nested in each other, so they are named as
 * PredictLivingScoreBoardEntity.Team and so on. Ids, counts and gold are primitive ints that
 * default to 0 when absent. Lists, Strings and the Boolean fields stay null when absent, so every
 * list is null-checked before it is iterated.
 */
package com.torvenia.eric.main.predict.bean;

import java.util.List;

/**
 * Live score board of a match being played (CS:GO, Dota 2, LoL): the match state and both teams
 * with their flags (achievements such as "FIRST_BLOOD") and players.
 */
public class PredictLivingScoreBoardEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * One Match per response. teams is a list with no fixed length in this type, so code that
         * expects two teams checks the size first.
         */
        private Match match;
        private List<Team> teams;

        public Match getMatch() {
            return match;
        }

        public void setMatch(Match match) {
            this.match = match;
        }

        public List<Team> getTeams() {
            return teams;
        }

        public void setTeams(List<Team> teams) {
            this.teams = teams;
        }

    }

    public static class Match {
        private String matchStatus;
        private String mapName;
        /**
         * Matched against Team.teamId. A 0 here means either no pick or a team whose id is 0,
         * since an int cannot be null.
         */
        private int mapPickedTeamId;
        /**
         * matchIndex and roundIndex are plain ints. This type does not fix whether they count from
         * 0 or from 1; that comes from the response.
         */
        private int matchIndex;
        private int roundIndex;
        /**
         * This type gives gameTime no unit. If it counts seconds, 754 shows as 12:34 after
         * dividing by 60 and taking the remainder.
         */
        private int gameTime;
        /**
         * Boxed Boolean, so absence is null. Using it directly in an if statement unboxes it and
         * throws on null.
         */
        private Boolean bpOngoing;
        /**
         * events are free strings kept in the order received and are not checked against any set
         * here.
         */
        private List<String> events;

        public String getMatchStatus() {
            return matchStatus;
        }

        public void setMatchStatus(String matchStatus) {
            this.matchStatus = matchStatus;
        }

        public String getMapName() {
            return mapName;
        }

        public void setMapName(String mapName) {
            this.mapName = mapName;
        }

        public int getMapPickedTeamId() {
            return mapPickedTeamId;
        }

        public void setMapPickedTeamId(int mapPickedTeamId) {
            this.mapPickedTeamId = mapPickedTeamId;
        }

        public int getMatchIndex() {
            return matchIndex;
        }

        public void setMatchIndex(int matchIndex) {
            this.matchIndex = matchIndex;
        }

        public int getRoundIndex() {
            return roundIndex;
        }

        public void setRoundIndex(int roundIndex) {
            this.roundIndex = roundIndex;
        }

        public int getGameTime() {
            return gameTime;
        }

        public void setGameTime(int gameTime) {
            this.gameTime = gameTime;
        }

        public Boolean getBpOngoing() {
            return bpOngoing;
        }

        public void setBpOngoing(Boolean bpOngoing) {
            this.bpOngoing = bpOngoing;
        }

        public List<String> getEvents() {
            return events;
        }

        public void setEvents(List<String> events) {
            this.events = events;
        }

    }

    public static class Team {
        private int teamId;
        private String zhName;
        private String enName;
        private String logo;
        /**
         * camp is text and is not checked against any fixed set here.
         */
        private String camp;
        private int score;
        /**
         * goldDiff is an int and may be negative. Each team carries its own value, and nothing
         * here ties the two teams' values together.
         */
        private int goldDiff;
        /**
         * null when absent and possibly empty. Flags are matched by String equality, so the exact
         * case has to match.
         */
        private List<String> flags;
        private List<PlayerScore> playerScores;

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCamp() {
            return camp;
        }

        public void setCamp(String camp) {
            this.camp = camp;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getGoldDiff() {
            return goldDiff;
        }

        public void setGoldDiff(int goldDiff) {
            this.goldDiff = goldDiff;
        }

        public List<String> getFlags() {
            return flags;
        }

        public void setFlags(List<String> flags) {
            this.flags = flags;
        }

        public List<PlayerScore> getPlayerScores() {
            return playerScores;
        }

        public void setPlayerScores(List<PlayerScore> playerScores) {
            this.playerScores = playerScores;
        }

    }

    public static class PlayerScore {
        private String name;
        /**
         * hp, gold, kill, death and assists are ints that default to 0. A ratio such as (kill +
         * assists) / death divides by zero whenever death is 0: integer division then throws, and
         * floating division gives Infinity.
         */
        private int hp;
        private int gold;
        private int kill;
        private int death;
        private int assists;
        private List<Items> items;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHp() {
            return hp;
        }

        public void setHp(int hp) {
            this.hp = hp;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getKill() {
            return kill;
        }

        public void setKill(int kill) {
            this.kill = kill;
        }

        public int getDeath() {
            return death;
        }

        public void setDeath(int death) {
            this.death = death;
        }

        public int getAssists() {
            return assists;
        }

        public void setAssists(int assists) {
            this.assists = assists;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

    }

    public static class Items {
        private String name;
        private String logo;
        /**
         * equipment is a boxed Boolean, so an item may be marked true, false or left null.
         */
        private Boolean equipment;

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

        public Boolean getEquipment() {
            return equipment;
        }

        public void setEquipment(Boolean equipment) {
            this.equipment = equipment;
        }

    }

}
