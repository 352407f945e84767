/*
 * Lets the user pick a bank from a fixed list of rows and returns the chosen row's text to the
 * calling screen. The incoming bankName extra marks the current bank with a check icon. Tapping a
 * row sets RESULT_OK, puts the name under data_return and closes the screen. Three arrays built in
 * init hold each bank's label, check icon and clickable row at the same index, and that shared
 * index maps a clicked row back to its label.
 */
package com.velrolin.fhjr.module.bank;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.v2_bank_list)
public class BankListV2 extends Base implements View.OnClickListener {

	String bankName;
	TextView[] banks;
	View[] imgRight;
	View[] views;

	@AfterViews
	void init() {
		resetActionbar(R.drawable.select_bank);
		// 接收上一个页面传过来的银行名称
		bankName = getIntent().getStringExtra("bankName");
		// banks, imgRight and views are parallel, so index i must name the same bank in all three.
		// Adding or reordering a bank means changing all three lists together.
		banks = new TextView[] { (TextView) findViewById(R.id.text_icbc),
				(TextView) findViewById(R.id.text_abc),
				(TextView) findViewById(R.id.text_bc),
				(TextView) findViewById(R.id.text_ccb),
				(TextView) findViewById(R.id.text_cib),
				(TextView) findViewById(R.id.text_cgb),
				(TextView) findViewById(R.id.text_cmsb),
				(TextView) findViewById(R.id.text_psbc),
				(TextView) findViewById(R.id.text_cmbc),
				(TextView) findViewById(R.id.text_ceb),
				(TextView) findViewById(R.id.text_spdb),
				(TextView) findViewById(R.id.text_hxb),
				(TextView) findViewById(R.id.text_beai),
				(TextView) findViewById(R.id.text_wzb),
				(TextView) findViewById(R.id.text_srcb),
				(TextView) findViewById(R.id.text_bcm),
				(TextView) findViewById(R.id.text_bob),
				(TextView) findViewById(R.id.text_zx_ccb) };
		// 银行卡右侧的选中图标
		imgRight = new View[] { findViewById(R.id.right_icbc),
				findViewById(R.id.right_abc), findViewById(R.id.right_bc),
				findViewById(R.id.right_ccb), findViewById(R.id.right_cib),
				findViewById(R.id.right_cgb), findViewById(R.id.right_cmsb),
				findViewById(R.id.right_psbc), findViewById(R.id.right_cmbc),
				findViewById(R.id.right_ceb), findViewById(R.id.right_spdb),
				findViewById(R.id.right_hxb), findViewById(R.id.right_beai),
				findViewById(R.id.right_wzb), findViewById(R.id.right_srcb),
				findViewById(R.id.right_bcm), findViewById(R.id.right_bob),
				findViewById(R.id.right_zx_ccb) };
		views = new View[] { findViewById(R.id.icbc), findViewById(R.id.abc),
				findViewById(R.id.bc), findViewById(R.id.ccb),
				findViewById(R.id.cib), findViewById(R.id.cgb),
				findViewById(R.id.cmsb), findViewById(R.id.psbc),
				findViewById(R.id.cmbc), findViewById(R.id.ceb),
				findViewById(R.id.spdb), findViewById(R.id.hxb),
				findViewById(R.id.beai), findViewById(R.id.wzb),
				findViewById(R.id.srcb), findViewById(R.id.bcm),
				findViewById(R.id.bob), findViewById(R.id.zx_ccb) };
		// Only the rows get this activity as their listener; the labels and icons are reached
		// through the shared index.
		for (int i = 0; i < views.length; i++) {
			views[i].setOnClickListener(this);
		}
		// 只显示当前银行的选中图标，其余隐藏
		resetVisible();
	}

	/**
	 * 只显示与当前银行名称一致的选中图标
	 * */
	public void resetVisible() {
		for (int i = 0; i < banks.length; i++) {
			// A null bankName, as when no extra was passed, hides every icon. Example: if the
			// extra equals the text of text_ccb, only imgRight[3] is shown.
			if (bankName != null && bankName.equals(banks[i].getText())) {
				imgRight[i].setVisibility(View.VISIBLE);
			} else {
				imgRight[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This closes without setResult, so the caller sees the default cancelled result.
		case R.id.left:
			finish();
			break;

		default:
			for (int i = 0; i < banks.length; i++) {
				// The row is found by its id, and its index picks the label sent back.
				if (views[i].getId() == v.getId()) {
					imgRight[i].setVisibility(View.VISIBLE);
					Intent intent = new Intent();
					intent.putExtra("data_return", banks[i].getText());
					// 设置返回数据
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		}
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
