/*
 * Confirmation screen shown after an investment. It titles the action bar and fills the hint view
 * from the "title" and "hint" extras. Both the confirm button and the action bar's left button
 * open LoanDetailV2_ for the Loan passed under "loan", then finish.
 */
package com.velrolin.fhjr.module.invest;

import android.content.Intent;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.Loan;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.invest_success)
public class InvestSuccess extends Base {

    Loan loan;

    @AfterViews
    void init() {
        String title = getIntent().getStringExtra("title");
        String hint = getIntent().getStringExtra("hint");
        // Callers must pass a Loan here, because both navigation handlers read loan.id.
        loan = (Loan) getIntent().getSerializableExtra("loan");
        resetActionbar(title);
        TextView txthint = (TextView) findViewById(R.id.hint);
        txthint.setText(hint);
    }

    @Click(R.id.confirm)
    public void comfirm() {
        Intent intent = new Intent(this, LoanDetailV2_.class);
        intent.putExtra("loanid", loan.id);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the detail does
        // not return here.
        finish();
    }

    @Override
    protected void clickedLeft() {
        Intent intent = new Intent(this, LoanDetailV2_.class);
        intent.putExtra("loanid", loan.id);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
