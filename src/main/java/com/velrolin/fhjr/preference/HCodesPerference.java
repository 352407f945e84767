/*
 * Records per-code open flags in its own private preferences file instead of going through
 * PreferenceTool. initialize must run before putHCodes or getHCodes, because both use the static
 * pref and editor it sets.
 */
package com.velrolin.fhjr.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class HCodesPerference {

    public static final String HCODES_PUBLICATION = "hcodes_publication";

    // Sharedpreferences file name
    private static final String PREF_NAME = "HCodes";

    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    public static void initialize(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static void putHCodes(String hCodes) {
        // For code "A1" this writes key "hcodes_publicationA1" with value "open" and commits
        // through the one shared editor.
        editor.putString(HCODES_PUBLICATION + hCodes, "open");
        editor.commit();
    }

    public static String getHCodes(String hCodes) {
        // A code that was never stored reads as "close".
        return pref.getString(HCODES_PUBLICATION + hCodes, "close");
    }

}
