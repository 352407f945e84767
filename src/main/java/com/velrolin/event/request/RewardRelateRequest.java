/*
 * Targets a fixed tender-prepare path, sending the reward id as a parameter.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class RewardRelateRequest extends ApiRequest{

    public RewardRelateRequest(String rewardId) {
        super("/crowdfunding/MYSELF/tenderPrepare");
        add("rewardId", rewardId);
    }
}
