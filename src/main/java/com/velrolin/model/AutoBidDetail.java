/*
 * Groups a user's auto-bid participation, settings, bid records and ranking. The copy constructor
 * deep-copies only autoBidConfig; investList and autoBidRank stay shared with the source.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

public class AutoBidDetail implements Serializable {

    private static final long serialVersionUID = 748196638023402432L;

    public boolean userAutoBid;//是否参与自动投标

    public AutoBidConfig autoBidConfig;//投标设置

    public List<Invest> investList;//自动投标单据

    public AutoBidRank autoBidRank;//用户自动投标排名情况

    public boolean isBorrower;

    public AutoBidDetail(AutoBidDetail copy) {
        userAutoBid = copy.userAutoBid;
        autoBidConfig = new AutoBidConfig(copy.autoBidConfig);
        investList = copy.investList;
        isBorrower = copy.isBorrower;
        autoBidRank = copy.autoBidRank;
    }

}
