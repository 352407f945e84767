package com.velrolin.fhjr.event;

/**
 * Asks PromotionFragV2 to reload its data, logged in or not.
 */
public class RefreshDataForMainEvent {

    public boolean isLogined;
}
