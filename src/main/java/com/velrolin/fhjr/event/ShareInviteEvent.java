package com.velrolin.fhjr.event;

/**
 * Sent after an invitation was shared, so the invite list redraws.
 */
public class ShareInviteEvent {
}
