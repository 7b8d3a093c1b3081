/*
 * Orders UserTeamFollowBean items by their letter so that "@" comes first, "#" comes last and
 * other letters follow String order.
 */
package com.torvenia.eric.main.widget.teamlistview;

import com.torvenia.eric.main.match.bean.UserTeamFollowBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<UserTeamFollowBean> {

    @Override
    public int compare(UserTeamFollowBean o1, UserTeamFollowBean o2) {
        if (o1.getLetter().equals(o2.getLetter())) {
            return 0;
        } else if (o1.getLetter().equals("@") || o2.getLetter().equals("#")) {
            return -1;
        } else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")) {
            return 1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
