/*
 * Targets the fixed path /loans/productAutoBid, which the default setting request also uses.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ReservationSettingAdvanceRequest extends ApiRequest{
    
    public ReservationSettingAdvanceRequest() {
        super(String.format("/loans/productAutoBid"));
    }
}
