/*
 * Point amounts given to the referee and the user when registering and when investing.
 */
package com.velrolin.model;

import java.io.Serializable;

public class CodeActiveReward implements Serializable {
    private static final long serialVersionUID = -5337933868922982384L;

    public int refereeRegistedPoint;

    public int refereeInvestedPoint;

    public int userRegistedPoint;

    public int userInvestedPoint;

}
