/*
 * Lets the user pick which repayment methods apply, starting from a comma-separated selection
 * passed in and returning the edited selection as the result. onCreate reads the "repaymentType"
 * and "product" extras, and init, which depends on them, shows a tick for each method found in the
 * string. Each button toggles its method in the repaymentTypes set along with its tick, and the
 * "all" tick is brought back in line with the set after every click. For products whose key
 * contains one of the listed codes, BulletRepayment cannot be removed. Leaving through the back
 * key or either action bar id writes the set back as a string.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;

import java.util.HashSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.v2_select_repayment_type)
public class RepaymentType extends Base {

    /**
     * img_1 to img_4 tick the four methods; img_0 is the "all" tick.
     */
    ImageView img_0,img_1,img_2,img_3,img_4;

    String product;
    String repaymentType;
    /**
     * Holds the current selection; only the four method names are ever added, so its size is at
     * most four.
     */
    HashSet<String> repaymentTypes = new HashSet<String>();

    private View btn_0;
    private View btn_1;
    private View btn_2;
    private View btn_3;
    private View btn_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar(R.drawable.huan_kuan_fang_shi,R.drawable.que_ding);

        Intent intent = getIntent();
        // Uses the same format that onBackPressed produces, for example
        // "MonthlyInterest,BulletRepayment,".
        repaymentType = intent.getStringExtra("repaymentType");
        product = intent.getStringExtra("product");
    }

    @AfterViews
    void init(){
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_0 = findViewById(R.id.btn_0);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_0.setOnClickListener(this);

        img_1 = (ImageView)findViewById(R.id.img_1);
        img_2 = (ImageView)findViewById(R.id.img_2);
        img_3 = (ImageView)findViewById(R.id.img_3);
        img_4 = (ImageView)findViewById(R.id.img_4);
        img_0 = (ImageView)findViewById(R.id.img_0);



        // Matching is by substring, so a name found anywhere in the string ticks its method,
        // whatever the order or separators.
        if(repaymentType.contains("MonthlyInterest")){
            repaymentTypes.add("MonthlyInterest");
            img_1.setVisibility(View.VISIBLE);
        }
        if(repaymentType.contains("EqualInstallment")){
            repaymentTypes.add("EqualInstallment");
            img_2.setVisibility(View.VISIBLE);
        }
        if(repaymentType.contains("EqualPrincipal")){
            repaymentTypes.add("EqualPrincipal");
            img_3.setVisibility(View.VISIBLE);
        }
        if(repaymentType.contains("BulletRepayment")){
            repaymentTypes.add("BulletRepayment");
            img_4.setVisibility(View.VISIBLE);
        }
        // When all four are found, the "all" tick starts out shown.
        if(repaymentTypes.size()>=4){
            img_0.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both action bar ids close the screen in the same way, and that path saves the
            // selection.
            case R.id.right:
                onBackPressed();
                break;
            case R.id.left:
                onBackPressed();
                break;
            case R.id.btn_1:
                if(repaymentTypes.contains("MonthlyInterest")){
                    repaymentTypes.remove("MonthlyInterest");
                    img_1.setVisibility(View.INVISIBLE);
                }else{
                    repaymentTypes.add("MonthlyInterest");
                    img_1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_2:

                if(repaymentTypes.contains("EqualInstallment")){
                    repaymentTypes.remove("EqualInstallment");
                    img_2.setVisibility(View.INVISIBLE);
                }else{
                    repaymentTypes.add("EqualInstallment");
                    img_2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_3:
                if(repaymentTypes.contains("EqualPrincipal")){
                    repaymentTypes.remove("EqualPrincipal");
                    img_3.setVisibility(View.INVISIBLE);
                }else{
                    repaymentTypes.add("EqualPrincipal");
                    img_3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_4:
                if(repaymentTypes.contains("BulletRepayment")){
                    // For these product codes, matched as substrings of product, the tick stays on
                    // and a toast says one-time principal-and-interest repayment is required; for
                    // other products the method is removed.
                    if(product.contains("WM_TBD")||product.contains("WM_XTB")||product.contains("WM_WDZJ")||product.contains("WM_CLSP")||product.contains("WM_DQD")||product.contains("PRODUCT_TTY")){
                        toast("投标贷、收益宝、天天盈必须选择一次性还本付息");
                    }else{
                        repaymentTypes.remove("BulletRepayment");
                        img_4.setVisibility(View.INVISIBLE);
                    }
                }else{
                    repaymentTypes.add("BulletRepayment");
                    img_4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_0:
                // The set is emptied first and then rebuilt. If "all" was on, everything is
                // deselected, except that the products for which btn_4 refuses to drop
                // BulletRepayment keep it with its tick still shown. Otherwise all four are selected.
                repaymentTypes.clear();
                if(img_0.getVisibility()==View.VISIBLE){
                    img_0.setVisibility(View.INVISIBLE);
                    img_1.setVisibility(View.INVISIBLE);
                    img_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    if(product.contains("WM_TBD")||product.contains("WM_XTB")||product.contains("WM_WDZJ")||product.contains("WM_CLSP")||product.contains("WM_DQD")||product.contains("PRODUCT_TTY")){
                        repaymentTypes.add("BulletRepayment");
                    }else{
                        img_4.setVisibility(View.INVISIBLE);
                    }
                }else{
                    repaymentTypes.add("BulletRepayment");
                    repaymentTypes.add("EqualPrincipal");
                    repaymentTypes.add("EqualInstallment");
                    repaymentTypes.add("MonthlyInterest");
                    img_0.setVisibility(View.VISIBLE);
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Brings the "all" tick in line with the set after any click; for example, deselecting one
        // of four hides it, and adding the fourth back shows it.
        if(repaymentTypes.size()>=4){
            img_0.setVisibility(View.VISIBLE);
        }else{
            img_0.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The intent only carries the result back to the caller's onActivityResult; setResult does
        // not start InvestPrepareV2.
        Intent intent = new Intent(this,InvestPrepareV2.class);
        StringBuffer stf = new StringBuffer();
        // Iteration follows HashSet order, not click order, and each name gets a trailing comma;
        // for example, two picks give "EqualPrincipal,BulletRepayment," and no picks give an empty
        // string.
        for(String mm:repaymentTypes){
            stf.append(mm + ",");
        }
        repaymentType = stf.toString();
        intent.putExtra("repaymentType",repaymentType);
        // RESULT_OK is returned on every exit, including the system back key, so leaving always
        // keeps the edits.
        setResult(RESULT_OK,intent);
        finish();
    }
}
