/*
 * Plain holder for two long values, with no checks between them.
 */
package com.velrolin.model;

public class GetInvitePartnerMagicBean {
    public long endedDate;
    public long startedDate;
}
