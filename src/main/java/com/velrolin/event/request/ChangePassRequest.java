/*
 * Sends the current password and the new password as two parameters on the change_password path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class ChangePassRequest extends ApiRequest {

    public ChangePassRequest(String currentPassword, String newPassword) {
        super("/user/MYSELF/change_password");
        add("currentPassword", currentPassword)
                .add("newPassword", newPassword);
    }

}
