/*
 * String.format is given no arguments here, so the fixed path passes through as it is.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class GetInvitePartnerMagicBeanRequest extends ApiRequest {

    public GetInvitePartnerMagicBeanRequest() {
        super(String.format("/club/getInvitePartnerMagicBean"));
    }
}
