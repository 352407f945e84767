/*
 * Shows the signed-in user's account page: name, mobile number, membership level, risk-test
 * result, bank-card and custody-account status, plus buttons for password, gesture, level and
 * logout screens. Data comes from requests sent when the view is built and on each resume, and the
 * responses arrive through the EventBus onEventMainThread overloads, which fill the fields and
 * labels. The points and black-gold responses both must arrive before the level label is set.
 * Changing the portrait is a chain of activity results: the header settings popup, then gallery or
 * camera, then the system crop screen, then a delayed multipart upload.
 */
package com.velrolin.fhjr.module.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.api.ApiSettings;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.request.RiskEvaluationRequest;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.event.response.RiskEvaluationResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.common.widget.HeaderSettingPup;
import com.velrolin.fhjr.model.UploadHeaderResult;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.module.account.AccountDetailV2_;
import com.velrolin.fhjr.module.account.OpenAccountV2_;
import com.velrolin.fhjr.module.agreement.Agreement_;
import com.velrolin.fhjr.module.bank.CashBankV2_;
import com.velrolin.fhjr.module.login.ModifyPassWordV2_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.FundAccount;
import com.velrolin.model.Payment;
import com.velrolin.model.RiskEvaluation;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserLoginExt;
import com.velrolin.model.UserPointContainer;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.v2_user_info)
public class UserInfoV2 extends Base {

