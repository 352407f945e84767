/*
 * Serializable record of one entry with a whole-number int amount; each record also carries its
 * own totalSize int.
 */
package com.velrolin.model;

import com.velrolin.model.enums.MyMagicBeanStateType;

import java.io.Serializable;

/**
 * 魔豆流水
 */
public class MyMagicBean implements Serializable {

    public long timeRecorded;

    public MyMagicBeanStateType operateType;
    
    public int amount;

    public String note;
    
    public int totalSize;
}
