/*
 * Shows the invite reward summary: the number of invited people taken from the intent, the total
 * magic beans, and the coupon and reward money fetched over EventBus. onCreate fills the people
 * count, then posts both requests only if the network is available. Each reply handler fills its
 * own text views, in whatever order the replies arrive. Clicks open the reward rules web page or
 * the invest coupon list.
 */
package com.velrolin.fhjr.module.invitefriend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.api.ApiSettings;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.MagicBeanRequest;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.MagicBeanResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.investpaper.MyInvestPaperList;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.HcodesAsApplyer;
import com.velrolin.model.MagicBean;
import com.velrolin.model.UserPointContainer;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.springframework.util.StringUtils;

public class MyRewardActivity extends Base {

	private TextView magicBean, money, paperAmount, peopleCount;
	private View invest_paper;
	private MagicBean bean;
	private UserPointContainer point;
	private String urlMagicBean;
	DecimalFormat df = new DecimalFormat("##0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_my_reward);
		peopleCount = (TextView) findViewById(R.id.people_count);
		money = (TextView) findViewById(R.id.tv_money);
		paperAmount = (TextView) findViewById(R.id.invest_paper_amount);
		magicBean = (TextView) findViewById(R.id.magic_bean);
		invest_paper = findViewById(R.id.invest_paper);
		ImageView left = (ImageView) findViewById(R.id.left);
		left.setOnClickListener(this);
		TextView rewardRule = (TextView) findViewById(R.id.reward_rule);
		rewardRule.setOnClickListener(this);
		invest_paper.setOnClickListener(this);
		Intent intent = getIntent();
		HcodesAsApplyer list = (HcodesAsApplyer) intent
				.getSerializableExtra("list");
		urlMagicBean = intent.getStringExtra("urlMagicBean");
		if (list != null && list.codeCount != null) {
			// Counts invitees who invested plus those who have an account, so 3 + 2 shows "5人"
			// with the number in orange.
			int sum = list.codeCount.INVESTED + list.codeCount.HASACCOUNT;
			peopleCount
					.setText(Html
							.fromHtml(String.format(
									"%s人",
									"<font color=\"#ff881b\">"
											+ sum
											+ "</font>")));
		}

		// When offline only a toast appears, and the bean and money fields keep their layout text.
		if (isCheckNet()) {
			// 获取魔豆
			EventBus.getDefault().post(new MagicBeanRequest().ext(user()));
			// 获取投资券和奖金
			EventBus.getDefault().post(
					new GetPointRequest().ext(user()));
		} else {
			toast("网络错误，请检查网络设置");
		}
	}

	public void onEventMainThread(MagicBeanResponse response) {
		if (handleTokenError(response)) {
			bean = (MagicBean) response.result.data;
			if (bean != null) {
				// The total is used plus current beans, so 40 used and 10 current show 50.
				int magicSum = bean.magicBeanHasUseAmount
						+ bean.magicBeanCurrentAmount;

				magicBean
						.setText(Html
								.fromHtml(String.format(
										"%s粒",
										"<font color=\"#ff881b\">"
												+ magicSum
												+ "</font>")));
			}
		}
	}

	public void onEventMainThread(GetPointResponse response) {
		// If the reply fails, the coupon and money text stay unchanged.
		if (handleNetData(response)) {
			point = (UserPointContainer) response.result.data;
			if (point != null) {
				paperAmount
						.setText(Html
								.fromHtml(String.format(
										"%s元",
										"<font color=\"#ff881b\">"
												+ Integer.parseInt(new DecimalFormat("0")
														.format(Double.valueOf(point.totalCouponAmount)))
												+ "</font>")));
				// The money shown is paid plus unpaid rewards, rounded the same way as the coupon
				// amount.
				double amount = point.point.rewardAmount
						+ point.point.unRewardAmount;
				money.setText(Html.fromHtml(String.format(
						"%s元",
						"<font color=\"#ff881b\">"
								+ Integer.parseInt(new DecimalFormat("0").format(amount))
								+ "</font>")));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.reward_rule:
			intent = new Intent(MyRewardActivity.this, MenusDetailV2_.class);
			// A null or empty url extra falls back to the static rule page under the web base URL.
			if (StringUtils.hasLength(urlMagicBean)) {
				intent.putExtra("url", urlMagicBean);
			} else {
				intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE_WEB + "/investTicketRule.html");
			}
			startActivity(intent);
			break;
		case R.id.invest_paper:
			startActivity(new Intent(MyRewardActivity.this,
					MyInvestPaperList.class));
			break;
		}
	}
}
