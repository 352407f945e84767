/*
 * Four user tiers, each pairing a Chinese label from getKey with a numeric level from getLevel.
 */
package com.velrolin.model.enums;

public enum UserLevel implements BaseEnum {

    Silver("白银", 1),
    Golden("黄金", 2),
    Platinum("白金", 3),
    Diamond("钻石", 4);
    private final String key;
    /**
     * Rises by one per constant, from Silver at 1 to Diamond at 4, so comparing levels numerically
     * orders tiers as declared.
     */
    private int level;

    private UserLevel(String key, int level) {
        this.key = key;
        this.level = level;
    }

    @Override
    public String getKey() {
        return key;
    }

    public int getLevel() {
        return level;
    }
}
