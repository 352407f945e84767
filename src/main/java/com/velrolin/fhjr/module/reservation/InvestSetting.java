/*
 * Hosts the auto-bid settings form as two tabs, default and advanced, each a fragment shown in
 * R.id.fragment_container. initViews places the first fragment with replace, choosing it by the
 * autoBidOperateType saved in the AutoBidDetail from the intent. After that, tab clicks add a
 * fragment the first time its tab is opened and switch between fragments by hiding and showing
 * them. Each switch also recolours both tab labels and their underlines so the active tab is
 * highlighted.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.BaseFragmentActivity;
import com.velrolin.fhjr.module.reservation.frag.AdvanceSettingFrag;
import com.velrolin.fhjr.module.reservation.frag.DefaultSettingFrag;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;

public class InvestSetting extends BaseFragmentActivity implements View.OnClickListener {
    public static final String FLAG = "flag";
    public static final String AUTOBIDDETAIL = "autoBidDetail";
    public static final String BLACKGOLD = "blackGold";
    private boolean flag;
    private AutoBidDetail autoBidDetail;

    /**
     * 默认设置选项
     */
    private RelativeLayout mTabDefaultSettingRl;
    /**
     * 高级设置选项
     */
    private RelativeLayout mTabAdvanceSettingRl;

    private DefaultSettingFrag mDefaultSettingFrag;
    private AdvanceSettingFrag mAdvanceSettingFrag;

    //下划线
    private View mTabDefaultSettingV;
    private View mTabAdvanceSettingV;

    private TextView mTabDefaultSettingTv;
    private TextView mTabAdvanceSettingTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invest_setting);
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing FLAG reads as false and a missing AUTOBIDDETAIL as null; initViews
        // dereferences autoBidDetail, so callers must pass it.
        flag = intent.getBooleanExtra(FLAG, false);
        autoBidDetail = (AutoBidDetail) intent.getSerializableExtra(AUTOBIDDETAIL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception thrown while restoring saved state is printed and swallowed, so the
        // activity continues with a fresh start.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initViews() {
        resetActionbar("来约设置");
        mTabDefaultSettingRl = (RelativeLayout)findViewById(R.id.tab_default_setting);
        mTabAdvanceSettingRl = (RelativeLayout)findViewById(R.id.tab_adanvance_setting);
        mTabDefaultSettingTv=(TextView)findViewById(R.id.default_setting_label);
        mTabDefaultSettingV=findViewById(R.id.bottom_default_setting);
        mTabAdvanceSettingTv=(TextView)findViewById(R.id.adanvance_setting_label) ;
        mTabAdvanceSettingV=findViewById(R.id.bottom_adanvance);

        mTabDefaultSettingRl.setOnClickListener(this);
        mTabAdvanceSettingRl.setOnClickListener(this);

        // Only "GENERAL" and "SENIOR" place a fragment; any other value leaves the container empty
        // and both tabs in their layout colours.
        if("GENERAL".equals(autoBidDetail.autoBidConfig.autoBidOperateType)){
            mDefaultSettingFrag =(DefaultSettingFrag) DefaultSettingFrag.newInstance();
            // commitAllowingStateLoss lets the transaction run even if the activity has already
            // saved its state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mDefaultSettingFrag).commitAllowingStateLoss();
            mTabDefaultSettingTv.setTextColor(getResources().getColor(R.color.main_color));
            mTabAdvanceSettingTv.setTextColor(getResources().getColor(R.color.grey_484848));
            mTabDefaultSettingV.setBackgroundColor(getResources().getColor(R.color.main_color));
            mTabAdvanceSettingV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));

        }else if("SENIOR".equals(autoBidDetail.autoBidConfig.autoBidOperateType)){
            mAdvanceSettingFrag =(AdvanceSettingFrag)AdvanceSettingFrag.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mAdvanceSettingFrag).commitAllowingStateLoss();
            mTabAdvanceSettingTv.setTextColor(getResources().getColor(R.color.main_color));
            mTabDefaultSettingTv.setTextColor(getResources().getColor(R.color.grey_484848));
            mTabAdvanceSettingV.setBackgroundColor(getResources().getColor(R.color.main_color));
            mTabDefaultSettingV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the tab logic runs.
        super.onClick(v);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()){
            case R.id.tab_default_setting:
                // The first visit to a tab creates its fragment and adds it, hiding the other one
                // if it exists. Later visits only hide both fragments and show this one, so each
                // fragment keeps its state between switches.
                if (mDefaultSettingFrag == null) {
                    mDefaultSettingFrag = (DefaultSettingFrag)DefaultSettingFrag.newInstance();
                    if (mAdvanceSettingFrag != null) {
                        transaction.hide(mAdvanceSettingFrag).add(R.id.fragment_container, mDefaultSettingFrag);
                    } else {
                        transaction.add(R.id.fragment_container, mDefaultSettingFrag);
                    }
                } else {
                    hideFragment(transaction);
                    transaction.show(mDefaultSettingFrag);
                }
                mTabDefaultSettingTv.setTextColor(getResources().getColor(R.color.main_color));
                mTabAdvanceSettingTv.setTextColor(getResources().getColor(R.color.grey_484848));
                mTabDefaultSettingV.setBackgroundColor(getResources().getColor(R.color.main_color));
                mTabAdvanceSettingV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
                transaction.commitAllowingStateLoss();
                break;
            // Because initViews already stored the fragment it placed, the first click on that
            // same tab takes the show branch. For example, starting from GENERAL, the first click
            // here creates the advanced fragment, hides the default one and adds the new one.
            case R.id.tab_adanvance_setting:
                if (mAdvanceSettingFrag == null) {
                    mAdvanceSettingFrag = (AdvanceSettingFrag)AdvanceSettingFrag.newInstance();
                    if (mDefaultSettingFrag != null) {
                        transaction.hide(mDefaultSettingFrag).add(R.id.fragment_container, mAdvanceSettingFrag);
                    } else {
                        transaction.add(R.id.fragment_container, mAdvanceSettingFrag);
                    }
                } else {
                    hideFragment(transaction);
                    transaction.show(mAdvanceSettingFrag);
                }
                mTabAdvanceSettingTv.setTextColor(getResources().getColor(R.color.main_color));
                mTabDefaultSettingTv.setTextColor(getResources().getColor(R.color.grey_484848));
                mTabAdvanceSettingV.setBackgroundColor(getResources().getColor(R.color.main_color));
                mTabDefaultSettingV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
                transaction.commitAllowingStateLoss();
                break;
        }

    }

    /**
     * Hides whichever fragments exist; the caller then shows the chosen one in the same
     * transaction, so hiding it here first does no harm.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mDefaultSettingFrag != null) {
            transaction.hide(mDefaultSettingFrag);
        }
        if (mAdvanceSettingFrag != null) {
            transaction.hide(mAdvanceSettingFrag);
        }
    }
}
