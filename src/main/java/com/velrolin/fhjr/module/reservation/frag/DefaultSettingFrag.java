/*
 * Lets the user set default auto-bid reservation parameters (total amount, product types, minimum
 * rate, term range and repayment methods) and forwards them to a confirmation screen. On activity
 * creation it reads the bid detail, black-gold info and a flag from the launching intent, and
 * requests the default reservation settings, the user's funds and the user's points. It then fills
 * the views either from an existing GENERAL config or from previously saved state. The settings
 * response feeds the product picker, and the picker's result recomputes rate, term range and
 * repayment methods into both the views and the bid config. The next-step button checks amount,
 * balance and member product limits before starting the confirmation screen.
 */
package com.velrolin.fhjr.module.reservation.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.ReservationSettingDefaultRequest;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.ReservationSettingDefaultResponse;
import com.velrolin.fhjr.base.frag.BaseFragmentSecond;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.model.ProductTypeNameAndKey;
import com.velrolin.fhjr.module.reservation.InvestPrepareConfirmV2_;
import com.velrolin.fhjr.module.reservation.SelectProductType_;
import com.velrolin.fhjr.preference.InvestSettingDefaultPerference;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.ReservationSetting;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.RepaymentMethod;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DefaultSettingFrag extends BaseFragmentSecond {

	boolean AutoBidEnable;
	/**
	 * Working bid config: the picker result writes its product keys, rate and term range here, and
	 * the next-step button sends it on as an extra.
	 */
	AutoBidDetail autoBidDetail;
	BlackGoldInfo blackGold;
	CommonHintDialog dialog;
	/**
	 * Intent extra; when true and the config's operate type is GENERAL, the views are prefilled
	 * from the existing config instead of starting empty.
	 */
	private boolean flag;
    
	private UserPointContainer point;
	private UserFund userFund;
	/**
	 * Default reservation settings from the server, starting empty; the product picker only opens
	 * once this list is non-empty, and picker results are matched against it.
	 */
	private List<ReservationSetting> settings = new ArrayList<ReservationSetting>();

	private EditText invest_amount;
	private RelativeLayout product_type;
	private TextView year_rate_value;
	private TextView project_limit_show_value;
	private TextView repayment_type_show_value;
	private TextView product_type_show_value;
	private Button next_step;
	
	private String showDataTypeValue;
	private String showRepaymenType;
	private String investAmountTxt;
	private String maxAmountTxt;
	private String yearRateTxt;
	private String projectLimitShowTxt;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The bid detail, black-gold info, flag and repayment codes go into the bundle, while the
		// visible texts go to InvestSettingDefaultPerference and are read back in
		// onActivityCreated on restore.
		outState.putSerializable("autoBidDetail", autoBidDetail);
		outState.putSerializable("blackGold", blackGold);
		outState.putBoolean("flag", flag);
		outState.putString("repayMethods", repayMethods);

		investAmountTxt = invest_amount.getText().toString();
		// The max-amount text is always stored as an empty string; no view feeds it.
		maxAmountTxt = "";
		yearRateTxt = year_rate_value.getText().toString();
		showDataTypeValue = product_type_show_value.getText().toString();
		showRepaymenType = repayment_type_show_value.getText().toString();
		projectLimitShowTxt = project_limit_show_value.getText().toString();

		InvestSettingDefaultPerference.putInvestAmountTxt(investAmountTxt);
		InvestSettingDefaultPerference.putMaxAmountTxt(maxAmountTxt);
		InvestSettingDefaultPerference.putProjectLimitShowTxt(projectLimitShowTxt);
		InvestSettingDefaultPerference.putShowDataTypeValue(showDataTypeValue);
		InvestSettingDefaultPerference.putShowRepaymenType(showRepaymenType);
		InvestSettingDefaultPerference.putYearRateTxt(yearRateTxt);
		super.onSaveInstanceState(outState);
	}

	public static Fragment newInstance() {
		return new DefaultSettingFrag();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_default_setting, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initView();
		// A null bundle means a fresh start, so the views come from the intent's config; otherwise
		// bundle and preference values override what initData just loaded.
		if(null == savedInstanceState){
		    if(flag && "GENERAL".equals(autoBidDetail.autoBidConfig.autoBidOperateType)){
		        autoBidDetail.autoBidConfig.investNoLimit=true;
                // minRate is kept as the rate times 100 (see onActivityResult), so 800 shows as
                // "8%起".
                year_rate_value.setText(autoBidDetail.autoBidConfig.range.minRate/100+"%起");
                project_limit_show_value.setText(autoBidDetail.autoBidConfig.range.minDuration+"-"+autoBidDetail.autoBidConfig.range.maxDuration+"个月");
                String text ="";
                String  product_show_text="";
                // Repayment keys are joined with newlines, skipping any key already contained in
                // the text; the trailing newline is cut off when the text is set.
                for (RepaymentMethod method:autoBidDetail.autoBidConfig.repayMethod) {
                    if(!text.contains(method.getKey())){
                        text += method.getKey()+"\n";
                    }
                }
                String detail =autoBidDetail.autoBidConfig.productSubCategorysDetail;
                String[]tmp;
                // Both branches yield the same array, because splitting a string with no comma
                // also gives a single element.
                if(detail.contains(",")){
                    tmp = detail.split(",");
                }else{
                    tmp = new String[]{detail};
                }
                for (String p:tmp) {
                    if(!product_show_text.contains(p)){
                        product_show_text +=p+"\n";
                    }
                    
                }
                // repayMethods holds enum names, each followed by a comma, e.g. "A,B,"; next step
                // drops the last character before sending it.
                repayMethods="";
                for (RepaymentMethod method:autoBidDetail.autoBidConfig.repayMethod) {
                    repayMethods+=method.name()+",";
                }
                product_type_show_value.setText(product_show_text.subSequence(0, product_show_text.length() - 1));
                repayment_type_show_value.setText(text.subSequence(0, text.length() - 1));
                // The amount view may hold formatted text; next step strips commas before parsing
                // it.
                invest_amount.setText(Format.getNumKb(String.valueOf(autoBidDetail.autoBidConfig.maxTotalAmount)));
                
            }else{
                // Without a GENERAL config to copy, selection starts with no products, so
                // getNewProduct returns "" until the picker returns keys.
                autoBidDetail.autoBidConfig.product = new String[0];
            }
		}else{
			// initData has already run and loaded intent values (and posted the requests again);
			// the bundle values replace those values here.
			autoBidDetail = (AutoBidDetail) savedInstanceState.getSerializable("autoBidDetail");
			blackGold = (BlackGoldInfo) savedInstanceState.getSerializable("blackGold");
			flag = savedInstanceState.getBoolean("flag");
			repayMethods = savedInstanceState.getString("repayMethods", "");
			
			investAmountTxt = InvestSettingDefaultPerference.getInvestAmountTxt();
			maxAmountTxt = InvestSettingDefaultPerference.getMaxAmountTxt();
			yearRateTxt = InvestSettingDefaultPerference.getYearRateTxt();
			showDataTypeValue = InvestSettingDefaultPerference.getShowDataTypeValue();
			showRepaymenType = InvestSettingDefaultPerference.getShowRepaymenType();
			projectLimitShowTxt = InvestSettingDefaultPerference.getProjectLimitShowTxt();
			
			invest_amount.setText(investAmountTxt);
			year_rate_value.setText(yearRateTxt);
			product_type_show_value.setText(showDataTypeValue);
			repayment_type_show_value.setText(showRepaymenType);
			project_limit_show_value.setText(projectLimitShowTxt);
		}

	}

	/**
	 * Results arrive on the main thread through EventBus; settings are replaced only when
	 * handleError accepts the response.
	 */
	public void onEventMainThread(final ReservationSettingDefaultResponse response) {
		if (handleError(response)) {
			settings = (List<ReservationSetting>) response.result.data;
		}
	}

	private void initData() {
		Intent intent = getActivity().getIntent();
		autoBidDetail = (AutoBidDetail) intent.getSerializableExtra("autoBidDetail");
		// The fragment edits this newly constructed AutoBidDetail rather than the object read from
		// the intent.
		autoBidDetail = new AutoBidDetail(autoBidDetail);
		blackGold = (BlackGoldInfo) intent.getSerializableExtra("blackGold");
		flag = intent.getBooleanExtra("flag", false);
		// The settings and funds requests go through EventBus, but points go through initRequest;
		// all three answer in the onEventMainThread overloads.
		EventBus.getDefault().post(new ReservationSettingDefaultRequest());
		EventBus.getDefault().post(new FundRequest().ext(user()));
        initRequest(new GetPointRequest().ext(user()),this);
	}

	public void onEventMainThread(final FundResponse response) {
		if (handleError(response)) {
			userFund = (UserFund) response.result.data;
			if (null == userFund) {

			}
		}
	}
	public void onEventMainThread(final GetPointResponse response) {
	    // The container is made visible whenever a point response arrives, whether or not
	    // handleNetData accepts it.
	    findViewById(R.id.container).setVisibility(View.VISIBLE);
        if (handleNetData(response)) {
            point = (UserPointContainer) response.result.data;
        }
    }

	private void initView() {
		invest_amount = (EditText) findViewById(R.id.invest_amount);

		product_type = (RelativeLayout) findViewById(R.id.product_type);
		year_rate_value = (TextView) findViewById(R.id.year_rate_value);
		project_limit_show_value = (TextView) findViewById(R.id.project_limit_show_value);
		repayment_type_show_value = (TextView) findViewById(R.id.repayment_type_show_value);
		product_type_show_value = (TextView) findViewById(R.id.product_type_show_value);
		next_step = (Button) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
		product_type.setOnClickListener(this);
	}
	private String repayMethods="";
	HashSet<String > productTypes = new HashSet<String>();

	/**
	 * Counts selected products, with all TTY keys counted as one "PRODUCT_TTY". The config's keys
	 * are joined into t and added to productTypes. Any TTY key found as a substring of t is
	 * replaced by "PRODUCT_TTY". For example, keys {A, T1, T2} with T1 and T2 as TTY keys leave
	 * {A, PRODUCT_TTY}, size 2, and return "A,PRODUCT_TTY," in HashSet order. The set is a field,
	 * so callers read its size after the call.
	 */
	public String getNewProduct(){
	    productTypes.clear();
	    String t = "";
        for(int i=0;i<autoBidDetail.autoBidConfig.product.length;i++){
            t+=autoBidDetail.autoBidConfig.product[i]+",";
            productTypes.add(autoBidDetail.autoBidConfig.product[i]);
       }
       for(String key:ProductTypeUtils.getTTYKeys()){
           if(t.contains(key)){
               productTypes.remove(key);
               productTypes.add("PRODUCT_TTY");
           }
       }
       t="";
       for (String s:productTypes) {
            t+=s+",";
       }
     return t;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle extras = new Bundle();
		switch (v.getId()) {
		// The picker gets the current keys and names, the member info and every server setting as
		// key/name pairs.
		case R.id.product_type:
			Intent product_type_intent = new Intent(getActivity(), SelectProductType_.class);
			String[] str_key = new String[autoBidDetail.autoBidConfig.product.length];
			for (int i = 0; i < autoBidDetail.autoBidConfig.product.length; i++) {
				str_key[i] = autoBidDetail.autoBidConfig.product[i];
			}
			String str_n = autoBidDetail.autoBidConfig.productSubCategorysDetail;
			String[] str_name ;
			if(str_n.contains(",")){
			    str_name =str_n.split(",");
			}else{
			    str_name =new String[]{str_n};
			}
			product_type_intent.putExtra("productType", str_key);
			product_type_intent.putExtra("productTypeName", str_name);
			product_type_intent.putExtra("blackGold", blackGold);
			product_type_intent.putExtra("point", point);
			ArrayList<ProductTypeNameAndKey> list = new ArrayList<ProductTypeNameAndKey>();
			for (ReservationSetting setting : settings) {
				ProductTypeNameAndKey type = new ProductTypeNameAndKey();
				type.key = setting.productKey;
				type.value = setting.productSubCategoryName;
				list.add(type);
			}
			product_type_intent.putExtra("product", list);
			product_type_intent.putExtra("from", true);
			// With no settings loaded the click does nothing; otherwise settings are requested
			// again so the list is fresh when the picker returns with request code 7.
			if (settings.size() > 0) {
				EventBus.getDefault().post(new ReservationSettingDefaultRequest());
				startActivityForResult(product_type_intent, 7);
			}
			break;
		case R.id.next_step:
			if (invest_amount.getText().toString().equals("")) {
				toast("总金额不能为空");
				return;
			}
			String amount = invest_amount.getText().toString().replace(",", "");
			// The integer part is stored before any check passes. Example: "12,000" becomes
			// "12000" and maxTotalAmount 12000, which passes both the 2000 minimum and the
			// 1000-multiple check.
			autoBidDetail.autoBidConfig.maxTotalAmount=Integer.parseInt(amount.split("\\.")[0]);
			if (Double.valueOf(amount) < 2000) {
				toast("总金额不能低于2000元");
				return;
			}

			if (Double.valueOf(amount) % 1000 != 0) {
				toast("总金额必须为1000的整数倍！");
				return;
			}
			// The balance check is skipped while the funds response has not arrived or yielded no
			// data.
			if (null != userFund && Double.valueOf(amount) > Double.valueOf(userFund.availableAmount.toString())) {
				toast("账户余额不足，请充值以达到金额");
				return;
			}
			if (TextUtils.isEmpty(product_type_show_value.getText().toString())) {
				toast("产品类型不能为空");
				return;
			}
			if (TextUtils.isEmpty(year_rate_value.getText().toString())) {
				toast("年化利率不能为空");
				return;
			}
			if (TextUtils.isEmpty(project_limit_show_value.getText().toString())) {
				toast("项目期限不能为空");
				return;
			}
			// Product-count limits apply only to users without a black-gold member category, and
			// they need point data; if points are missing they are requested again and the click
			// ends.
			if (null == blackGold || null == blackGold.memberCategory) {
				if (null == point) {
					initRequest(new GetPointRequest().ext(user()),this);
					toast("会员信息加载中，请稍后再试");
					return;
				}
				getNewProduct();
				int cnt = productTypes.size();
				// Silver allows 1 product, Golden 2 and Platinum 3, with all TTY keys together
				// counting as one product; other code types have no limit here.
				if (point.point.codeCategory.codeType.equals("Silver") && cnt > 1) {
					toast("白银会员只能选择1个来约产品！");
					return;
				} else if (point.point.codeCategory.codeType.equals("Golden") && cnt > 2) {
					toast("黄金会员只能选择2个来约产品！");
					return;
				} else if (point.point.codeCategory.codeType.equals("Platinum") && cnt > 3) {
					toast("白金会员只能选择3个来约产品！");
					return;
				}

			}
			if (TextUtils.isEmpty(repayment_type_show_value.getText().toString())) {
				toast("还款方式不能为空");
				return;
			}

			Intent next_setting = new Intent(getActivity(), InvestPrepareConfirmV2_.class);
			next_setting.putExtra("amount", String.valueOf(autoBidDetail.autoBidConfig.maxTotalAmount));
			next_setting.putExtra("autoBidOperateType", "GENERAL");
			next_setting.putExtra("maxAmount","1");
			// The config's rate, stored times 100, is converted back for display.
			next_setting.putExtra("yearRate", String.valueOf(autoBidDetail.autoBidConfig.range.minRate/100));
			next_setting.putExtra("projectLimit", project_limit_show_value.getText().toString());
			next_setting.putExtra("minDuration", String.valueOf(autoBidDetail.autoBidConfig.range.minDuration));
			next_setting.putExtra("maxDuration", String.valueOf(autoBidDetail.autoBidConfig.range.maxDuration));
			
			String s =getNewProduct();
			if (TextUtils.isEmpty(s)) {
				toast("产品类型不能为空");
				return;
			}
			// The PRODUCT_TTY placeholder is expanded back to the real TTY key string, then the
			// trailing comma is removed.
			s = s.replace("PRODUCT_TTY", ProductTypeUtils.getTTYKeysStr());
			next_setting.putExtra("productType", s.subSequence(0, s.length() - 1));
			
			s = "" + repayMethods;
			next_setting.putExtra("repaymentType", s.subSequence(0, s.length() - 1));

			// blackGoldOnly is cleared on the config before it is sent, whatever it held before.
			autoBidDetail.autoBidConfig.blackGoldOnly=false;
			extras.putSerializable("autoBidDetail", autoBidDetail);
			next_setting.putExtras(extras);
			startActivity(next_setting);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 7:
			// A null intent (for example after the picker is backed out of) leaves the config and
			// views unchanged.
			if (null == data) {
				break;
			}
			String[] returnedDatas = data.getStringArrayExtra("productType");
			autoBidDetail.autoBidConfig.product =returnedDatas;
			// repayMethods is rebuilt below from the selected settings; if the picker returns no
			// keys it stays empty and the views keep their old text.
			repayMethods="";
			if (returnedDatas.length > 0) {
				String returnTypes = "";
				List<ReservationSetting> sets = new ArrayList<ReservationSetting>();

				// Each returned key takes the first setting listing it. A setting shared by two
				// keys is added twice, which changes none of the minimums or maximums below.
				for (String rd : returnedDatas) {
					// only the first setting holding the key is taken
					settingsLoop:
					for (ReservationSetting setting : settings) {
						for (String key : setting.productKey) {
							if (rd.equals(key)) {
								sets.add(setting);
								if (!returnTypes.contains(setting.productSubCategoryName)) {
									returnTypes += setting.productSubCategoryName + "\n";
								}
								break settingsLoop;
							}
						}
					}
				}
				// Durations start at sentinel values and the rate at 100. Example: settings of 3–6
				// months at 10 and 1–12 months at 8 give "1-12个月" and "8%起", and 100 is kept if no
				// rate is lower.
				int maxDuration = 0;
				int minDuration = 10000;
				int rate=100;
				String repaymentMethodNamesDetails = "";
				String repaymentMethods = "";

				for (ReservationSetting set : sets) {
					if (maxDuration < set.maxDuration.getTotalMonths()) {
						maxDuration = set.maxDuration.getTotalMonths();
					}
					if (minDuration > set.minDuration.getTotalMonths()) {
						minDuration = set.minDuration.getTotalMonths();
					}
					if (rate > set.rate) {
						rate = set.rate;
					}
					// Names and codes are de-duplicated by substring test; codes also go into
					// repayMethods, comma-terminated, for the next-step intent.
					for (String name : set.repaymentMethodNamesDetail.split(",")) {
						if (!repaymentMethodNamesDetails.contains(name)) {
							repaymentMethodNamesDetails += name + "\n";
						}
					}
					for (String method : set.repayMethods) {
						if (!repaymentMethods.contains(method)) {
							repaymentMethods += method + "\n";
							this.repayMethods+=method+",";
						}
					}

				}
				
				year_rate_value.setText(rate+"%起");
				project_limit_show_value.setText(minDuration + "-" + maxDuration + "个月");
				repayment_type_show_value.setText(repaymentMethodNamesDetails.subSequence(0, repaymentMethodNamesDetails.length() - 1));
				product_type_show_value.setText(returnTypes.subSequence(0, returnTypes.length() - 1));

				autoBidDetail.autoBidConfig.range.minDuration=minDuration;
				autoBidDetail.autoBidConfig.range.maxDuration=maxDuration;
				// The rate is stored times 100 to match the division by 100 on display and in the
				// next-step extra.
				autoBidDetail.autoBidConfig.range.minRate=rate*100;
				
				autoBidDetail.autoBidConfig.investNoLimit = true;
				
			}
			break;
		}
	}
}
