/*
 * Shared decimal settings: a two-place scale, the DECIMAL64 context, a zero at that scale and the
 * rounding mode LoanCalculator uses.
 */
package com.velrolin.fhjr.common;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

public interface NumberConstant {
    public static final int DEFAULT_SCALE = 2;

    public static final MathContext DEFAULT_MATHCONTEXT = MathContext.DECIMAL64;

    public static final BigDecimal ZERO = new BigDecimal(BigInteger.ZERO, DEFAULT_SCALE, DEFAULT_MATHCONTEXT);

    /**
     * Half-even rounds 2.345 to 2.34 and 2.355 to 2.36.
     */
    public static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_EVEN;

}
