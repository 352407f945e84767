/*
 * Wraps a results list that starts as an empty ArrayList rather than null.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HcodesAsApplyers implements Serializable {
    public List<HcodesAsApplyerCodes> results = new ArrayList<HcodesAsApplyerCodes>();
}
