/*
 * Shows a drop-down panel of four investment-status filters that slides in from above and hands
 * the chosen filter to the hosting MyInvest activity. onActivityCreated binds the views, restores
 * highlights from tvSelectState and starts the slide-in. A tap on the root view outside the panel
 * plays the reverse slide and calls hideSequence when it ends. Picking a filter writes the choice
 * into the activity's tvSelectState, calls refresh with the matching InvestStatus and hides at
 * once, with no slide-out. The host activity must be a MyInvest.
 */
package com.velrolin.fhjr.module.userinfo.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.fhjr.module.userinfo.MyInvest;
import com.velrolin.hhjk.R;
import com.velrolin.model.enums.InvestStatus;

public class InvestFragment extends Fragment implements View.OnClickListener {

	private TextView invest_all, invest_cyz, invest_jxz, invest_yjq;
	/**
	 * Built while the four TextView fields are still null, so every slot is null until
	 * onActivityCreated fills it; index order 0 to 3 matches both selection-state arrays.
	 */
	private TextView[] tvs = { invest_all, invest_cyz, invest_jxz, invest_yjq };
	private boolean[] tvSelectState = { true, false, false, false };
	private RelativeLayout invest_select;
	
	public InvestFragment() {}
	
	/**
	 * Copies flags over the defaults by index: a shorter array leaves the later defaults as they
	 * are, and one longer than four throws ArrayIndexOutOfBoundsException.
	 */
	public InvestFragment(boolean[] tvSelectState) {
		for (int i = 0; i < tvSelectState.length; i++) { 
			this.tvSelectState[i] = tvSelectState[i];
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		return inflater.inflate(R.layout.v2_invest_select, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		invest_all = (TextView) getView().findViewById(R.id.invest_all);
		invest_cyz = (TextView) getView().findViewById(R.id.invest_cyz);
		invest_jxz = (TextView) getView().findViewById(R.id.invest_jxz);
		invest_yjq = (TextView) getView().findViewById(R.id.invest_yjq);
		
		tvs[0] = invest_all;
		tvs[1] = invest_cyz;
		tvs[2] = invest_jxz;
		tvs[3] = invest_yjq;
		
		// Must run after tvs is filled above, or setSelected would be called on the nulls left by
		// the field initializer.
		for (int i = 0; i < tvSelectState.length; i++) {
			tvs[i].setSelected(tvSelectState[i]);
		}
		
		invest_select = (RelativeLayout) getView().findViewById(R.id.invest_select);
		
		
		invest_all.setOnClickListener(this);
		invest_cyz.setOnClickListener(this);
		invest_jxz.setOnClickListener(this);
		invest_yjq.setOnClickListener(this);
		// The panel listens to its own clicks so a tap inside it is consumed here and never
		// reaches the root view's close listener; onClick returns early for this id.
		invest_select.setOnClickListener(this);

		
		int duration = getResources().getInteger(
				android.R.integer.config_mediumAnimTime);
		// Y runs from minus one parent height to zero, so the panel starts fully above and
		// decelerates into place; fillAfter keeps it at the end position.
		AnimationSet set = new AnimationSet(true);
		// 平移动画，从上方滑入，距离为parent的高度
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);

		translate.setDuration(duration);
		set.setInterpolator(new DecelerateInterpolator());
		set.addAnimation(translate);
		set.setFillAfter(true);
		
		invest_select.startAnimation(set);
        

		// 点击外部区域时向上滑出，动画结束后调用hideSequence
		getView().setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				int duration = getResources().getInteger(
						android.R.integer.config_mediumAnimTime);
				// The listener sits on the translate child, and only its end calls hideSequence,
				// so the host hides after the panel has slid fully out of view.
				AnimationSet set = new AnimationSet(true);
				// 平移动画，向上滑出，距离为parent的高度
				TranslateAnimation translate = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f);
				translate.setDuration(duration);
				set.setInterpolator(new DecelerateInterpolator());
				set.addAnimation(translate);
				set.setFillAfter(true);
				translate.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						((MyInvest) getActivity()).hideSequence();
					}
				});
				invest_select.startAnimation(set);

			}
		});
	}
	

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.invest_select) {
			return;
		}
		// The bound is this fragment's four-entry array, so the activity's array needs at least
		// four entries; only the activity's copy is updated, never this fragment's.
		for (int i = 0; i < tvSelectState.length; i++) {
			tvs[i].setSelected(false);
			((MyInvest) getActivity()).tvSelectState[i] = false;
		}
		
		
		// Example: tapping invest_jxz clears all four, sets index 2 on the view and in the
		// activity, then calls refresh with InvestStatus.FROZEN before hideSequence.
		switch (v.getId()) {
		case R.id.invest_all:
			invest_all.setSelected(true);
			((MyInvest) getActivity()).tvSelectState[0] = true;
			((MyInvest) getActivity()).refresh(InvestStatus.ALL);
			break;
		case R.id.invest_cyz:
			((MyInvest) getActivity()).tvSelectState[1] = true;
			invest_cyz.setSelected(true);
			((MyInvest) getActivity()).refresh(InvestStatus.SETTLED);
			break;
		case R.id.invest_jxz:
			((MyInvest) getActivity()).tvSelectState[2] = true;
			invest_jxz.setSelected(true);
			((MyInvest) getActivity()).refresh(InvestStatus.FROZEN);
			break;
		case R.id.invest_yjq:
			((MyInvest) getActivity()).tvSelectState[3] = true;
			invest_yjq.setSelected(true);
			((MyInvest) getActivity()).refresh(InvestStatus.CLEARED);
			break;
		// Any other view lands here: every entry stays cleared and no refresh is requested
		// before hiding.
		default:
			break;
		}
		((MyInvest) getActivity()).hideSequence();
	}
	
}
