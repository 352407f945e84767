/*
 * Serializable bundle of the four strings that make up one share.
 */
package com.velrolin.model;

import java.io.Serializable;

public class HmaShare implements Serializable {
    public String content;//分享内容
    public String media;//分享的渠道
    public String title;//分享标题
    public String url;//分享链接
}
