/*
 * Declares a rolls-list presenter whose list type is chosen with setRollType, whose refreshing
 * state can be set and which reports whether more pages exist, alongside a view that shows or
 * appends pages of RollItemBean with a hasMore flag, shows an empty or error state, or switches to
 * the list.
 */
package com.torvenia.eric.main.roll.view;

import com.torvenia.eric.main.base.presenter.BasePresenter;
import com.torvenia.eric.main.roll.bean.RollItemBean;

import java.util.List;

public interface RollMyContract {
    public abstract class Presenter extends BasePresenter {

        public abstract void refresh();

        public abstract void setRefreshing(boolean arg);

        public abstract void setRollType(String type);

        public abstract boolean hasMorePages();

        public abstract void loadNextPage();
    }

    public interface View2 {
        void showEmpty();

        void showError(String message);

        void showRolls(List<RollItemBean> data, boolean hasMore);

        void appendRolls(List<RollItemBean> data, boolean hasMore);

        void showRollList();
    }
}
