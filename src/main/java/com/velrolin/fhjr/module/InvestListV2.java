/*
 * Fragment with two tabs over a pager: page 0 shows a loan list and page 1 a financial-product
 * list, each built as a child fragment. A tab click and a page change both set the same styling:
 * the chosen label and underline in main_color, the other label black with a divider-coloured
 * underline. Both record the chosen page in selectIndex. The tab views are looked up in
 * initToolBar, which onCreateView calls after the pager is set up and before the fragment's view
 * is returned.
 */
package com.velrolin.fhjr.module;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.common.widget.WithOutTouchFlipViewPager;
import com.velrolin.fhjr.module.invest.frag.BaseInvestFrag;
import com.velrolin.fhjr.module.invest.frag.FinancialListFragV2New;
import com.velrolin.fhjr.module.invest.frag.LoanListFragV2New;
import com.velrolin.hhjk.R;

/**
 * @fragment InvestListV2
 */
public class InvestListV2 extends BaseFrag implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final int BANNER_VIEW = 1;
    /**
     * Page count given to the pager; it must match the cases handled in PagerAdapter.getItem.
     */
    public static final int NUM_ITEMS = 2;
    ObjectAnimator anim;
    View root, tabFix, tabInvest, tabWealth, bInvest, bWealth;
    WithOutTouchFlipViewPager viewPager;
    TextView labelInvest, labelWealth;
    PagerAdapter pagerAdapter;
    /**
     * Mirrors the pager's current page, updated on every tab click and page change.
     */
    int selectIndex = 0;
    /**
     * Set to true on the first tab click.
     */
    boolean selecting = false;
    boolean hidding = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.v2_invest_list, container, false);
        viewPager = (WithOutTouchFlipViewPager) root.findViewById(R.id.viewPager);
        viewPager.enableSwiping = true;
        // Uses the child fragment manager so the two list fragments are owned by this fragment
        // rather than by its activity.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Opens on the loan page with no animation.
        viewPager.setCurrentItem(0, false);

        initToolBar(root);

        return root;
    }

    void initToolBar(View root) {
        tabInvest = root.findViewById(R.id.tab_invest);
        tabWealth = root.findViewById(R.id.tab_wealth);
        labelInvest = (TextView) root.findViewById(R.id.invest_label);
        labelWealth = (TextView) root.findViewById(R.id.wealth_label);
        bInvest = root.findViewById(R.id.bottom_invest);
        bWealth = root.findViewById(R.id.bottom_wealth);

        tabInvest.setOnClickListener(this);
        tabWealth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        selecting = true;
        switch (v.getId()) {
            case R.id.tab_invest:
                labelInvest.setTextColor(getResources().getColor(R.color.main_color));
                labelWealth.setTextColor(Color.BLACK);
                bInvest.setBackgroundColor(getResources().getColor(R.color.main_color));
                bWealth.setBackgroundColor(getResources().getColor(R.color.promotion_divider));

                // Jumps without animation; when the page actually changes, onPageSelected also
                // fires and applies the same styling again.
                viewPager.setCurrentItem(0, false);
                selectIndex = 0;
                break;
            case R.id.tab_wealth:
                labelWealth.setTextColor(getResources().getColor(R.color.main_color));
                labelInvest.setTextColor(Color.BLACK);
                bWealth.setBackgroundColor(getResources().getColor(R.color.main_color));
                bInvest.setBackgroundColor(getResources().getColor(R.color.promotion_divider));

                viewPager.setCurrentItem(1, false);
                selectIndex = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Converts dp to pixels with round-half-up, e.g. 15 dp at density 1.5 gives 22.5 + 0.5 = 23
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Styling follows the pager's current item, not the arg0 parameter; index values other
        // than 0 and 1 change nothing.
        final int index = viewPager.getCurrentItem();
        switch (index) {
            case 0:
                labelInvest.setTextColor(getResources().getColor(R.color.main_color));
                labelWealth.setTextColor(Color.BLACK);
                bInvest.setBackgroundColor(getResources().getColor(R.color.main_color));
                bWealth.setBackgroundColor(getResources().getColor(R.color.promotion_divider));

                // Setting the page that is already current does not select it again, so this call
                // does not re-enter onPageSelected.
                viewPager.setCurrentItem(0, false);
                selectIndex = 0;
                break;
            case 1:
                labelWealth.setTextColor(getResources().getColor(R.color.main_color));
                labelInvest.setTextColor(Color.BLACK);
                bWealth.setBackgroundColor(getResources().getColor(R.color.main_color));
                bInvest.setBackgroundColor(getResources().getColor(R.color.promotion_divider));

                viewPager.setCurrentItem(1, false);
                selectIndex = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            final BaseInvestFrag frag;
            switch (position) {
                case 0:
                    // Each page gets its own fixed argument, which is passed to its factory
                    // method.
                    frag = LoanListFragV2New.newInstance(1001);
                    break;
                case 1:
                    frag = FinancialListFragV2New.newInstance(1002);
                    break;
                default:
                    frag = null;
                    break;
            }
            return frag;
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }
}
