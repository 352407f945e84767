/*
 * Serializable record of one news item. previous, next and parent are held only as strings, not as
 * nested Publication objects. pubDate and timeRecorded are long values that default to 0.
 */
package com.velrolin.model;

import java.io.Serializable;

/**
 * 新闻单
 */
public class Publication implements Serializable {

    private static final long serialVersionUID = -8432619764246507544L;

    public boolean hasImage;

    public String media;

    public String url;

    public String content;

    public String previous;

    public String next;

    public String parent;

    public boolean priority;

    public String channelId;

    public String category;

    public String newsId;

    public long timeRecorded;

    public String title;

    public String id;

    public long pubDate;

    public String author;

    public String bgColor;

}
