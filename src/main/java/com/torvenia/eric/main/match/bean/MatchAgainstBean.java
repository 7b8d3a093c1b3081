/*
 * Carries a set of string identifiers and settings for one match entry (league, plan, schedule,
 * group, two teams, guess, news, video, path, game type, a match id list, status, linked uid),
 * plus one int, league_type. As a Parcelable it can be passed between Android components.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Every accessor except getPath stores or returns its
 * field unchanged.
 */
package com.torvenia.eric.main.match.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class MatchAgainstBean implements Parcelable{
    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is a contract with the Parcel constructor. Values are read back by
     * position, not by name, so adding, removing or reordering a line on one side without the
     * other makes every later field read the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.league_id);
        dest.writeString(this.uid);
        dest.writeInt(this.league_type);
        dest.writeString(this.plan_id);
        dest.writeString(this.schedule_match_id);
        dest.writeString(this.schedule_id);
        dest.writeString(this.group_id);
        dest.writeString(this.team1_id);
        dest.writeString(this.team2_id);
        dest.writeString(this.guess_id);
        dest.writeString(this.news);
        dest.writeString(this.video);
        dest.writeString(this.path);
        dest.writeString(this.game_type);
        // writeStringList records a length before the items, and a null list is written as a
        // negative length, so it reads back as null rather than as an empty list.
        dest.writeStringList(this.match_ids);
        dest.writeString(this.status);
        dest.writeString(this.link_uid);
    }

    /**
     * Must read in exactly the order writeToParcel writes. For example, reading league_type before
     * uid would consume uid's string slot as an int.
     */
    protected MatchAgainstBean(Parcel in) {
        this.league_id = in.readString();
        this.uid = in.readString();
        this.league_type = in.readInt();
        this.plan_id = in.readString();
        this.schedule_match_id = in.readString();
        this.schedule_id = in.readString();
        this.group_id = in.readString();
        this.team1_id = in.readString();
        this.team2_id = in.readString();
        this.guess_id = in.readString();
        this.news = in.readString();
        this.video = in.readString();
        this.path = in.readString();
        this.game_type = in.readString();
        // createStringArrayList builds a fresh ArrayList from the stored length and items, so the
        // restored bean holds its own list.
        this.match_ids = in.createStringArrayList();
        this.status = in.readString();
        this.link_uid = in.readString();
    }

    private String league_id;
    private String uid;
    private int league_type;
    private String plan_id;
    private String schedule_match_id;
    private String schedule_id;
    private String group_id;
    private String team1_id;
    private String team2_id;
    private String guess_id;
    private String news;
    private String video;
    private String path;
    private String game_type;
    private List<String> match_ids;
    private String status;
    private String link_uid;

    public String getLink_uid() {
        return link_uid;
    }

    public void setLink_uid(String link_uid) {
        this.link_uid = link_uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    /**
     * Falls back to "index" when path is null or empty, so setPath("") followed by getPath()
     * returns "index". writeToParcel writes the raw field, so an empty value survives a parcel
     * trip and the default is applied again on read.
     */
    public String getPath() {
        return TextUtils.isEmpty(path) ? "index" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public int getLeague_type() {
        return league_type;
    }

    public void setLeague_type(int league_type) {
        this.league_type = league_type;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getSchedule_match_id() {
        return schedule_match_id;
    }

    public void setSchedule_match_id(String schedule_match_id) {
        this.schedule_match_id = schedule_match_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTeam1_id() {
        return team1_id;
    }

    public void setTeam1_id(String team1_id) {
        this.team1_id = team1_id;
    }

    public String getTeam2_id() {
        return team2_id;
    }

    public void setTeam2_id(String team2_id) {
        this.team2_id = team2_id;
    }

    public String getGuess_id() {
        return guess_id;
    }

    public void setGuess_id(String guess_id) {
        this.guess_id = guess_id;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getMatch_ids() {
        return match_ids;
    }

    public void setMatch_ids(List<String> match_ids) {
        this.match_ids = match_ids;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MatchAgainstBean() {
    }

    /**
     * Android uses this static field to rebuild beans from a Parcel; newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<MatchAgainstBean> CREATOR = new Parcelable.Creator<MatchAgainstBean>() {
        @Override
        public MatchAgainstBean createFromParcel(Parcel source) {
            return new MatchAgainstBean(source);
        }

        @Override
        public MatchAgainstBean[] newArray(int size) {
            return new MatchAgainstBean[size];
        }
    };
}
