/*
 * Company details linked to a User: registry codes, registerDate as a long, full and short names,
 * type, category, legal person id and login name.
 */
package com.velrolin.model;

import java.io.Serializable;

public class Corporation implements Serializable {

    private static final long serialVersionUID = -4875463750292095156L;

    public User user;

    public String orgCode;

    public String taxCode;

    public String busiCode;

    public long registerDate;

    public String shortName;

    public String name;

    public String type;

    public String category;
    // 法人ID
    public String legalPersonId;
    // 登录名称
    public String loginName;
}
