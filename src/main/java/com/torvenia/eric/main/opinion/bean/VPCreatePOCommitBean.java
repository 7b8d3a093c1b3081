/*
 * Request model sent when publishing an opinion, with the same top-level fields as VPCreatePOBean
 * plus an amount. Its team options carry only the match id, the selection id and reasons, so none
 * of the match or edit-mode data of VPCreatePOBean is included.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

/**
 * 发表观点
 */
public class VPCreatePOCommitBean extends VPModel {

    /**
     * A primitive long, so an unset amount is 0 rather than null, unlike the nullable currency and
     * game types.
     */
    private long amount;
    private Integer currency_type;
    private String title;
    private boolean save_as_draft;
    private List<TeamOptionsBean> team_options;
    private Integer game_type;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public Integer getGame_type() {
        return game_type;
    }

    public void setGame_type(Integer game_type) {
        this.game_type = game_type;
    }

    /**
     * Named with get rather than is, unlike isSave_as_draft in VPCreatePOBean.
     */
    public boolean getSave_as_draft() {
        return save_as_draft;
    }

    public void setSave_as_draft(boolean save_as_draft) {
        this.save_as_draft = save_as_draft;
    }

    public Integer getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(Integer currency_type) {
        this.currency_type = currency_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TeamOptionsBean> getTeam_options() {
        return team_options;
    }

    public void setTeam_options(List<TeamOptionsBean> team_options) {
        this.team_options = team_options;
    }

    public static class TeamOptionsBean implements Serializable {
        private String mid;
        private String select_id;
        /**
         * Reasons use VPCreatePOBean's ReasonBean, so a reason list can be copied over as is.
         */
        private List<VPCreatePOBean.TeamOptionsBean.ReasonBean> reason;

        public List<VPCreatePOBean.TeamOptionsBean.ReasonBean> getReason() {
            return reason;
        }

        public void setReason(List<VPCreatePOBean.TeamOptionsBean.ReasonBean> reason) {
            this.reason = reason;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getSelect_id() {
            return select_id;
        }

        public void setSelect_id(String select_id) {
            this.select_id = select_id;
        }

    }

}
