/*
 * Shows one loan's detail screen. It requests the loan by the id passed in the intent and, for a
 * logged-in user, sends six account queries: magic beans, funds, fast-invest agreement, points,
 * custody account and black-gold membership. Their EventBus replies set paired loaded/success
 * flags. When the loan arrives, initUi fills the title, badges, rates, amounts, durations and
 * button, then calls resetTimer, whose countdowns trigger a fresh request when they run out. A tap
 * on the invest button reaches investSuccess only if the user is logged in and initUi marked the
 * button clickable. investSuccess then needs all six account replies, and checks the custody
 * account, the agreement and the bid-type eligibility before it opens the confirm screen or a hint
 * dialog.
 */
package com.velrolin.fhjr.module.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.api.ApiSettings;
import com.velrolin.api.Network;
import com.velrolin.event.Response;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.LoanDetailRequest;
import com.velrolin.event.request.MagicBeanRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.request.UmpAgreementRequest;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.LoanDetailResponse;
import com.velrolin.event.response.MagicBeanResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.event.response.UmpAgreementResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.common.widget.CommonHintDialog.DialogClickListener;
import com.velrolin.fhjr.common.widget.LoanProgressView;
import com.velrolin.fhjr.module.account.OpenAccountV2_;
import com.velrolin.fhjr.module.agreement.webview.FastInvestV2_;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.userinfo.webview.PublicationDetail_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDetail;
import com.velrolin.model.MagicBean;
import com.velrolin.model.Payment;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.BidType;
import com.velrolin.model.enums.BidTypeItems;
import com.velrolin.model.enums.ErrorMessages;
import com.velrolin.model.enums.InvestBtnStatus;
import com.velrolin.model.enums.LoanStatus;
import com.velrolin.model.enums.ProductType;
import com.velrolin.model.enums.RepaymentMethod;
import com.velrolin.model.enums.UserLevel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_loan_detail)
public class LoanDetailV2 extends Base
{
	/**
	 * @group views
	 */
	@ViewById(R.id.title_label)
	TextView title;
	@ViewById(R.id.title_img01)
	ImageView img01;
	@ViewById(R.id.title_img02)
	ImageView img02;
	@ViewById(R.id.title_img03)
	ImageView img03;
	@ViewById(R.id.container)
	View container;
	@ViewById(R.id.timer_box)
	View timerBox;
	@ViewById(R.id.guarante_type)
	TextView guaranteType;
	@ViewById(R.id.repay_type)
	TextView repayType;
	@ViewById(R.id.timer_label)
	TextView timerName;
	@ViewById(R.id.duration_value)
	TextView duration;
	@ViewById(R.id.amount_value)
	TextView amount;
	@ViewById(R.id.available_value)
	TextView availabelAmount;
	@ViewById(R.id.min_amount)
	TextView minAmount;
	@ViewById(R.id.rate_value)
	TextView rate;
	@ViewById(R.id.rate_label)
	TextView rateLabel;
	@ViewById(R.id.amount_label)
	TextView amountLabel;
	@ViewById(R.id.available_label)
	TextView availableLabel;
	@ViewById(R.id.garantee_value)
	TextView garantee;
	@ViewById(R.id.plus_rate)
	TextView extraRate;
	@ViewById(R.id.btn_invest)
	Button btnInvest;
	@ViewById
	LoanProgressView progress;

	@ViewById(R.id.rate_unit)
	TextView rateUnit;
	@ViewById(R.id.amount_unit)
	TextView amountUnit;
	@ViewById(R.id.available_unit)
	TextView availabelUnit;
	@ViewById(R.id.duration_unit)
	TextView durationUnit;
	@ViewById(R.id.hour_unit)
	TextView hourUnit;
	@ViewById(R.id.minute_unit)
	TextView minuteUnit;
	@ViewById(R.id.second_unit)
	TextView secondUnit;
	@ViewById(R.id.day_unit)
	TextView dayUnit;
	@ViewById(R.id.hint_bean)
	TextView hintBean;

	@ViewById(R.id.day_value)
	TextView dayLeft;
	@ViewById(R.id.hour_value)
	TextView hourLeft;
	@ViewById(R.id.minute_value)
	TextView minuteLeft;
	@ViewById(R.id.second_value)
	TextView secondLeft;

	@ViewById(R.id.day_rate)
	TextView dayRate;

	@ViewById(R.id.guarantee_type)
	TextView contractType;

	@ViewById(R.id.img_container)
	View imgContainer;
	/**
	 * Replaced by every successful detail response. initUi and the menu, calculator and invest
	 * handlers all read it, so they assume one detail load has already succeeded.
	 */
	Loan loan;
	/**
	 * Assigned in invest so the anonymous dialog listeners, where this refers to the listener, can
	 * still build intents for the activity.
	 */
	Context context;
	/**
	 * These three dialogs are kept in fields so their listeners can dismiss them and onDestroy can
	 * close any that are still showing.
	 */
	CommonHintDialog accountDialog;
	CommonHintDialog paymentDialog;
	CommonHintDialog levelDialog;
	/**
	 * The black-gold reply follows the same loaded/success pattern as the other account replies:
	 * success means a reply arrived, loaded means its data was stored.
	 */
	private boolean isBlackGoldMemberLoaded;
	private boolean isBlackGoldMemberSuccess;
	private BlackGoldInfo blackGoldMember;
	/**
	 * @group fields
	 */
	boolean isHanbangbao;
	private String loanID;
	/**
	 * Copied from the points reply's code function.
	 */
	boolean vipBid = false;
	/**
	 * True when the fund reply reports a total investment of zero; it gates green-hand bids in
	 * investSuccess.
	 */
	boolean greenHand = false;
	boolean isLoadDetail = false;
	/**
	 * Screen width in pixels, read in onCreate and used by initUi to size the title so the badges
	 * and risk grade still fit.
	 */
	int width;
	private int flag;
	String errorMessage = "";
	/**
	 * Set by initUi: true only when the loan is OPENED and the auto-bid window has passed.
	 */
	boolean clickAble = false;
	UmpAgreement agreement;
	Payment payment;
	UserPointContainer point;
	MagicBean bean;
	/**
	 * The isXxxLoaded flags are set only when a reply carried usable data. The isXxxSuccess flags
	 * are set as soon as a reply arrives, even a failed one, and investSuccess waits on the
	 * success flags.
	 */
	boolean isFundLoaded = false;
	boolean isUmpLoaded = false;
	boolean isPointLoaded = false;
	boolean isBeanLoaded = false;
	boolean isPaymentAccountLoaded = false;
	boolean isFundSuccess = false;
	boolean isUmpSuccess = false;
	boolean isPointSuccess = false;
	boolean isBeanSuccess = false;
	boolean isPaymentAccountSuccess = false;
	/**
	 * Set by request and cleared at the end of initUi or by the retry and timer paths. While it is
	 * set, request does nothing.
	 */
	boolean isLoading = false;// 是否处于请求状态，防止重复请求
	/**
	 * Set once the account queries have been sent, so onResume does not resend them on every
	 * resume.
	 */
	private boolean userRequestsSent = false;
	private String loanId;
	/**
	 * time counts down to opening or closing; time1 counts down only to the end of the auto-bid
	 * window. resetTimer replaces both.
	 */
	TimeCount time;
	TimeCount1 time1;
	private TextView single_limit_value;

