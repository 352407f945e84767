package com.velrolin.model.enums;

/**
 * An enum whose constants carry a display text.
 */
public interface BaseEnum {

    String getKey();
}
