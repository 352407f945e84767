/*
 * Targets the fixed path /user/MYSELF/statistics with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class StatisticsRequest extends ApiRequest{

    public StatisticsRequest() {
        super("/user/MYSELF/statistics");
    }
}
