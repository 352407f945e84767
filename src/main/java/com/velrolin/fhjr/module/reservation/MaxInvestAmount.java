/*
 * Lets the user pick a per-bid investment cap from five fixed amounts or no limit, and returns the
 * choice to the calling screen as an activity result. The incoming detail's singleAmount
 * preselects a matching amount, while investNoLimit takes precedence and checks the no-limit row.
 * A preset returns only its amount string, and the no-limit row returns the modified detail. Back
 * returns the original amount and detail, so every exit reports RESULT_OK.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.v2_select_max_amount)
public class MaxInvestAmount extends Base {
    AutoBidDetail autoBidDetail;
    private View btn_1;
    private View btn_2;
    private View btn_3;
    private View btn_4;
    private View btn_5;
    private View btn_6;
    private View btn_cancel;
    ImageView img_1;
    ImageView img_2;
    ImageView img_3;
    ImageView img_4;
    ImageView img_5;
    ImageView img_6;
    String maxAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar(R.drawable.dan_bi_tou_biao_shang_xian);

        autoBidDetail = (AutoBidDetail) getIntent().getSerializableExtra("autoBidDetail");

        // The cap's text form must equal one of the five preset strings exactly. Anything else,
        // such as 30000, becomes an empty string, so no amount is checked and back returns "".
        maxAmount=String.valueOf( autoBidDetail.autoBidConfig.singleAmount);

        if (!maxAmount.equals("10000")&&!maxAmount.equals("20000")&&!maxAmount.equals("50000")
                &&!maxAmount.equals("100000")&&!maxAmount.equals("200000")){
            maxAmount="";
        }
    }

    @AfterViews
    void init(){
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);
        // The activity is the listener for all six buttons and routes them through onClick.
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);


        img_1= (ImageView) findViewById(R.id.img_1);
        img_2= (ImageView)findViewById(R.id.img_2);
        img_3= (ImageView)findViewById(R.id.img_3);
        img_4= (ImageView)findViewById(R.id.img_4);
        img_5= (ImageView)findViewById(R.id.img_5);
        img_6= (ImageView)findViewById(R.id.img_6);
        // No limit wins over any preset amount; with neither set, no checkmark is made visible.
        if (autoBidDetail.autoBidConfig.investNoLimit){
            img_6.setVisibility(View.VISIBLE);
        }else if ("10000".equals(maxAmount)){
            img_1.setVisibility(View.VISIBLE);
        }else if ("20000".equals(maxAmount)){
            img_2.setVisibility(View.VISIBLE);
        }else if ("50000".equals(maxAmount)){
            img_3.setVisibility(View.VISIBLE);
        }else if ("100000".equals(maxAmount)){
            img_4.setVisibility(View.VISIBLE);
        }else if ("200000".equals(maxAmount)){
            img_5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The component set on this intent plays no part in setResult; only its extras reach the
        // caller.
        Intent intent=new Intent(this,InvestSetting.class);
        switch (v.getId()){
            // The left id is handled like back, returning the unchanged choice.
            case R.id.left:
                onBackPressed();
                break;
            case R.id.btn_1:
                // Preset buttons return only the amount string, not the detail, so investNoLimit
                // stays as the caller's own detail holds it.
                intent.putExtra("maxAmount","10000");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_2:
                intent.putExtra("maxAmount","20000");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_3:
                intent.putExtra("maxAmount","50000");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_4:
                intent.putExtra("maxAmount","100000");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_5:
                intent.putExtra("maxAmount","200000");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_6:
                // No limit is recorded on the detail itself, which is returned whole, without a
                // maxAmount extra.
                autoBidDetail.autoBidConfig.investNoLimit=true;
                intent.putExtra("autoBidDetail",autoBidDetail);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back still reports RESULT_OK, with the original amount (or "" if it matched no preset)
        // and the unchanged detail, so the caller receives both extras on every back exit.
        Intent intent=new Intent(this,InvestSetting.class);
        intent.putExtra("maxAmount",maxAmount);
        intent.putExtra("autoBidDetail",autoBidDetail);
        setResult(RESULT_OK,intent);
        finish();
    }
}
