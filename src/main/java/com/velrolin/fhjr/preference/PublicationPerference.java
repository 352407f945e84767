/*
 * Marks individual notices as seen, keeping separate key spaces for newest and repayment notices
 * by prefixing the notice id.
 */
package com.velrolin.fhjr.preference;

import com.velrolin.fhjr.util.PreferenceTool;

/**
 * @description 通告准备
 */
public class PublicationPerference {

    public static final String NEWEST_PUBLICATION = "newestpublication";
    public static final String REPAYMENT_PUBLICATION = "repaymentpublication";

    public static void putNewestPublication(String newestpublication) {
        // For id "42" this stores key "newestpublication42" with value "open" and commits.
        PreferenceTool.put(NEWEST_PUBLICATION + newestpublication, "open");
        PreferenceTool.commit();
    }

    public static String getNewestPublication(String newestpublication) {
        // An id that was never stored reads as "close".
        return PreferenceTool.get(NEWEST_PUBLICATION + newestpublication, "close");
    }

    public static void putRepaymentPublication(String repaymentpublication) {
        // Uses the repayment prefix, so the same id is tracked apart from the newest-notice flag.
        PreferenceTool.put(REPAYMENT_PUBLICATION + repaymentpublication, "open");
        PreferenceTool.commit();
    }

    public static String getRepaymentPublication(String repaymentpublication) {
        return PreferenceTool.get(REPAYMENT_PUBLICATION + repaymentpublication, "close");
    }
}
