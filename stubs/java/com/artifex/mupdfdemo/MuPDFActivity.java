// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFActivity (PDF renderer, not served by any
// registry). It names the document it was asked to open instead of rendering it.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

    public static final String EXTRA_ID = "id";

    /** Opens the contract of the investment with this id. */
    public static void openActivity(Context context, String id) {
        Intent intent = new Intent(context, MuPDFActivity.class);
        intent.putExtra(EXTRA_ID, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_ID));
        setContentView(text);
    }
}
