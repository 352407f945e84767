/*
 * Serializable content item with previous and next links, author and publishing data, display
 * hints such as bgColor and media, and a url. Every field, including timeRecorded and hasImage, is
 * a String.
 */
package com.velrolin.model;

import java.io.Serializable;

public class Banner implements Serializable {

    private static final long serialVersionUID = -34929625207018920L;
    public String id;
    public String previous;
    public String next;
    public String title;
    public String author;
    public String pubDate;
    public String channelId;
    public String parent;
    public String content;
    public String timeRecorded;
    public String category;
    public String priority;
    public String bgColor;
    public String media;
    public String url;
    public String hasImage;
    public String newsId;


}
