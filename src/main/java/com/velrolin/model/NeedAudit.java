/*
 * Serializable reply holding a success flag and its payload as one raw string.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 是否需要审核的model
 */
public class NeedAudit implements Serializable {
    public boolean success; // 标记状态
    public String data; // 数据包
}
