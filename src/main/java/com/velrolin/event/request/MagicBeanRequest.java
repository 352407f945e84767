/*
 * Builds a request for the fixed getUserMagicBean path, with no parameters.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

//用户魔豆信息接口
public class MagicBeanRequest extends ApiRequest {

    public MagicBeanRequest() {
        super("/user/MYSELF/getUserMagicBean");
    }
}
