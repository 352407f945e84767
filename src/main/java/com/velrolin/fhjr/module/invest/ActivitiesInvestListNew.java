/*
 * Hosts the activities investment list. It reads a Menu from the "paras" intent extra and titles
 * the action bar from it. It then derives a loan status and a category from the menu's local item
 * parameters and places an ActivitiesInvestFrag built from them in fragment_container. onResume
 * and onPause report the screen to the Umeng MobclickAgent.
 */
package com.velrolin.fhjr.module.invest;

import android.os.Bundle;
import android.text.TextUtils;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.invest.frag.ActivitiesInvestFrag;
import com.velrolin.hhjk.R;
import com.velrolin.model.Menu;
import com.velrolin.model.enums.LoanStatus;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Map;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activities_invest_list)
public class ActivitiesInvestListNew extends Base{
    Menu menu;
    private boolean isNewLoan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_new_loan_list);
        // Runs after setContentView because the fragment transaction in initViews targets
        // R.id.fragment_container, which must already be inflated.
        initViews();

    }

    /**
     * Reads the Menu passed under "paras" and shows an activities list fragment filtered by the
     * status and category entries of menu.item.localItem.paras. Without a menu or paras the
     * defaults below stand.
     */
    void initViews(){
        menu = (Menu) getIntent().getSerializableExtra("paras");
        if (menu != null && !TextUtils.isEmpty(menu.title)) {
            resetActionbar(menu.title);
        }
        String category = "";
        String status = LoanStatus.SCHEDULED.name();
        // Any null link in the menu chain yields an empty map, so the loop is skipped and the
        // defaults SCHEDULED and "" stand.
        Map<String, String> paras = menu == null || menu.item == null || menu.item.localItem == null
                || menu.item.localItem.paras == null ? Collections.<String, String>emptyMap() : menu.item.localItem.paras;
        for (Map.Entry<String, String> entry : paras.entrySet()) {
            if ("status".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                status = entry.getValue();
            }
            if ("category".equals(entry.getKey())) {
                // A "category" key with an empty value becomes the literal "category", e.g.
                // {status: "", category: ""} gives status SCHEDULED and category "category".
                if(TextUtils.isEmpty(entry.getValue())) {
                    category = "category";
                } else {
                    category = entry.getValue();
                }
            }
        }
       ActivitiesInvestFrag  mActivitiesInvestFrag = (ActivitiesInvestFrag) ActivitiesInvestFrag.newInstance(1003,status,category);
        // commitAllowingStateLoss commits even after the activity state was saved, so the
        // transaction may be lost on restore instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mActivitiesInvestFrag).commitAllowingStateLoss();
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
