/*
 * Targets the fixed path /loans/productAutoBid, which the advance setting request also uses.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ReservationSettingDefaultRequest extends ApiRequest{
    
    public ReservationSettingDefaultRequest() {
        super(String.format("/loans/productAutoBid"));
    }
}
