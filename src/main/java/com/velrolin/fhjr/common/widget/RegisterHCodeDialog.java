/*
 * Dialog that shows the v2_dlg_register_h_code_dialog layout and closes when the view with id ok
 * is clicked.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolin.hhjk.R;

public class RegisterHCodeDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView btn;
    public RegisterHCodeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RegisterHCodeDialog(Context context,int theme) {
        super(context,theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_dlg_register_h_code_dialog);
        // btn exists only after onCreate has run, which happens when the dialog is first created
        // or shown. The layout's ok view must be a TextView or a subclass of it.
        btn = (TextView) findViewById(R.id.ok);

        btn.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Any click routed to this listener dismisses the dialog; here that is only the ok view.
        dismiss();
    }
    public interface LeaveMyDialogListener{
        public void onClick(View v);
    }

}
