package com.velrolin.model.enums;

/**
 * 借款用途; its name() becomes a path segment of the summary and my-invests requests.
 */
public enum LoanPurpose {
}
