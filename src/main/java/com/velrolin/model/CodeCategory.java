/*
 * Code category: type as a String, nested function flags and reward points, and a minPoint to
 * maxPoint range.
 */
package com.velrolin.model;

import java.io.Serializable;

public class CodeCategory implements Serializable {
	
	private static final long serialVersionUID = 5696810956177609077L;

	public String id;
	
	public String codeType;
	
	public String code;
	
	public CodeFunction codeFunction;

	public CodeActiveReward codeActiveReward;

    public String name;
	
	public long timeRecorded;
	
    public int  minPoint;
    public int  maxPoint;
}
