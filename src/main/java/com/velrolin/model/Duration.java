/*
 * A span kept as separate year, month and day counts, stored as given with no carrying.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 期限：年、月、日
 */
public class Duration implements Serializable {

    private static final long serialVersionUID = 1L;

    public int years;

    public int months;

    public int days;

    public Duration(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }

    /**
     * Whole months of the duration; the days are left out.
     */
    public int getTotalMonths() {
        return years * 12 + months;
    }

    /**
     * Returns exactly getTotalMonths by delegating to it; Duration(1, 3, 20) gives 15.
     */
    public int getTotalMonth() {
        return getTotalMonths();
    }
}
