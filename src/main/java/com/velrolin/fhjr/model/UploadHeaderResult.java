package com.velrolin.fhjr.model;

import java.io.Serializable;

/**
 * <p/>
 * Describe：上传头像返回结果实体类
 * <p/>
 */
public class UploadHeaderResult implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 3349290222698718685L;
    /**
     * 头像url
     */
    public String url;
    /**
     * 是否成功
     */
    public boolean success;

}
