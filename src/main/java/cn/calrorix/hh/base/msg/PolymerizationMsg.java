/*
 * Public fields with no getters; userIds lists the users that status 2 or 3 moves.
 */
package cn.calrorix.hh.base.msg;

import java.util.List;

/**
 * Change of the aggregated private chats: status 0 closes the aggregation, 1 reloads, 2 takes the
 * users out of it and 3 puts them in.
 */
public class PolymerizationMsg extends BaseImMsg {
    public int status;
    public List<String> userIds;
}
