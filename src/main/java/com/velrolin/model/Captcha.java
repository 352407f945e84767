/*
 * Captcha challenge that pairs a token with its captcha value.
 */
package com.velrolin.model;

import java.io.Serializable;

public class Captcha implements Serializable {

    private static final long serialVersionUID = -7654909865081866178L;

    public String token;

    public String captcha;
}
