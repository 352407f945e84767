/*
 * Offers six fixed duration ranges as buttons, marks the range matching the incoming min and max
 * extras with its check image, and returns the chosen bounds as string extras "min" and "max" with
 * RESULT_OK. Tapping a button returns that button's pair at once. Back returns the incoming pair
 * unchanged, so the caller always gets a result and must parse strings even though the input
 * arrived as ints.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 项目期限选择类
 */

@EActivity(R.layout.v2_select_project_limit)
public class SelectProjectLimit extends Base {
    private View btn_1, btn_cancel;
    private View btn_2;
    private View btn_3;
    private View btn_4;
    private View btn_5;
    private View btn_6;
    String projectLimit;
    /**
     * Incoming bounds from the int extras, defaulting to 0; back returns them as given.
     */
    int max = 0, min = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar(R.drawable.xiang_mu_qi_xian);
        final Intent intent = getIntent();
        projectLimit = intent.getStringExtra("projectLimit");
        max = intent.getIntExtra("max", 0);
        min = intent.getIntExtra("min", 0);
    }

    @AfterViews
    void init() {
        // Views are looked up here rather than in onCreate because the layout is in place once
        // @AfterViews runs.
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);
        img_5 = (ImageView) findViewById(R.id.img_5);
        img_6 = (ImageView) findViewById(R.id.img_6);

        // The pairs are mutually exclusive, so at most one check image shows; a pair outside the
        // six, such as min 0 and max 6, shows none. For min 3 and max 6 only img_3 becomes
        // visible.
        if (min == 0 && max == 48) {
            img_1.setVisibility(View.VISIBLE);
        } if (min == 0 && max == 3) {
            img_2.setVisibility(View.VISIBLE);
        } if (min == 3 && max == 6) {
            img_3.setVisibility(View.VISIBLE);
        } if (min == 6 && max == 9) {
            img_4.setVisibility(View.VISIBLE);
        } if (min == 9 && max == 12) {
            img_5.setVisibility(View.VISIBLE);
        } if (min == 0&& max == 12) {
            img_6.setVisibility(View.VISIBLE);
        }
    }

    ImageView img_1, img_2, img_3, img_4, img_5, img_6;

    /**
     * Each btn case returns its fixed pair: btn_1 0–48, btn_2 0–3, btn_3 3–6, btn_4 6–9, btn_5
     * 9–12, btn_6 0–12. These are the same pairs init uses to choose the check image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.btn_1:
                Intent intent1 = new Intent(SelectProjectLimit.this,
                        InvestSetting.class);
                intent1.putExtra("min", "0");
                intent1.putExtra("max", "48");
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.btn_2:
                Intent intent2 = new Intent(SelectProjectLimit.this,
                        InvestSetting.class);
                intent2.putExtra("min", "0");
                intent2.putExtra("max", "3");
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case R.id.btn_3:
                Intent intent3 = new Intent(SelectProjectLimit.this,
                        InvestSetting.class);
                intent3.putExtra("min", "3");
                intent3.putExtra("max", "6");
                setResult(RESULT_OK, intent3);
                finish();
                break;
            case R.id.btn_4:
                Intent intent4 = new Intent(SelectProjectLimit.this,
                        InvestSetting.class);
                intent4.putExtra("min", "6");
                intent4.putExtra("max", "9");
                setResult(RESULT_OK, intent4);
                finish();
                break;
            case R.id.btn_5:
                Intent intent5 = new Intent(SelectProjectLimit.this,
                        InvestSetting.class);
                intent5.putExtra("min", "9");
                intent5.putExtra("max", "12");
                setResult(RESULT_OK, intent5);
                finish();
                break;
            case R.id.btn_6:
                Intent intent6 = new Intent(SelectProjectLimit.this,
                        InvestSetting.class);
                intent6.putExtra("min", "0");
                intent6.putExtra("max", "12");
                setResult(RESULT_OK, intent6);
                finish();
                break;
        }
    }

    /**
     * Converts the incoming int bounds to strings so the caller reads one format on both paths;
     * for example, min 9 and max 12 come back as "9" and "12".
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SelectProjectLimit.this,
                InvestSetting.class);
        intent.putExtra("min", String.valueOf(min));
        intent.putExtra("max", String.valueOf(max));
        setResult(RESULT_OK, intent);
        finish();
    }

}
