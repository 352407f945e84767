/*
 * Serializable record of one proof item: its content and source, who submitted it and when, and
 * two flags, mosaic and cover. submitTime is a long that defaults to 0, and both booleans default
 * to false when absent.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 凭证
 */
public class Proof implements Serializable {

    private static final long serialVersionUID = -1762150136639196690L;

    /**
     * id
     */
    public String id;

    /**凭证内容*/
    public String content;

    /**来源*/
    public String source;

    /**是否做打码处理*/
    public boolean mosaic;

    /**描述*/
    public String description;

    /**提交的日期*/
    public long submitTime;
    
    public String contentType;
    
    /**用户id*/
    public String userId;
    
    /**凭证类型*/
    public String proofType;
    
    /**员工*/
    public String employee;
    
    /**标记是否可被作为封面*/
    public boolean cover;

}
