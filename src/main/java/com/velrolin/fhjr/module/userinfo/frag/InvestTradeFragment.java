/*
 * Shows a three-choice trade-record filter panel that slides in from above, with the same flow as
 * the investment filter but driven by a MyTradeRecord host. The views are bound and highlighted
 * from tvSelectState after the activity exists, and the panel animates into place. A tap outside
 * the panel slides it out and calls hideSequence once the slide ends. A choice updates the host's
 * tvSelectState, calls refresh with a plain string key and hides immediately.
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

import com.velrolin.fhjr.module.userinfo.MyTradeRecord;
import com.velrolin.hhjk.R;

public class InvestTradeFragment extends Fragment implements View.OnClickListener {

	private TextView invest_szmx, invest_czjl, invest_txjl;
	/**
	 * Holds nulls at construction, because the fields are not yet assigned; onActivityCreated
	 * replaces each slot before any use.
	 */
	private TextView[] tvs = { invest_szmx, invest_czjl, invest_txjl };
	private boolean[] tvSelectState = { true, false, false };
	private RelativeLayout invest_select;

	public InvestTradeFragment() {
	}

	/**
	 * Arrays longer than three throw ArrayIndexOutOfBoundsException; shorter ones keep the
	 * remaining defaults.
	 */
	public InvestTradeFragment(boolean[] tvSelectState) {
		for (int i = 0; i < tvSelectState.length; i++) {
			this.tvSelectState[i] = tvSelectState[i];
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.v2_invest_trade_select, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		invest_szmx = (TextView) getView().findViewById(R.id.invest_szmx);
		invest_czjl = (TextView) getView().findViewById(R.id.invest_czjl);
		invest_txjl = (TextView) getView().findViewById(R.id.invest_txjl);

		tvs[0] = invest_szmx;
		tvs[1] = invest_czjl;
		tvs[2] = invest_txjl;

		// Runs after tvs is filled; the default state highlights only index 0.
		for (int i = 0; i < tvSelectState.length; i++) {
			tvs[i].setSelected(tvSelectState[i]);
		}

		invest_select = (RelativeLayout) getView().findViewById(
				R.id.invest_select);

		invest_szmx.setOnClickListener(this);
		invest_czjl.setOnClickListener(this);
		invest_txjl.setOnClickListener(this);
		// Consuming clicks on the panel keeps a tap inside it from reaching the root view's
		// dismiss listener; onClick ignores this id.
		invest_select.setOnClickListener(this);

		int duration = getResources().getInteger(
				android.R.integer.config_mediumAnimTime);
		// Slides the panel from one parent height above down to rest, and fillAfter holds the
		// final position.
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
				// The end callback is registered on the translate child, so hideSequence runs only
				// after the panel has left the screen.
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
						((MyTradeRecord) getActivity()).hideSequence();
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
		// The host's tvSelectState must have at least three entries; this fragment's own array
		// stays unchanged.
		for (int i = 0; i < tvSelectState.length; i++) {
			tvs[i].setSelected(false);
			((MyTradeRecord) getActivity()).tvSelectState[i] = false;
		}
		// Example: tapping invest_txjl calls refresh("WITHDRAW") first, then marks index 2 in the
		// host and on the view, then hides.
		switch (v.getId()) {
		case R.id.invest_szmx:
			((MyTradeRecord) getActivity()).refresh("ALL");
			invest_szmx.setSelected(true);
			((MyTradeRecord) getActivity()).tvSelectState[0] = true;
			break;
		case R.id.invest_czjl:
			((MyTradeRecord) getActivity()).refresh("DEPOSIT");
			((MyTradeRecord) getActivity()).tvSelectState[1] = true;
			invest_czjl.setSelected(true);
			break;
		case R.id.invest_txjl:
			((MyTradeRecord) getActivity()).refresh("WITHDRAW");
			((MyTradeRecord) getActivity()).tvSelectState[2] = true;
			invest_txjl.setSelected(true);
			break;
		// Taps on invest_select return before reaching here; other ids leave all entries cleared.
		default:
			break;
		}
		((MyTradeRecord) getActivity()).hideSequence();
	}

}
