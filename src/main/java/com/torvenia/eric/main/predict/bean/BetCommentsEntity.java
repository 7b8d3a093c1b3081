package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.main.news.bean.CommentBean;
import java.util.List;

/**
 * One page of comments on a prediction, with the total count in paging.
 */
public class BetCommentsEntity {
    private List<CommentBean> list;
    private PagingBean paging;

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    public static class PagingBean {
        private int total;
        private int page;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

    }

}