	private ImageView img_guarantee;
	/**
	 * Both are set only to true in initUi, from the product key.
	 */
	boolean isTTY = false;
	boolean isSYB = false;
	// 错误页
	private View net_error;
	private ImageView iv_error;
	private TextView tv_error;
	private TextView tv_click;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The intent extra "loanid" is the only input that identifies which loan to load.
		loanId = getIntent().getStringExtra("loanid");
		// Blank title until initUi can name the product.
		resetActionbar("");
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Pixel width of the default display, read once; rotation does not update it.
		width = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Request codes for the two screens that can unblock investing; onActivityResult reloads the
	 * data when either returns.
	 */
	public final int FLAG_FROM_OPEN_ACCOUNT = 1001;
	public final int FLAG_FROM_FASTINVEST = 1002;

	@AfterViews
	void afterViews()
	{
		// Kept invisible until a detail reply arrives, so no half-filled fields show. The activity
		// menu stays hidden unless initUi finds a market activity.
		container.setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_loan_activity).setVisibility(View.GONE);
		img_guarantee = (ImageView) findViewById(R.id.img_guarantee);
		single_limit_value = (TextView) findViewById(R.id.single_limit_value);
		img01.setVisibility(View.GONE);
		img02.setVisibility(View.GONE);
		img03.setVisibility(View.GONE);
		hintBean.setVisibility(View.GONE);
		net_error = findViewById(R.id.network_error);
		iv_error = (ImageView) findViewById(R.id.iv_error);
		tv_error = (TextView) findViewById(R.id.tv_error);
		tv_click = (TextView) findViewById(R.id.tv_click);
		// With no network, the clickable error page (case 2) is shown, and tapping it calls
		// reloadWindow to retry.
		if (!Network.isNetworkConnected(this))
		{
			setBg(2);
		}
		else
		{
			showLoadingDialog(0);
			setBg(5);
			request();
		}
	}

	@Click(R.id.network_error)
	public void reloadWindow()
	{
		if (Network.isNetworkConnected(this))
		{
			showLoadingDialog(0);
			setBg(5);
			// A failed detail reply returns before initUi, which is where isLoading would be
			// cleared. Without this reset, the retry's request would be skipped.
			isLoading = false;
			request();
		}
		else
		{
			setBg(2);
		}
	}

	/**
	 * Requires loan to be set and views bound; called from the detail reply handler and again
	 * after every reload, so every view it touches is set on each path rather than relying on
	 * defaults.
	 */
	public void initUi()
	{
		Map<String, String> productTypeMap = ProductTypeUtils.getProductType();
		// A non-empty product-type map supplies the display name for the product key; otherwise
		// the loan's own product name is used.
		if (productTypeMap != null && productTypeMap.size() > 0)
			resetActionbar(ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey));
		else
			resetActionbar(loan.loanRequest.productName);
		if (loan.loanRequest.productKey.equals("WM_CLSP") || loan.loanRequest.productKey.equals("WM_DQD") || loan.loanRequest.productKey.equals("WM_WDZJ"))
		{
			isTTY = true;
		}
		if (loan.loanRequest.productKey.equals("WM_XTB"))
		{
			isSYB = true;
		}

		// Only the first bid-type item decides the welfare kind, here and in the badge and
		// eligibility checks.
		if (loan.loanRequest.bidType == BidType.WELFARE)
		{
			if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name()))
			{
				hintBean.setText("本标为魔力豆专享标，只有拥有魔力豆的用户才能投资！");
				hintBean.setVisibility(View.VISIBLE);
			}
			if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_BLACKGOLD.name()))
			{
				hintBean.setText("本标为黑金专享标，只有黑金会员才能投资！");
				hintBean.setVisibility(View.VISIBLE);
			}
		}

		// valueOf throws on a status string that LoanStatus does not define; nothing here catches
		// it.
		LoanStatus status = LoanStatus.valueOf(loan.status);
		String statusKey = LoanStatus.valueOf(loan.status).getKey();
		progress.resetStatus(loan, status);
		if (!TextUtils.isEmpty(loan.loanRequest.marketActivity))
		{
			img01.setVisibility(View.VISIBLE);
			findViewById(R.id.menu_loan_activity).setVisibility(View.VISIBLE);
		}

		if (loan.loanRequest.bidType == BidType.GREEN_HAND)
		{
			img02.setBackgroundResource(R.drawable.green_hand);
			img02.setVisibility(View.VISIBLE);
		}
		// Welfare badges are 15x15 dp, except the black-gold badge, which is 26x15 dp.
		if (loan.loanRequest.bidType == BidType.WELFARE)
		{
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ToolBox.dip2px(15), ToolBox.dip2px(15));
			lps.gravity = Gravity.CENTER_VERTICAL;
			if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_DIAMOND.name()))
			{
				img03.setLayoutParams(lps);
				img03.setBackgroundResource(R.drawable.welfare_diamond);
			}
			if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_PLATINUM.name()))
			{
				img03.setLayoutParams(lps);
				img03.setBackgroundResource(R.drawable.welfare_platinum);
			}
			if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name()))
			{
				img03.setLayoutParams(lps);
				img03.setBackgroundResource(R.drawable.welfare_magicbean);
			}
			if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_BLACKGOLD.name()))
			{
				LinearLayout.LayoutParams blackGoldLayoutParams = new LinearLayout.LayoutParams(ToolBox.dip2px(26), ToolBox.dip2px(15));
				blackGoldLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				img03.setLayoutParams(blackGoldLayoutParams);
				img03.setBackgroundResource(R.drawable.welfare_vip);
			}
			img03.setVisibility(View.VISIBLE);
		}
		// Each visible badge reserves 35 dp of title-row width in the title sizing below.
		int imgCount = 0;

		if (img03.getVisibility() == View.VISIBLE)
		{
			imgCount++;
		}
		if (img01.getVisibility() == View.VISIBLE)
		{
			imgCount++;
		}
		if (img02.getVisibility() == View.VISIBLE)
		{
			imgCount++;
		}

		String productName = ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey);
		if (TextUtils.isEmpty(productName))
			productName = loan.loanRequest.productName;
		// The title becomes the product name's first character in corner brackets followed by the
		// loan title; TTY products use a fixed character instead.
		String productFirstLetter;
		if (isTTY)
			productFirstLetter = "天";
		else
			productFirstLetter = productName.substring(0, 1);
		title.setText("「" + productFirstLetter + "」" + loan.title);
		garantee.setText(loan.loanRequest.riskGrade);
		String title_text = title.getText().toString();
		TextPaint textPaint = title.getPaint();
		TextPaint gradePaint = garantee.getPaint();
		// The 5 dp added to the measured grade text is a buffer so the grade label is not clipped.
		int gradeWidth = (int) gradePaint.measureText(garantee.getText().toString()) + Format.dip2px(this, 5);// 5像素作为缓冲
		float titleWidth = textPaint.measureText(title_text);
		int badgesWidth = Format.dip2px(this, imgCount * 35);

		// Example at 3x density: width 1080, two badges 210 px, grade 150 px. A 600 px title
		// leaves 120 px, so it keeps its natural 600 px. An 800 px title gives -80, so it is
		// capped at 1080 - 210 - 150 = 720 px.
		title.getLayoutParams().width = width - badgesWidth - (int) titleWidth - gradeWidth > 0 ? (int) titleWidth
				: width - badgesWidth - gradeWidth;

		// 按钮显示状态

		long count = loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L - loan.serverDate;
		try
		{
			// The button works only once the loan is OPENED and the auto-bid window is over; every
			// other case leaves it disabled.
			if (status == LoanStatus.OPENED && count <= 0)
			{
				btnInvest.setBackgroundColor(getResources().getColor(R.color.main_color));
				clickAble = true;
			}
			else
			{
				btnInvest.setBackgroundColor(getResources().getColor(R.color.btn_disable));
				clickAble = false;
			}
		}
		catch (Exception e)
		{
			// If setting the enabled color throws, the button falls back to the disabled color and
			// the progress view shows ARCHIVED. clickAble keeps whatever value it already had.
			btnInvest.setBackgroundColor(getResources().getColor(R.color.btn_disable));
			progress.resetStatus(loan, LoanStatus.ARCHIVED);
		}
		if (isTTY)
		{
			rateLabel.setText("预期年化收益率");
			availableLabel.setText("可购金额(元)");
			amountLabel.setText("资产规模(元)");
		}
		else if (isSYB)
		{
			rateLabel.setText("约定年化收益率");
			availableLabel.setText("可购金额(元)");
			amountLabel.setText("资产规模(元)");
		}

		// While scheduled or open, the text depends on phase: reservation text during the auto-bid
		// window, "coming soon" when scheduled, and a buy or invest label once open.
		if (statusKey == LoanStatus.SCHEDULED.getKey() || statusKey == LoanStatus.OPENED.getKey())
		{
			if (count > 0 && statusKey == LoanStatus.OPENED.getKey())
			{
				btnInvest.setText(isTTY ? "来约中" : "来约中");
			}
			else if (statusKey == LoanStatus.SCHEDULED.getKey())
			{
				btnInvest.setText("即将开始");
			}
			else
			{
				btnInvest.setText(isTTY || isSYB ? "立即购买" : "立即投资");
			}
		}
		else
		{
			// Other statuses use InvestBtnStatus's label for the same name; if valueOf throws, the
			// raw status key stays. A finished SYB loan shows its sold-out text instead.
			String btnText = statusKey;
			try
			{
				btnText = InvestBtnStatus.valueOf(loan.status).getKey();
				if (isSYB && statusKey == LoanStatus.FINISHED.getKey())
				{
					btnText = "已售完";
				}
			}
			catch (Exception e)
			{
				// 未知状态直接显示状态名
			}

			btnInvest.setText(btnText);
		}
		rate.setText(
				String.format(
						loan.rate % 100 > 0 ? "%1$.2f" : "%1$.0f",
						(float) loan.rate / 100)
		);
		// 加息显示
		if (loan.loanRequest.extraRate > 0)
		{
			extraRate.setText("+" + String.valueOf((float) loan.loanRequest.extraRate / 100));
		}
		else
		{
			extraRate.setVisibility(View.GONE);
		}

		// Splits the rate, stored in hundredths of a percent, into whole and fractional parts.
		// Example: rate 1250 gives "12" and ".5"; rate 1200 gives "12" and an empty fraction. This
		// block then decides whether the fraction view is visible.
		String rate_text = String.valueOf(loan.rate / 100);
		String rate_text_point = "";
		if (loan.rate % 100 > 0)
		{
			extraRate.setVisibility(View.VISIBLE);
			rate_text_point = String.valueOf((float) loan.rate / 100);
			rate_text_point = rate_text_point.split("\\.")[1];
			rate_text_point = "." + rate_text_point;
		}
		else
		{
			extraRate.setVisibility(View.GONE);
		}
		// With extra rate 150, the views read "12", ".5" and "+1.5%". With no extra rate, the
		// percent sign goes after the fraction, or after the whole part when there is no fraction
		// ("12%").
		if (loan.loanRequest.extraRate > 0)
		{
			rateUnit.setVisibility(View.VISIBLE);
			rate.setText(rate_text);
			extraRate.setText(rate_text_point);
			rateUnit.setText("+" + String.valueOf((float) loan.loanRequest.extraRate / 100) + "%");
		}
		else
		{
			rateUnit.setVisibility(View.GONE);
			rate.setText(rate_text_point.length() > 0 ? rate_text : rate_text + "%");
			extraRate.setText(rate_text_point + "%");
		}

		ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey);
		// The product name resolved above, or the raw product name when it is empty, decides which
		// menus and rows are shown below.
		String loanRequestName;
		if (TextUtils.isEmpty(productName))
			loanRequestName = loan.loanRequest.productName;
		else
			loanRequestName = productName;

		// The product named 收益宝 hides the invest-record, project-detail and guarantee menus and
		// their divider lines.
		if (loanRequestName.equals("收益宝"))
		{
			View investRecord = findViewById(R.id.menu_invest_record);
			View projectDetail = findViewById(R.id.menu_project_detail);
			View guarantee = findViewById(R.id.menu_guarantee);

			View line0 = findViewById(R.id.line_0);
			View line1 = findViewById(R.id.line_1);
			View line2 = findViewById(R.id.line_2);
			View line3 = findViewById(R.id.line_3);

			investRecord.setVisibility(View.GONE);
			projectDetail.setVisibility(View.GONE);
			guarantee.setVisibility(View.GONE);

			line0.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
		}
		else
		{
			dayRate.setVisibility(View.GONE);
		}

		if (loanRequestName.equals("投标贷"))
		{
			// Daily rate is (rate + extra) / 100 / 365 to four places. Example: 1095 with no extra
			// gives 10.95 / 365 = 0.0300.
			dayRate.setText(String.format("(日结利率%1$.4f", (float) (loan.loanRequest.rate+loan.loanRequest.extraRate) / 100 / 365) + "%)");
			dayRate.setVisibility(View.VISIBLE);
		}
		else
		{
			dayRate.setVisibility(View.GONE);
		}
		// 期限
		if (loanRequestName.equals("助贷宝") || loanRequestName.equals("投标贷"))
		{
			// For these two products the duration can be a range from the minimum to the maximum
			// duration.
			if (loan.loanRequest.duration != null)
			{
				if (loan.loanRequest.duration.days > 0)
				{
					// Day durations show as a range only for the WM_TBD and WM_CSB keys when min
					// and max differ, for example "30-90" with days as the unit.
					if (loan.loanRequest.minDuration.days != loan.loanRequest.duration.days
							&& (loan.loanRequest.productKey.equals(ProductType.WM_TBD.name()) || loan.loanRequest.productKey.equals
							(ProductType.WM_CSB.name())))
					{ // 投标贷 显示区间期限
						duration.setText(String.format(
								"%1$d",
								loan.loanRequest.minDuration.days)
								+ "-" + String.format(
								"%1$d",
								loan.loanRequest.duration.days));
					}
					else
						duration.setText(String.format(
								"%1$d",
								loan.loanRequest.duration.days));
					durationUnit.setText("天");
				}
				else
				{
					// Month durations count years × 12 + months. Example: min 0y3m and max 1y0m
					// give "3-12" with months as the unit.
					if (
							(loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months)
									!=
									(loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months)
							)
					{ // 投标贷 显示区间期限
						duration.setText(String.format(
								"%1$d",
								loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months)
								+ "-" +
								String.format(
										"%1$d",
										loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
					}
					else
						duration.setText(String.format(
								"%1$d",
								loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
					durationUnit.setText("个月");
				}
			}
		}
		else
		{
			// Other products show one value: days if the day count is positive, otherwise total
			// months.
			if (loan.loanRequest.duration.days > 0)
			{
				duration.setText(String.format("%1$d", loan.loanRequest.duration.days));
				durationUnit.setText("天");
			}
			else
			{
				duration.setText(String.format(
						"%1$d",
						loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
				durationUnit.setText("个月");
			}
		}

		// Amounts of 10000 or more show in units of ten thousand. Example: 125000 gives "12.50",
		// 50000 gives "5". Smaller amounts show in plain yuan, with decimals only when there is a
		// fractional part.
		if (loan.amount >= 10000)
		{
			amountUnit.setText("万");
			amount.setText(String.format(loan.amount % 10000 > 0 ? "%1$.2f" : "%1$.0f", loan.amount / 10000));
		}
		else
		{
			amountUnit.setText("");
			amount.setText(String.format(loan.amount % 1 > 0 ? "%1$.2f" : "%1$.0f", loan.amount));
		}
		// The balance is formatted the same way, except that a negative balance shows "0".
		if (loan.balance >= 10000)
		{
			availabelUnit.setText("万");
			availabelAmount.setText(String.format(loan.balance % 10000 > 0 ? "%1$.2f" : "%1$.0f", loan.balance / 10000));
		}
		else if (loan.balance < 0)
		{
			availabelUnit.setText("");
			availabelAmount.setText("0");
		}
		else
		{
			availabelUnit.setText("");
			availabelAmount.setText(String.format(loan.balance % 1 > 0 ? "%1$.2f" : "%1$.0f", loan.balance));
		}
		// The repayment method label comes from the RepaymentMethod enum; an undefined method name
		// makes valueOf throw.
		String method = RepaymentMethod.valueOf(loan.loanRequest.method).getKey();
		repayType.setText(method);
		double minStepAmount;
		// When the remaining balance is positive but below the minimum investment, the balance
		// itself becomes the shown starting amount. Example: balance 300, minimum 1000 gives 300.
		if ((loan.balance < loan.loanRequest.investRule.minAmount) && (loan.balance > 0))
		{
			minStepAmount = loan.balance;
		}
		else
		{
			minStepAmount = loan.loanRequest.investRule.minAmount;
		}
		int stepAmount = loan.loanRequest.investRule.stepAmount;
		minAmount.setText(String.format(minStepAmount % 1 > 0 ? "%1$,.2f" : "%1$,.0f", minStepAmount) + "元起投" + stepAmount + "元递增");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// SYB loans show their cash date as yyyy-MM-dd. Others show the single maximum, with
		// thousands separators from 1000 up, for example 50000 as "50,000".
		single_limit_value.setText(isSYB ? "兑付日期:" + sdf.format(loan.loanRequest.productCashDate) : "单笔最大限额" + String.format(loan.loanRequest.investRule.maxAmount >= 1000 ? "%,d" : "%d", loan.loanRequest.investRule.maxAmount) + "元");
		isHanbangbao = false;
		// 保险公司为安邦，且规则为瀚邦宝贷款，显示为“个人借款保证保险”
		if (loan.loanRequest.serial != null && loan.loanRequest.serial.length() > 0 && loan.corporationName != null && loan.loanRequest.serial.indexOf("瀚邦宝") >= 0 && loan.corporationName.indexOf("安邦保险") >= 0)
		{
			isHanbangbao = true;
		}

		// 商票标
		if (isTTY)
		{
			guaranteType.setText("商票到期兑付");
			contractType.setText("商票");
			img_guarantee.setImageResource(R.drawable.icon_ticket);
		}
		else
		{
			guaranteType.setText(isHanbangbao ? "个人借款保证保险" : "全额本息担保");
			contractType.setText(isHanbangbao ? "保险单" : "担保函");
			img_guarantee.setImageResource(R.drawable.icon_guarantee);
			if (loan.corporationName != null && loan.corporationName.indexOf("长安") >= 0)
			{
				guaranteType.setText("个人借款保证保险");
				contractType.setText("保险单");
			}
		}

		// Order matters here: a corporation name containing 长安 overrides the texts set above, and
		// the SYB check below overrides the guarantee type last.
		if (loan.corporationName != null && loan.corporationName.indexOf("长安") >= 0)
		{
			guaranteType.setText("小额贷款保证保险");
			contractType.setText("保险单");
		}

		if (isSYB)
		{
			guaranteType.setText("收益权转让");
		}

		// 开标提前时间自动投标开启倒计时
		resetTimer();

		container.setVisibility(View.VISIBLE);
		// Clearing this lets the next request, from a timer or a returning screen, go through.
		isLoading = false;
	}

	// 获取魔力豆
	public void onEventMainThread(MagicBeanResponse content)
	{
		// Marked as arrived before the reply is checked, so a failed reply still lets
		// investSuccess proceed, with bean left null.
		isBeanSuccess = true;
		if (!handleTokenError(content))
		{
			loadFinish();
		} else {
			bean = (MagicBean) content.result.data;
			isBeanLoaded = true;
			loadFinish();
		}
	}

	public void onEventMainThread(LoanDetailResponse content)
	{
		// Hides the spinner that afterViews or reloadWindow showed. A failed reply switches to the
		// clickable error page (case 4) for retry.
		hideLoadingDialog();
		if (!content.result.success){
			setBg(4);
			return;
		}
		// The cast depends on the detail request's reply carrying LoanDetail in result.result,
		// unlike the account replies, which use result.data.
		LoanDetail detail = (LoanDetail) content.result.result;
		loan = detail.loan;
		setBg(6);
		initUi();
	}

	public void onEventMainThread(FundResponse content)
	{
		// Fund replies requested by other screens are ignored after being marked as arrived, and
		// their data does not change greenHand.
		isFundSuccess = true;
		if (!handleTokenError(content))
		{
			loadFinish();
		} else {
			if (content.request.requestSource == null || !content.request.requestSource.equals("loanDetail")) {
				return;
			}
			UserFund userFund = (UserFund) content.result.data;
			// A user whose total investment is zero counts as green-hand, which the green-hand bid
			// check in investSuccess requires.
			if (userFund.totalInvest == 0) {
				greenHand = true;
			} else {
				greenHand = false;
			}
			isFundLoaded = true;
			loadFinish();

		}
	}

	/**
	 * 积分信息响应
	 *
	 * @param event
	 */
	public void onEventMainThread(GetPointResponse event)
	{
		// Uses Base's handleNetData, not this class's handleTokenError, to decide whether the
		// reply is usable.
		isPointSuccess = true;
		if (!handleNetData(event))
		{
			loadFinish();
		} else {
			point = (UserPointContainer) event.result.data;
			// The vip flag is read through three nested objects of the points reply without null
			// checks.
			vipBid = point.point.codeCategory.codeFunction.vipBid;
			isPointLoaded = true;
			loadFinish();
		}
	}

	/**
	 * 托管账户响应
	 *
	 * @param content
	 */
	public void onEventMainThread(PaymentAccountResponse content)
	{
		// payment stays null if this reply fails, which investSuccess treats as no custody account
		// unless the user is an enterprise.
		isPaymentAccountSuccess = true;
		if (!handleNetData(content))
		{
			loadFinish();
		} else {
			payment = (Payment) content.result.data;
			isPaymentAccountLoaded = true;
			loadFinish();
		}
	}

	/**
	 * 响应协议查询的时间
	 *
	 * @param response
	 */
	public void onEventMainThread(final UmpAgreementResponse response)
	{
		// agreement.invest is what investSuccess checks before it allows investing.
		isUmpSuccess = true;
		if (!handleNetData(response))
		{
			loadFinish();
		} else {
			agreement = (UmpAgreement) response.result.data;
			isUmpLoaded = true;
			loadFinish();
		}
	}

	/**
	 * 黑金会员信息请求
	 *
	 * @param response
	 */
	public void onEventMainThread(BlackGoldInfoResponse response)
	{
		// blackGoldMember lets its holders skip the diamond and platinum checks in investSuccess.
		isBlackGoldMemberSuccess = true;
		if (!handleNetData(response))
		{
			loadFinish();
		} else {
			blackGoldMember = (BlackGoldInfo) response.result.data;
			isBlackGoldMemberLoaded = true;
			loadFinish();
		}
	}

	@Click(R.id.menu_project_detail)
	public void projectClick()
	{
		// Each menu opens the same web-view screen with WEBVIEW_URL_BASE, a path and the loan id.
		Intent intent = new Intent(this, MenusDetailV2_.class);
		intent.putExtra(
				"url",
				ApiSettings.WEBVIEW_URL_BASE + "/loaninfo?id=" + loan.id);
		intent.putExtra("title", "项目信息");
		startActivity(intent);
	}

	@Click(R.id.menu_loan_activity)
	public void loanActivityClick()
	{
		Intent intent = new Intent(this, MenusDetailV2_.class);
		intent.putExtra(
				"url",
				ApiSettings.WEBVIEW_URL_BASE + "/loanactivity?id=" + loan.id);
		intent.putExtra("title", "本标活动");
		startActivity(intent);
	}

	@Click(R.id.menu_invest_record)
	public void investRecordClick()
	{
		Intent intent = new Intent(this, MenusDetailV2_.class);
		intent.putExtra(
				"url",
				ApiSettings.WEBVIEW_URL_BASE + "/investrecord?id=" + loan.id);
		intent.putExtra("title", "投资记录");
		startActivity(intent);
	}

	@Click(R.id.menu_product_desc)
	public void productDescClick()
	{
		// WM_XTB loans show a native publication page (flag 2) built from the loan's description,
		// income text and risk info instead of a web page.
		if (loan.loanRequest.productKey.equals("WM_XTB"))
		{
			Intent intent = new Intent(this, PublicationDetail_.class);
			intent.putExtra("flag", 2);
			intent.putExtra("title", loan.loanRequest.description);
			intent.putExtra("date", loan.wealthRequestDetail.productIncomeDesc);
			intent.putExtra("content", loan.loanRequest.riskInfo);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(this, MenusDetailV2_.class);
			intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE + "/productdesc?id=" + loan.id);
			intent.putExtra("title", "产品描述");
			startActivity(intent);
		}
	}

	@Click(R.id.menu_download)
	public void guaranteeClick()
	{
		Intent intent = new Intent(this, MenusDetailV2_.class);
		intent.putExtra(
				"url",
				ApiSettings.WEBVIEW_URL_BASE + "/guarantee?id=" + loan.id);
		// The page title follows the same rules initUi uses for the contract label, except that
		// the SYB override is not applied here.
		if (isTTY)
			intent.putExtra("title", "商票");
		else
		{
			if (isHanbangbao)
				intent.putExtra("title", "保险单");
			else
				intent.putExtra("title", "担保函");
			// 保险标
			if (loan.corporationName != null && loan.corporationName.indexOf("长安") >= 0)
			{
				intent.putExtra("title", "保险单");
			}
		}

		startActivity(intent);
	}

	@Click(R.id.btn_invest)
	public void invest()
	{
		// Saved before any dialog can be created, so the listeners' intents have an activity
		// context.
		context = this;

		// Logged-out users go to login; once logged in, onResume sends the account queries.
		if (!user().user.isLogined)// 判断是否登录
		{
			Intent intentLogin = new Intent(this, Login_.class);
			startActivity(intentLogin);
			return;
		}
		// Taps are ignored until initUi has marked the loan as open for manual investing.
		if (clickAble)
		{
			investSuccess();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Both request codes reload the loan and account data whatever the result code. request
		// does nothing if a load is still in flight.
		switch (requestCode)
		{
			case FLAG_FROM_OPEN_ACCOUNT:
			case FLAG_FROM_FASTINVEST:
				request();
				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Click(R.id.calc)
	public void calc()
	{
		// The loan object is passed whole to the profit calculator.
		Intent intent = new Intent(this, ProfitCalc_.class);
		intent.putExtra("loan", loan);
		startActivity(intent);
	}

	public void resetTimer()
	{
		// Refreshes the timer label and digits and restarts the countdowns from the loan's
		// server-relative times; initUi calls it on each load.
		String status = LoanStatus.valueOf(loan.status).getKey();
		// A FAILED loan hides the timer box but still runs the elapsed-time branch below.
		if (status == LoanStatus.FAILED.getKey()){
			timerBox.setVisibility(View.INVISIBLE);
		}
		long count = loan.timeOpen
				+ loan.autoBidpredictedTime * 60L * 1000L
				- loan.serverDate;
		// Label choice: while the auto-bid window is still running, or when both it and the
		// remaining time are negative, the label reads as time to manual opening; otherwise it
		// reads as time remaining.
		if (status == LoanStatus.SCHEDULED.getKey() || status == LoanStatus.OPENED.getKey())
		{
			if (count > 0)
			{
				timerName.setText(isTTY ? "距手动开始时间" : "距手动开标时间");
			}
			else if (loan.timeLeft < 0 && count < 0)
			{
				timerName.setText(isTTY ? "距手动开始时间" : "距手动开标时间");
			}
			else
			{
				timerName.setText("剩余时间");
			}
		}
		else
		{
			timerName.setText("满标用时");
			// Closed loans show the time taken to fill, without the auto-bid minutes; if
			// subtracting them goes negative, the raw elapsed time is used.
			long timeElapsed = loan.timeElapsed - loan.autoBidpredictedTime * 60L * 1000L;
			if (timeElapsed < 0)
			{
				timeElapsed = loan.timeElapsed;
			}
			timeElapsed = timeElapsed / 1000;
			// Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
			long day = timeElapsed / (24 * 60 * 60);
			long hour = (timeElapsed % (24 * 60 * 60)) / (60 * 60);
			long minute = ((timeElapsed % (24 * 60 * 60)) % (60 * 60)) / 60;
			long second = ((timeElapsed % (24 * 60 * 60)) % (60 * 60)) % 60;
			dayLeft.setVisibility(View.GONE);
			dayUnit.setVisibility(View.GONE);
			hourLeft.setVisibility(View.GONE);
			hourUnit.setVisibility(View.GONE);
			minuteLeft.setVisibility(View.GONE);
			minuteUnit.setVisibility(View.GONE);
			secondLeft.setVisibility(View.GONE);
			secondUnit.setVisibility(View.GONE);
			if (hour > 0)
			{
				hourLeft.setVisibility(View.VISIBLE);
				hourUnit.setVisibility(View.VISIBLE);
			}
			if (minute > 0)
			{
				minuteLeft.setVisibility(View.VISIBLE);
				minuteUnit.setVisibility(View.VISIBLE);
			}
			if (second > 0)
			{
				secondLeft.setVisibility(View.VISIBLE);
				secondUnit.setVisibility(View.VISIBLE);
			}
			// Once there is at least one day, seconds are hidden to keep the row short;
			// zero-valued hour and minute units stay hidden.
			if (day > 0)
			{
				secondLeft.setVisibility(View.GONE);
				secondUnit.setVisibility(View.GONE);
				dayLeft.setVisibility(View.VISIBLE);
				dayUnit.setVisibility(View.VISIBLE);
			}
			dayLeft.setText(String.valueOf(day));
			hourLeft.setText(String.valueOf(hour));
			minuteLeft.setText(String.valueOf(minute));
			secondLeft.setText(String.valueOf(second));
		}

		if (status == LoanStatus.SCHEDULED.getKey() || status == LoanStatus.OPENED.getKey())
		{
			// Old timers are cancelled first, so repeated reloads never leave two countdowns
			// writing the same views.
			if (time != null)
			{
				time.cancel();
				time = null;
			}
			if (time1 != null)
			{
				time1.cancel();
				time1 = null;
			}
			// time1 covers only the wait before the auto-bid window. Example: count 15 minutes
			// with 5 auto-bid minutes runs time1 for 10 minutes.
			if (count > loan.autoBidpredictedTime * 60L * 1000L)
			{
				time1 = new TimeCount1(count - loan.autoBidpredictedTime * 60L * 1000L, 1000);
				time1.start();
			}
			// The main countdown runs to the end of the auto-bid window while count is positive,
			// otherwise over the loan's remaining time.
			time = new TimeCount(count > 0 ? count : loan.timeLeft, 1000);
			// When both times are already negative, no timer starts and a static 0 seconds is
			// shown.
			if (count < 0 && loan.timeLeft < 0)
			{
				dayLeft.setVisibility(View.GONE);
				dayUnit.setVisibility(View.GONE);
				hourLeft.setVisibility(View.GONE);
				hourUnit.setVisibility(View.GONE);
				minuteLeft.setVisibility(View.GONE);
				minuteUnit.setVisibility(View.GONE);

				secondLeft.setText(String.valueOf(0));
				secondLeft.setVisibility(View.VISIBLE);
				secondUnit.setVisibility(View.VISIBLE);
			}
			else
			{
				time.start();
			}
		}

	}

	public void investSuccess()
	{
		// Does nothing until all six account replies have arrived; a tap before then is ignored
		// without feedback.
		if (isPaymentAccountSuccess && isPointSuccess
				&& isUmpSuccess && isFundSuccess && isBeanSuccess && isBlackGoldMemberSuccess)
		{
			// 已开通托管账户或为企业用户
			if (payment != null && payment.accountId != null || user().user.enterprise)
			{
				// Reached with a custody account or an enterprise user. Investing also needs the
				// fast-invest agreement; without it the agreement dialog appears.
				if (agreement != null && agreement.invest)
				{
					// Green-hand bids are refused for users whose fund reply showed past
					// investment.
					if (loan.loanRequest.bidType == BidType.GREEN_HAND && !greenHand) {
						levelDialog = new CommonHintDialog(this, R.style.hintDialog,
								new DialogClickListener() {
									@Override
									public void onClick(View view) {
										levelDialog.dismiss();
									}
								}, "确定", "",
								"该标的为新手专享标，只有未进行投资\n的新用户才可以投标");
						levelDialog.setCancelable(false);
						levelDialog.show();
					} else {
						// Welfare checks run in order: magic beans, then black-gold membership,
						// then the black-gold exclusive rule, then diamond and platinum levels.
						// Each failure shows its own dialog and returns.
						if (loan.loanRequest.bidType == BidType.WELFARE) {
							// A missing bean reply or a zero bean balance blocks magic-bean bids.
							if (loan.loanRequest.bidType == BidType.WELFARE && loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name())
									&& (bean == null || bean.magicBeanCurrentAmount <= 0)) {
								levelDialog = new CommonHintDialog(this, R.style.hintDialog,
										new DialogClickListener() {
											@Override
											public void onClick(View view) {
												levelDialog.dismiss();
											}
										}, "确定", "",
										"该标的为魔力豆专享标，只有拥有魔力豆\n的会员才可以投标");
								levelDialog.setCancelable(false);
								levelDialog.show();
								return;
							}
							// Black-gold and associate black-gold members skip the remaining level
							// checks. They open confirmation with request code 1, which
							// onActivityResult ignores, and this screen finishes.
							if (blackGoldMember != null && blackGoldMember.memberCategory!=null &&blackGoldMember.memberCategory.memberGrade != null && ("BLACKGOLD".equals(blackGoldMember.memberCategory.memberGrade) || "ASSOCIATE_BLACKGOLD".equals(blackGoldMember.memberCategory.memberGrade))) {
								// 黑金会员直接进入
								Intent intent = new Intent(this, InvestConfirmStyleV2_.class);
								intent.putExtra("loan", loan);
								startActivityForResult(intent, 1);
								finish();
								return;
							}
							// Black-gold exclusive bids refuse anyone whose membership grade is
							// missing or is not one of the two black-gold grades.
							if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_BLACKGOLD.name())&& (blackGoldMember == null || blackGoldMember.memberCategory ==null ||blackGoldMember.memberCategory.memberGrade == null || (!"BLACKGOLD".equals(blackGoldMember.memberCategory.memberGrade) && !"ASSOCIATE_BLACKGOLD".equals(blackGoldMember.memberCategory.memberGrade)))) {
								// 黑金专享标  && 不是黑金会员  提示
								levelDialog = new CommonHintDialog(this, R.style.hintDialog,
										new DialogClickListener() {
											@Override
											public void onClick(View view) {
												levelDialog.dismiss();
											}
										}, "确定", "",
										"本标为黑金专享标，只有黑金\n会员才能投资");
								levelDialog.setCancelable(false);
								levelDialog.show();
								return;
							}
							// Diamond bids need user level 4 or higher, and platinum bids need
							// level 3 or higher; a missing points reply blocks both.
							if (loan.loanRequest.bidTypeItems[0].equals("WELFARE_DIAMOND") && (point == null || UserLevel.valueOf(point.point.codeCategory.codeType).getLevel() < 4)) {
								levelDialog = new CommonHintDialog(this, R.style.hintDialog,
										new DialogClickListener() {
											@Override
											public void onClick(View view) {
												levelDialog.dismiss();
											}
										}, "确定", "",
										"该标的为钻石会员专享标，只有钻石\n会员才可以投标");
								levelDialog.setCancelable(false);
								levelDialog.show();
								return;
							}
							if (loan.loanRequest.bidTypeItems[0].equals("WELFARE_PLATINUM") && (point == null || UserLevel.valueOf(point.point.codeCategory.codeType).getLevel() < 3)) {
								levelDialog = new CommonHintDialog(this, R.style.hintDialog,
										new DialogClickListener() {
											@Override
											public void onClick(View view) {
												levelDialog.dismiss();
											}
										}, "确定", "",
										"该标的为白金会员专享标，只有白金\n会员才可以投标");
								levelDialog.setCancelable(false);
								levelDialog.show();
								return;
							}

						}

						// Every other case opens confirmation and closes this screen.
						Intent intent = new Intent(this, InvestConfirmStyleV2_.class);
						intent.putExtra("loan", loan);
						startActivity(intent);
						finish();
					}
				}
				else
				{
					// The OK button opens agreement signing for a result, which reloads this
					// screen's data when it returns.
					accountDialog = new CommonHintDialog(
							this,
							R.style.hintDialog,
							new DialogClickListener()
							{
								@Override
								public void onClick(View view)
								{
									switch (view.getId())
									{
										case R.id.btn_ok:
											accountDialog.dismiss();
											Intent intent = new Intent(context, FastInvestV2_.class).putExtra("isSigned", false);
											startActivityForResult(intent, FLAG_FROM_FASTINVEST);
											break;

										case R.id.btn_cancel:
											accountDialog.dismiss();
											break;

										default:
											break;
									}
								}
							},
							"取消", "立即签订",
							"您还未签订快速投资协议"
					);
					accountDialog.setCancelable(false);
					accountDialog.show();
				}
			}
			else
			{
				// Without a custody account, the OK button opens account opening for a result,
				// handled the same way.
				paymentDialog = new CommonHintDialog(
						this,
						R.style.hintDialog,
						new DialogClickListener()
						{
							@Override
							public void onClick(View view)
							{
								switch (view.getId())
								{
									case R.id.btn_ok:
										paymentDialog.dismiss();
										Intent intent = new Intent(context, OpenAccountV2_.class);
										startActivityForResult(intent, FLAG_FROM_OPEN_ACCOUNT);
										break;

									case R.id.btn_cancel:
										paymentDialog.dismiss();
										break;

									default:
										break;
								}
							}
						},
						"取消", "立即开通",
						"您还未开通托管账户"
				);
				paymentDialog.setCancelable(false);
				paymentDialog.show();
			}
		}
	}

	public void loadFinish()
	{
		// Every account reply calls this, so the spinner hides as soon as the first reply, not the
		// last, arrives.
		hideLoadingDialog();
	}

	public void request()
	{
		// Always re-requests the loan detail and, for logged-in users, the account data. isLoading
		// stops a second call while the first detail load is pending.
		if (!isLoading)
		{
			isLoading = true;
			if (flag != 5)
			{
				EventBus.getDefault().post(new LoanDetailRequest(this, loanId));
			}
			else
			{
				EventBus.getDefault().post(new LoanDetailRequest(this, loanId));
			}
			// The account flags are reset before sending so investSuccess waits for fresh replies;
			// the black-gold flags are not among those reset.
			if (user().user.isLogined)
			{
				userRequestsSent = true;
				isPaymentAccountLoaded = false;
				isPointLoaded = false;
				isUmpLoaded = false;
				isFundLoaded = false;
				isBeanLoaded = false;
				isPaymentAccountSuccess = false;
				isPointSuccess = false;
				isUmpSuccess = false;
				isFundSuccess = false;
				isBeanSuccess = false;
				// Two queries are posted straight to EventBus; the other four go through Base's
				// initRequest.
				EventBus.getDefault().post(new MagicBeanRequest().ext(user()));
				EventBus.getDefault().post(new FundRequest("loanDetail").ext(user()));
				initRequest(new UmpAgreementRequest().ext(user()), this);
				initRequest(new GetPointRequest().ext(user()), this);
				initRequest(new PaymentAccountRequest().ext(user()), this);
				initRequest(new BlackGoldInfoRequest(user().user.id).ext(user()), this);
			}
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Covers returning from login: the loan is already shown, but the account data has not
		// been requested yet.
		if (loan != null && !userRequestsSent && user().user.isLogined)
		{
			request();
		}
	}

	/**
	 * Main countdown: each tick redraws the day, hour, minute and second views, and finishing
	 * reloads the loan so the new status takes effect.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish()
		{// 计时完毕时触发
			// isLoading is cleared so the reload is not skipped if an earlier load left it set.
			isLoading = false;
			time.cancel();
			request();
		}

		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
			// Uses the same split and visibility rules as the elapsed-time display in resetTimer.
			long timeElapsed = millisUntilFinished / 1000;
			long day = timeElapsed / (24 * 60 * 60);
			long hour = (timeElapsed % (24 * 60 * 60)) / (60 * 60);
			long minute = ((timeElapsed % (24 * 60 * 60)) % (60 * 60)) / 60;
			long second = ((timeElapsed % (24 * 60 * 60)) % (60 * 60)) % 60;
			dayLeft.setVisibility(View.GONE);
			dayUnit.setVisibility(View.GONE);
			hourLeft.setVisibility(View.GONE);
			hourUnit.setVisibility(View.GONE);
			minuteLeft.setVisibility(View.GONE);
			minuteUnit.setVisibility(View.GONE);
			secondLeft.setVisibility(View.GONE);
			secondUnit.setVisibility(View.GONE);
			if (hour > 0)
			{
				hourLeft.setVisibility(View.VISIBLE);
				hourUnit.setVisibility(View.VISIBLE);
			}
			if (minute > 0)
			{
				minuteLeft.setVisibility(View.VISIBLE);
				minuteUnit.setVisibility(View.VISIBLE);
			}
			if (second > 0)
			{
				secondLeft.setVisibility(View.VISIBLE);
				secondUnit.setVisibility(View.VISIBLE);
			}
			if (day > 0)
			{
				secondLeft.setVisibility(View.GONE);
				secondUnit.setVisibility(View.GONE);
				dayLeft.setVisibility(View.VISIBLE);
				dayUnit.setVisibility(View.VISIBLE);
			}
			dayLeft.setText(String.valueOf(day));
			hourLeft.setText(String.valueOf(hour));
			minuteLeft.setText(String.valueOf(minute));
			secondLeft.setText(String.valueOf(second));
		}
	}

	/**
	 * Countdown to the end of the auto-bid window. It ignores ticks and, on finishing, switches
	 * the progress view to OPENED and shows the reservation text until the main countdown reloads.
	 */
	class TimeCount1 extends CountDownTimer
	{
		public TimeCount1(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish()
		{// 计时完毕时触发
			progress.resetStatus(loan, LoanStatus.OPENED);
			btnInvest.setText(isTTY ? "来约中" : "来约中");
		}

		@Override
		public void onTick(long millisUntilFinished)
		{// 计时过程显示
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dialogs are dismissed and timers cancelled so nothing keeps drawing into or showing over
		// a destroyed activity.
		if (accountDialog != null)
		{
			accountDialog.dismiss();
			accountDialog = null;
		}
		if (paymentDialog != null)
		{
			paymentDialog.dismiss();
			paymentDialog = null;
		}
		if (levelDialog != null)
		{
			levelDialog.dismiss();
			levelDialog = null;
		}
		if (time != null)
		{
			time.cancel();
			time = null;
		}
		if (time1 != null)
		{
			time1.cancel();
			time1 = null;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected boolean handleTokenError(Response response)
	{
		// Returns true only when the reply has no error and carries non-null data. Every path
		// hides the spinner first.
		boolean handled = false;
		hideLoadingDialog();
		ApiResult result = response.result;
		// Error code -101 clears the stored token, marks the user logged out, saves this, and
		// opens login with "from" 6.
		if (result.error_code == -101)
		{
			user().access_token = "";
			user().user.isLogined = false;
			saveUser();

			toast("登录过期，请重新登录");

			Intent intent = new Intent(this, Login_.class);
			intent.putExtra("from", 6);
			startActivity(intent);
		}
		else if (isCheckNetWork())
		{
			if (result.hasError())
			{
				String msg = getErrorHint(result);
				String hint = msg;
				try
				{
					// Known error keys map to ErrorMessages text; an unknown key makes valueOf
					// throw, and the raw message is shown.
					hint = ErrorMessages.valueOf(msg).getKey();
				}
				catch (Exception e)
				{
					// 未知错误直接显示原始提示
				}
				toast(hint);
			}
			else if (result.data != null)
			{
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * 根据当前状态，改变背景，是否显示错误信息
	 *
	 * @param status
	 */
	private void setBg(int status)
	{
		// Switches between the error page and the content container. Only the network and generic
		// error states make the error page clickable for reloadWindow.
		switch (status)
		{
			// State 1 shows the "no investment" image and text with tapping disabled; no path in
			// this class selects it.
			case 1:
				container.setVisibility(View.GONE);
				tv_click.setVisibility(View.GONE);
				net_error.setVisibility(View.VISIBLE);
				net_error.setEnabled(false);
				iv_error.setImageDrawable(getResources().getDrawable(R.drawable.no_activities));
				tv_error.setText("您还没有投资");
				break;
			case 2:
				net_error.setVisibility(View.VISIBLE);
				net_error.setEnabled(true);
				container.setVisibility(View.GONE);
				tv_click.setVisibility(View.VISIBLE);
				iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
				tv_error.setText("网络君飘走了");
				break;
			case 4:
				container.setVisibility(View.GONE);
				net_error.setVisibility(View.VISIBLE);
				net_error.setEnabled(true);
				tv_click.setVisibility(View.VISIBLE);
				iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
				tv_error.setText("哦~出错了");
				break;
			// State 5 hides the error page and keeps the content invisible, holding its layout
			// space while loading.
			case 5:
				net_error.setVisibility(View.GONE);
				net_error.setEnabled(true);
				container.setVisibility(View.INVISIBLE);
				break;
			// State 6 shows the content after a successful detail reply, before initUi fills it.
			case 6:
				net_error.setVisibility(View.GONE);
				net_error.setEnabled(true);
				container.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

}
