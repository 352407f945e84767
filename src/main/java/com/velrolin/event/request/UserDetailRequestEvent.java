/*
 * Requests the user tied to a loan id in the path. enableDiskCache clears the inherited
 * noDiskCache flag and returns this for chaining.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class UserDetailRequestEvent extends ApiRequest
{
    public UserDetailRequestEvent(String loanId)
    {
        super(String.format("/loan/%1$s/user", loanId));
    }

    public UserDetailRequestEvent enableDiskCache()
    {
        noDiskCache = false;
        return this;
    }
}
