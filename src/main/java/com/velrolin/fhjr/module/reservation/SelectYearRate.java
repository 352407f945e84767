/*
 * Shows six fixed minimum annual rates and returns the one picked. RATES, BUTTONS and IMAGES run
 * parallel by index, so rate i belongs to button i and tick i. onCreate reads the incoming rate,
 * init ticks the matching row and wires the buttons, and both a tap and back end in onBackPressed,
 * which sets the result.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 年化利率选择：每项是最低年化利率（百分数），以字符串 "yearRate" 交回调用方（请求码 5）。
 */
@EActivity(R.layout.act_select_year_rate)
public class SelectYearRate extends Base {

    /**
     * The three arrays must keep the same length and order, because init and onClick loop up to
     * RATES.length and use that index in the other two.
     */
    static final String[] RATES = {"6", "7", "8", "9", "10", "12"};
    static final int[] BUTTONS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6};
    static final int[] IMAGES = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6};

    /**
     * The rate it was opened with, e.g. "8"; returned unchanged on back.
     */
    String yearRate;

    /**
     * init compares the rows with yearRate, so it has to be read before init runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar("年化利率");
        yearRate = getIntent().getStringExtra("yearRate");
    }

    @AfterViews
    void init() {
        for (int i = 0; i < RATES.length; i++) {
            findViewById(BUTTONS[i]).setOnClickListener(this);
            // Only an exact string match ticks a row; for example, "8.0" or a null rate ticks
            // none.
            if (RATES[i].equals(yearRate)) {
                findViewById(IMAGES[i]).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The left action-bar button also goes back, which returns the incoming rate.
        if (v.getId() == R.id.left) {
            onBackPressed();
            return;
        }
        for (int i = 0; i < RATES.length; i++) {
            if (v.getId() == BUTTONS[i]) {
                // The tapped rate is stored before onBackPressed, so it is the rate that gets
                // returned.
                yearRate = RATES[i];
                onBackPressed();
                return;
            }
        }
    }

    /**
     * The callers parse "yearRate" as an int on every result, so back also answers, with the
     * incoming rate ("0" when none was set).
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("yearRate", yearRate == null ? "0" : yearRate);
        setResult(RESULT_OK, intent);
        finish();
    }
}
