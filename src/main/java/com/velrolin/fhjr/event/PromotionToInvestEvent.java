package com.velrolin.fhjr.event;

/**
 * Asks Main to show the invest page.
 */
public class PromotionToInvestEvent {
}
