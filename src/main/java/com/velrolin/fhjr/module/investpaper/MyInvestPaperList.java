/*
 * Two-tab screen whose header tabs and ViewPager are kept in step. Tapping a tab header recolours
 * both headers and jumps to page 0 or 1 without animation. Changing page through the pager
 * recolours the headers the same way in onPageSelected. The inner adapter builds the two fragments
 * (MyInvestPaperFrag and MyMagicBeanFrag) that fill the pages.
 */
package com.velrolin.fhjr.module.investpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.common.widget.WithOutTouchFlipViewPager;
import com.velrolin.fhjr.module.investpaper.frag.MyInvestPaperFrag;
import com.velrolin.fhjr.module.investpaper.frag.MyMagicBeanFrag;
import com.velrolin.hhjk.R;

public class MyInvestPaperList extends Base implements android.view.View.OnClickListener,ViewPager.OnPageChangeListener{
	
	public static final int ITEM_UNUSED = 1;
	
	public static final int ITEM_USED = 2;
	
	public static final int ITEM_INVALID = 3;
	
	private WithOutTouchFlipViewPager viewPager;

	private PagerAdapter pagerAdapter;
	
	private RelativeLayout mTabUnusedRl;

    private TextView mTabUnusedTv;

    private View mTabUnusedV;

    private RelativeLayout mTabUsedRl;

    private TextView mTabUsedTv;

    private View mTabUsedV;
    
    /**
     * Page count used by the adapter and as the offscreen limit. With a limit of 2 and only 2
     * pages, the page not in view stays alive when the user switches.
     */
    private final int NUM_ITEMS = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_my_invest_paper_list);
		initViews();
	}
	
	/**
	 * Must run after setContentView, since every lookup here reads that layout. Swiping is enabled
	 * so page changes can also come from the pager, which is why onPageSelected repeats the header
	 * styling.
	 */
	void initViews(){
		resetActionbar("我的豆券");
		mTabUnusedRl = (RelativeLayout) findViewById(R.id.tab_unused);
		mTabUsedRl = (RelativeLayout) findViewById(R.id.tab_used);
		mTabUsedTv = (TextView) findViewById(R.id.used_label);
		mTabUsedV = findViewById(R.id.bottom_used);
		mTabUnusedTv = (TextView) findViewById(R.id.unused_label);
		mTabUnusedV = findViewById(R.id.bottom_unused);
		mTabUnusedRl.setOnClickListener(this);
		mTabUsedRl.setOnClickListener(this);
		viewPager = (WithOutTouchFlipViewPager)findViewById(R.id.viewPager);
		viewPager.enableSwiping = true;
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(NUM_ITEMS);
        viewPager.setOnPageChangeListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Base gets the click first; only the two tab ids are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tab_unused:
			// The selected tab gets main_color for its label and underline. The other tab gets a
			// grey label and the divider colour.
			mTabUnusedTv.setTextColor(getResources().getColor(R.color.main_color));
			mTabUsedTv.setTextColor(getResources().getColor(R.color.grey_484848));
			mTabUnusedV.setBackgroundColor(getResources().getColor(R.color.main_color));
			mTabUsedV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
			// Passing false jumps straight to the page without a smooth scroll.
			viewPager.setCurrentItem(0,false);
			break;
		case R.id.tab_used:
			mTabUsedTv.setTextColor(getResources().getColor(R.color.main_color));
			mTabUnusedTv.setTextColor(getResources().getColor(R.color.grey_484848));
			mTabUsedV.setBackgroundColor(getResources().getColor(R.color.main_color));
			mTabUnusedV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
			viewPager.setCurrentItem(1,false);
			break;
		default:
			break;
		}
	}
	
	public class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		
		/**
		 * FragmentPagerAdapter calls this once per position and keeps the fragment after that.
		 * Positions outside 0 and 1 give null, but getCount keeps the pager within those two.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseFrag frag = null;
			switch (position) {
			case 0:
				frag = MyInvestPaperFrag.newInstance();
				break;
			case 1:
				frag = MyMagicBeanFrag.newInstance();
				break;

			default:
				break;
			}
			return frag;
		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

	}


	/**
	 * Empty: only page selection matters for the header state.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}


	/**
	 * Reads the pager's current item rather than the argument, then applies the same styling as a
	 * tab click. Setting the current item again leaves the page where it is.
	 */
	@Override
	public void onPageSelected(int arg0) {
		int index = viewPager.getCurrentItem();
        switch (index) {
            case 0:
            	mTabUnusedTv.setTextColor(getResources().getColor(R.color.main_color));
    			mTabUsedTv.setTextColor(getResources().getColor(R.color.grey_484848));
    			mTabUnusedV.setBackgroundColor(getResources().getColor(R.color.main_color));
    			mTabUsedV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
            	viewPager.setCurrentItem(0,false);
                break;

            case 1:
            	mTabUsedTv.setTextColor(getResources().getColor(R.color.main_color));
    			mTabUnusedTv.setTextColor(getResources().getColor(R.color.grey_484848));
    			mTabUsedV.setBackgroundColor(getResources().getColor(R.color.main_color));
    			mTabUnusedV.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
            	viewPager.setCurrentItem(1,false);
                break;

            default:
                break;
        }
	}
}