    /**
     * Camera output is written to this name at the root of external storage, and the camera branch
     * of onActivityResult reads the same path back for cropping.
     */
    private static final String PHOTO_FILE_NAME = "header_temp_photo.jpg";
    /**
     * Request codes 1 to 3 are passed to startActivityForResult and matched on requestCode in
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Values 4 and 5 are not request codes: they are compared with the "data_return" int extra
     * that the header settings popup sends back.
     */
    private static final int ALBUM_CLICK = 4;
    private static final int PHOTO_CLICK = 5;
    /**
     * Set only when a camera result comes back, to the same file the capture intent was told to
     * write.
     */
    private File tempFile;
    /**
     * Holds the cropped image between onActivityResult and upload(), which compresses it and,
     * after a successful upload, frames it for the avatar view.
     */
    private Bitmap bitmap;
    private ImageView mFace;
    private TextView riskTestLabel;
    /**
     * Null until PaymentAccountResponse arrives; a null value or a null accountName is treated as
     * "no custody account" by every click handler that checks it.
     */
    Payment payment;
    @ViewById(R.id.bank_card_status)
    TextView bankStatus;
    @ViewById(R.id.payment_account_status)
    TextView accountStatus;
    /**
     * Replaced in place by each FundAccountResponse; the cash screen gets only its first element.
     */
    List<FundAccount> accounts;
    RiskEvaluation risk;
    UmpAgreement agreement;
    @ViewById(R.id.img_username)
    TextView userName;
    @ViewById(R.id.user_mobile)
    TextView userMobile;
    @ViewById(R.id.now_level)
    TextView nowLevel;
    @ViewById(R.id.container1)
    View container;
    UserPointContainer userPointContainer;
    private CommonHintDialog exitDialog;
    /**
     * The two loaded flags act as a join: loadFinish sets the level label only when both the
     * points and black-gold responses have set theirs, and then clears both.
     */
    private BlackGoldInfo blackGoldMember;
    private boolean isBlackGoldMemberLoaded;
    /**
     * Set by every BlackGoldInfoResponse, including failed ones, and cleared by getLevel, so a
     * black-gold override is applied at most once per response.
     */
    private boolean isBlackGoldMemberSuccess;
    private boolean isPointLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar("我的账户");
    }

    /**
     * The back key closes the page with a slide animation; the method returns true for every key
     * code.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_right);
        }
        return true;
    }

    @AfterViews
    void afterViews() {
        loadHeaderImage();
        UserLoginExt user = user();
        userName.setText(user.user.loginName);
        userMobile.setText(user.user.mobile);

        mFace = (ImageView) findViewById(R.id.img_head);

        // The banner is inflated only so its left button can route clicks to onClick's R.id.left
        // case, which finishes the activity.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View bannerView = inflater.inflate(R.layout.wt_banner, root, false);
        bannerView.findViewById(R.id.left).setOnClickListener(this);

        // Points and black-gold info are requested once per view build; their responses meet in
        // loadFinish.
        initRequest(new GetPointRequest().ext(user()), this);
        initRequest(new BlackGoldInfoRequest(user().user.id).ext(user()), this);

        findViewById(R.id.account_management).setOnClickListener(this);
        findViewById(R.id.casher).setOnClickListener(this);
        findViewById(R.id.aggrement).setOnClickListener(this);

        riskTestLabel = (TextView) findViewById(R.id.test);
        // Fund and payment account requests go through the EventBus; their responses fill accounts
        // and payment and the two status labels.
        EventBus.getDefault().post(new FundAccountRequest().ext(user()));
        EventBus.getDefault().post(new PaymentAccountRequest().ext(user()));
    }

    /**
     * Called on the main thread for each risk response, including those from the request posted in
     * onResume. A successful evaluation shows its message and an unsuccessful one shows the
     * default test prompt. A null payload leaves the label unchanged.
     */
    public void onEventMainThread(RiskEvaluationResponse event) {
        if (handleNetData(event)) {
            if (event.result.data != null) {
                risk = (RiskEvaluation) event.result.data;
                if (risk.success) {
                    riskTestLabel.setText(risk.message);
                } else {
                    riskTestLabel.setText("测一测");
                }
            }
        }
    }

    /**
     * Only a non-null payload marks points as loaded, so with an empty payload loadFinish never
     * sets the level.
     */
    public void onEventMainThread(GetPointResponse event) {
        if (handleNetData(event)) {
            if (event.result.data != null) {
                userPointContainer = (UserPointContainer) event.result.data;
                isPointLoaded = true;
                loadFinish();
            }
        }
    }

    /**
     * On failure loadFinish is still called but isBlackGoldMemberLoaded stays false, so the level
     * label is not set.
     */
    public void onEventMainThread(BlackGoldInfoResponse event) {
        isBlackGoldMemberSuccess = true;
        if (!handleNetData(event)) {
            loadFinish();
        } else {
            blackGoldMember = (BlackGoldInfo) event.result.data;
            isBlackGoldMemberLoaded = true;
            loadFinish();
        }
    }

    /**
     * Both flags are reset before the label is set, so a later response on its own does not set
     * the label again until its partner arrives too.
     */
    public void loadFinish() {
        if (isBlackGoldMemberLoaded && isPointLoaded) {
            isBlackGoldMemberLoaded = false;
            isPointLoaded = false;
            nowLevel.setText(getLevel(userPointContainer.point.codeCategory.codeType));
        }
    }

    @Override
    protected void clickedLeft() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_right);
    }

    /**
     * Maps the points category code to a level label; an unknown or null code gives an empty
     * string. For example, "Golden" with a member grade of "BLACKGOLD" ends up as the black-gold
     * label, because the grade check runs after the code mapping and replaces its text.
     */
    private String getLevel(String str) {
        String text = "";
        if ("Silver".equals(str)) {
            text = "白银会员";
        } else if ("Golden".equals(str)) {
            text = "黄金会员";
        } else if ("Platinum".equals(str)) {
            text = "白金会员";
        } else if ("Diamond".equals(str)) {
            text = "钻石会员";
        }
        if (isBlackGoldMemberSuccess && blackGoldMember != null) {
            if (blackGoldMember.memberCategory != null) {
                if (blackGoldMember.memberCategory.memberGrade.equals("ASSOCIATE_BLACKGOLD")) {
                    text = "准黑金会员";
                } else if (blackGoldMember.memberCategory.memberGrade.equals("BLACKGOLD")) {
                    text = "黑金会员";
                }
            }
        }
        // Clearing the flag here means the next call only gives a black-gold label after a new
        // BlackGoldInfoResponse arrives.
        isBlackGoldMemberSuccess = false;
        return text;
    }

    @Click(R.id.btn_mylevel)
    public void createMyLevel() {
        Intent intent = new Intent(this, MyLevel_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_test)
    public void createMyTest() {
        Intent intent = new Intent(this, MenusDetailV2_.class);
        // The risk test page is a web view; the url is the shared web base plus "/riskTest", with
        // an empty title and scaling enabled.
        intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE + "/riskTest");
        intent.putExtra("title", "");
        intent.putExtra("needScale", true);
        startActivity(intent);
    }

    /**
     * Request code 0 matches none of the photo codes, so the popup's result reaches the
     * data_return branches of onActivityResult.
     */
    @Click(R.id.img_edit_head)
    public void headerSettings() {
        Intent intent = new Intent(this, HeaderSettingPup.class);
        startActivityForResult(intent, 0);
    }

    @Click(R.id.btn_modify_pass)
    public void modifyPassClick() {
        Intent intent = new Intent(this, ModifyPassWordV2_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_gesture_settings)
    public void gestrueSettings() {
        Intent intent = new Intent(this, GestureSettings_.class);
        startActivity(intent);
    }

    /**
     * Each account-related button checks the network first and stops with a toast if it is down;
     * the default case covers any other view routed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.account_management:
                if (!isCheckNet()) {
                    toast("网络异常，请检查您的网络设置");
                    break;
                }
                // Both screens get the same extras; only the target differs, chosen by whether a
                // custody account name exists.
                if (payment == null || payment.accountName == null) {
                    Intent intent = new Intent(this, OpenAccountV2_.class);
                    intent.putExtra("account", payment);
                    intent.putExtra("isNeedInit", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AccountDetailV2_.class);
                    intent.putExtra("account", payment);
                    intent.putExtra("isNeedInit", false);
                    startActivity(intent);
                }
                break;
            case R.id.casher:
                if (!isCheckNet()) {
                    toast("网络异常，请检查您的网络设置");
                    break;
                }
                if (payment == null || payment.accountName == null) {
                    toast("请先开通第三方托管账户！");
                } else {
                    Intent intent = new Intent(this, CashBankV2_.class);
                    // With no bound card the cash screen is started without an "account" extra.
                    if (accounts != null && !accounts.isEmpty()) {
                        intent.putExtra("account", accounts.get(0));
                    }
                    startActivity(intent);
                }
                break;
            case R.id.aggrement:
                if (!isCheckNet()) {
                    toast("网络异常，请检查您的网络设置");
                    break;
                }
                if (payment == null || payment.accountName == null) {
                    toast("请先开通第三方托管账户！");
                } else {
                    startActivity(new Intent(this, Agreement_.class));
                }
                break;
            default:
                toast("功能开发中!");
                break;
        }
    }

    /**
     * Any earlier list is cleared rather than replaced, so the same list object is kept across
     * refreshes; the payload is cast unchecked to a list of FundAccount.
     */
    public void onEventMainThread(FundAccountResponse event) {
        if (handleNetData(event)) {
            if (accounts == null) {
                accounts = new ArrayList<>();
            } else {
                accounts.clear();
            }
            accounts.addAll((List<FundAccount>) event.result.data);
            if (!accounts.isEmpty()) {
                bankStatus.setText("已绑定");
            } else {
                bankStatus.setText("未绑定");
            }
        }
    }

    /**
     * Each response replaces payment, even with null, which switches the account buttons back to
     * the "not opened" paths.
     */
    public void onEventMainThread(PaymentAccountResponse event) {
        if (handleNetData(event)) {
            payment = (Payment) event.result.data;
            if (payment != null && payment.accountName != null) {
                accountStatus.setText("已开户");
            } else {
                accountStatus.setText("未开户");
            }
        }
    }

    /**
     * The dialog is kept in a field so the anonymous listener can dismiss it; it cannot be
     * cancelled, so only OK or Cancel closes it.
     */
    @Click(R.id.btn_session_out)
    public void logout() {
        exitDialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.btn_ok:
                        clickedOk();
                        exitDialog.dismiss();
                        break;
                    case R.id.btn_cancel:
                        exitDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }, "取消", "确定", "", "确定退出?", 0, 8);
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Logging out blanks the access token, marks the user logged out, saves the user, deletes
     * cached data, then opens Main_ with flag 1003 and clears the activity stack.
     */
    @Override
    public void clickedOk() {
        user().access_token = "";
        user().user.isLogined = false;
        saveUser();
        CacheDataUtils.deteleData();
        Intent intent = new Intent(this, Main_.class);
        intent.putExtra("flag", 1003);
        startActivityAndClear(intent);
    }

    /**
     * Shared display options: memory cache, EXIF-aware orientation, exact scaling and a 100 ms
     * fade-in.
     */
    private DisplayImageOptions.Builder getBuilderDefault() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));
    }

    /**
     * The same placeholder drawable is used while loading, for an empty portrait URL and on
     * failure.
     */
    public void loadHeaderImage() {
        ImageView image = (ImageView) findViewById(R.id.img_head);
        ImageLoader.getInstance().displayImage(user().user.portrait, image, getBuilderDefault()
                .showImageOnLoading(R.drawable.not_logined)
                .showImageForEmptyUri(R.drawable.not_logined)
                .showImageOnFail(R.drawable.not_logined)
                .cacheOnDisk(true)
                .build());
    }

    /**
     * get the round corner picture of 创建带有边框的头像
     */
    Bitmap createFramedPhoto(int outerWidth, int outerHeight, Bitmap image,
                             float outerRadiusRat) {
        Drawable imageDrawable = new BitmapDrawable(image);
        // Output is an ARGB_8888 bitmap of the requested size; for the call in upload() that is
        // 450 by 500 with a corner radius of 50.
        Bitmap output = Bitmap.createBitmap(outerWidth, outerHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RectF outerRect = new RectF(0, 0, outerWidth, outerHeight);

        // draw rectangle button on croner of canvas to perform as back of bitmap
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque fill only sets the shape and alpha of the mask; its color does not appear in
        // the result, because SRC_IN keeps source colors only where the destination is opaque.
        paint.setColor(0xFFFF0000);
        canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);

        // draw bitmap on back of button, bitmap will clip to shape of back
        // button
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        imageDrawable.setBounds(0, 0, outerWidth, outerHeight);
        // The layer is composited back with the paint's SRC_IN mode on restore, so the image,
        // stretched to the full bounds, shows only inside the rounded rectangle.
        canvas.saveLayer(outerRect, paint, Canvas.ALL_SAVE_FLAG);
        imageDrawable.draw(canvas);
        canvas.restore();

        return output;
    }

    /**
     * 上传新照片
     */
    public void upload() {
        // 上传至服务器
        try {
            // The bitmap is compressed to JPEG at quality 100 in memory and its bytes are wrapped
            // as a stream for the multipart "file" field.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            baos.flush();
            baos.close();
            RequestParams params = new RequestParams();
            params.put("file", isBm);
            String url = String.format("%1$s%2$s", ApiSettings.URL_BASE, "/user/MYSELF/portrait/upload");
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(30 * 1000);
            // The Authorization header is the token type, a space and the access token of the
            // current user.
            client.addHeader("Authorization", user().token_type + " " + user().access_token);
            showLoadingDialog(R.string.upload_header_hit);
            client.post(url, params, new AsyncHttpResponseHandler() {

                // The response is parsed with Gson only for status 200. On success the user's
                // portrait becomes the returned url, the avatar shows the framed local bitmap and
                // the user is saved. Parse errors and unsuccessful results give the failure toast.
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    hideLoadingDialog();
                    if (statusCode == 200) {
                        try {
                            Gson gson = new Gson();
                            UploadHeaderResult rs = gson.fromJson(new JsonParser().parse(responseBody), UploadHeaderResult.class);
                            if (rs.success) {
                                toast("上传成功!");
                                user().user.portrait = rs.url;
                                mFace.setImageBitmap(createFramedPhoto(450, 500, bitmap, 50.0f));
                                saveUser();
                            } else {
                                toast("上传失败");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            toast("上传失败");
                        }
                    } else {
                        toast("上传失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideLoadingDialog();
                    toast("上传失败");
                }
            });
            // Reset as soon as the request is queued, not when it completes.
            isAlbum = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            isAlbum = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays 0 when no intent comes back, so neither data_return branch can match.
        int returnData = 0;
        if (data != null) {
            returnData = data.getIntExtra("data_return", 0);
        }
        // Request codes are checked first; the data_return branches run only for other codes, such
        // as the 0 used by headerSettings. For example, a popup result of 4 opens the gallery with
        // code 2, its result goes to crop with code 3, and that result sets bitmap and uploads.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // 从相册返回的数据
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                crop(uri);
            }

        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // 从相机返回的数据
            if (resultCode != RESULT_OK) {
                // No photo was taken, so there is nothing to crop.
            } else if (hasSdcard()) {

                // Rebuilds the same path the capture intent wrote to.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                crop(Uri.fromFile(tempFile));

            } else {
                toast("未发现SD卡");
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // 从剪切图片返回的数据
            try {
                // With a null intent this throws and is caught, so no upload happens; the
                // one-second delay then runs upload() on the main thread.
                bitmap = data.getParcelableExtra("data");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        upload();

                    }
                }, 1000);
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        } else if (returnData == ALBUM_CLICK) {
            // Opens the system picker for any image type.
            isAlbum = true;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } else if (returnData == PHOTO_CLICK) {
            isAlbum = true;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without mounted external storage the capture intent gets no output file.
            if (hasSdcard()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
            }
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        }
        // The superclass still sees every result after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square 250 by 250 JPEG, returned in the result intent's
     * "data" extra rather than written to a file.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // True only when external storage state is MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Click(R.id.btn_cancel_header_click)
    public void cancelClick() {
        finish();
    }

    /**
     * The risk request is sent on every resume, so returning from the web risk test refreshes the
     * label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        EventBus.getDefault().post(new RiskEvaluationRequest(user().user.id).ext(user()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
