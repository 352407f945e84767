/*
 * Builds Response through its no-argument constructor, then stores the ApiResult directly in the
 * inherited result field.
 */
package com.velrolin.event.response;

import com.velrolin.event.Response;
import com.velrolin.model.ApiResult;

public class ReservationSettingAdvanceResponse extends Response {
    public ReservationSettingAdvanceResponse(ApiResult result) {
        this.result = result;
    }
}
