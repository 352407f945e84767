/*
 * Shows two notice lists in a ViewPager, with a text tab for each. A click on a tab turns to its
 * page without animation. Every page change, whether from a swipe or a click, comes back through
 * onPageSelected, which colours the selected tab with the main colour and the other grey.
 */
package com.velrolin.fhjr.module.userinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.userinfo.frag.NewestPublicationFrag;
import com.velrolin.fhjr.module.userinfo.frag.RepaymentPublicationFrag;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 公告：最新公告（page 0）和还款公告（page 1）两个标签。
 */
public class PublicationList extends Base implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_publication_list);
        resetActionbar("公告");
        // The tab order must match the page order: tabs[i] is page i in getItem and in
        // onPageSelected.
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_newest), (TextView) findViewById(R.id.tab_repayment)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentPagerAdapter calls getItem only when the fragment for a page does not yet exist
        // in the fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? NewestPublicationFrag.newInstance() : RepaymentPublicationFrag.newInstance();
            }

            @Override
            public int getCount() {
                // Two pages, one for each tab.
                return 2;
            }
        });
        viewPager.setOnPageChangeListener(this);
        // The pager reports no selection for the page it starts on, so the first tab is coloured
        // here by hand.
        onPageSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_newest:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_repayment:
                viewPager.setCurrentItem(1, false);
                break;
            // Other ids, such as the action bar's, go on to Base.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.main_color : R.color.grey_484848));
        }
    }

    /**
     * Scrolling needs no handling; only the page that gets selected matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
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
