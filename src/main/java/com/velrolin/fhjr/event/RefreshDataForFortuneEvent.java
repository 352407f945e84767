package com.velrolin.fhjr.event;

/**
 * Asks FortuneFrag to reload its data as logged in.
 */
public class RefreshDataForFortuneEvent {
}
