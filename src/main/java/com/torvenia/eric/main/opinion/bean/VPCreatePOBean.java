/*
 * Draft model for publishing an opinion: currency type, title, a save-as-draft flag, game type and
 * one team option per chosen match. Each team option holds the match id, the chosen selection id,
 * reasons, and either the match picked when adding or the scheme loaded when editing, with flags
 * for kept and newly added items in edit mode. VPCreatePOCommitBean reuses ReasonBean.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

/**
 * 发表观点
 */
public class VPCreatePOBean extends VPModel {

    /**
     * Wrapper types let currency type and game type stay null when unset, unlike the boolean flag,
     * which defaults to false.
     */
    private Integer currency_type;
    private String title;
    private boolean save_as_draft;
    private List<TeamOptionsBean> team_options;
    private Integer game_type;

    public Integer getGame_type() {
        return game_type;
    }

    public void setGame_type(Integer game_type) {
        this.game_type = game_type;
    }

    public boolean isSave_as_draft() {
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

    /**
     * Serializable so options can be written to a stream; Java serialization also needs the match
     * bean types to be serializable, or writing throws NotSerializableException.
     */
    public static class TeamOptionsBean implements Serializable {
        private String mid;
        private String select_id;
        private List<ReasonBean> reason;
        /**
         * Match picked when adding, as a POAddMatchListEntity record.
         */
        private POAddMatchListEntity.DataBean matchBean;
        /**
         * Scheme loaded from an existing opinion when editing, as a POEditDetailEntity scheme.
         */
        private POEditDetailEntity.DataBean.SchemeBean matchBeanForEdit;
        /**
         * Edit-mode flags: isOldPKEdit marks an option that came with the existing opinion,
         * isNewAddPKEdit one added during editing; both default to false.
         */
        private boolean isOldPKEdit;
        private boolean isNewAddPKEdit;

        public List<ReasonBean> getReason() {
            return reason;
        }

        public void setReason(List<ReasonBean> reason) {
            this.reason = reason;
        }

        public boolean isNewAddPKEdit() {
            return isNewAddPKEdit;
        }

        public void setNewAddPKEdit(boolean newAddPKEdit) {
            isNewAddPKEdit = newAddPKEdit;
        }

        public boolean isOldPKEdit() {
            return isOldPKEdit;
        }

        public void setOldPKEdit(boolean oldPKEdit) {
            isOldPKEdit = oldPKEdit;
        }

        public POEditDetailEntity.DataBean.SchemeBean getMatchBeanForEdit() {
            return matchBeanForEdit;
        }

        public void setMatchBeanForEdit(POEditDetailEntity.DataBean.SchemeBean matchBeanForEdit) {
            this.matchBeanForEdit = matchBeanForEdit;
        }

        public POAddMatchListEntity.DataBean getMatchBean() {
            return matchBean;
        }

        public void setMatchBean(POAddMatchListEntity.DataBean matchBean) {
            this.matchBean = matchBean;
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

        /**
         * Also used by VPCreatePOCommitBean, so reason lists pass between the two models without
         * conversion.
         */
        public static class ReasonBean implements Serializable {
            private String name;
            private String id;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

}
