/*
 * Serializable channel with id, category, name and descrption, plus timeRecorded as a long.
 */
package com.velrolin.model;

import java.io.Serializable;

public class Channel implements Serializable {

    private static final long serialVersionUID = -3052362158624305001L;
    public String id;

    public String category;

    public String name;

    public long timeRecorded;

    public String descrption;
}
