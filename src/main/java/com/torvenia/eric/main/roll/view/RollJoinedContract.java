/*
 * Pairs the abstract presenter for the joined-rolls list, which RollJoinedPresenter extends, with
 * its view: reload, next-page and refresh on one side; a page of RollItemBean with a hasMore flag,
 * an empty state or an error message on the other.
 */
package com.torvenia.eric.main.roll.view;

import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.roll.bean.RollItemBean;

import java.util.List;

public interface RollJoinedContract {
    public abstract class Presenter extends BasePresenter {

        public abstract void reloadFirstPage();

        public abstract void loadNextPage();

        public abstract void refresh();
    }

    public interface View2 {
        void showEmpty();

        void showError(String message);

        void showLoadError(String message);

        void showRolls(List<RollItemBean> data, boolean hasMore);

        void showRefreshedRolls(List<RollItemBean> data, boolean hasMore);

        void appendRolls(List<RollItemBean> data, boolean hasMore);
    }
}
