/*
 * Serializable result whose investList starts empty, with investAmount and incomeSummary kept as
 * strings rather than numbers.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动投标的投资
 */
public class InvestAuto implements Serializable {

    private static final long serialVersionUID = -7780719530610866454L;

    public List<Invest> investList = new ArrayList<Invest>();

    public String investAmount;

    public String incomeSummary;
}
