/*
 * Total number of codes plus one count field per status name.
 */
package com.velrolin.model;

import java.io.Serializable;

public class CodeCount implements Serializable {

    public int total;
    public int UNACTIVATED;
    public int ACTIVATED;
    public int HASACCOUNT;
    public int INVESTED;
    public int EXPIRED;
}
