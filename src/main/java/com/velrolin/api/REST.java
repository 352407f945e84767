/*
 * Turns each typed request into one POST to the server and wraps the JSON envelope of the answer
 * in a result object. Every public `response` overload names the type that `data` is parsed into
 * and hands the result to its response class. `call` and `callExt` share `exchange`, which builds
 * the address, the form body and the bearer token, posts through `Network.post`, and accepts only
 * a JSON object carrying `success` or `error`. Network and format failures do not throw; they
 * become entries in the result's error list. One `Gson` instance serves every conversion.
 */
package com.velrolin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velrolin.event.Request;
import com.velrolin.fhjr.App;
import com.velrolin.model.ApiError;
import com.velrolin.model.ApiResult;
import com.velrolin.model.ApiResultExt;
import com.velrolin.model.UserLoginExt;
import com.velrolin.event.request.ActivitiesInvestListRequest;
import com.velrolin.event.request.ActivitiesRequest;
import com.velrolin.event.request.ActivitiyCenterRequest;
import com.velrolin.event.request.AuthenticatesRequest;
import com.velrolin.event.request.AutoBidDetailFortuneRequest;
import com.velrolin.event.request.AutoBidDetailRequest;
import com.velrolin.event.request.AutoBidEnableRequest;
import com.velrolin.event.request.BannerListRequest;
import com.velrolin.event.request.BannerRequest;
import com.velrolin.event.request.BindAgreementRequest;
import com.velrolin.event.request.BindCardRequest;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.request.BlackGoldRuleRequest;
import com.velrolin.event.request.BorrowRequest;
import com.velrolin.event.request.CacheBlackGoldInfoRequest;
import com.velrolin.event.request.CacheFundAccountRequest;
import com.velrolin.event.request.CacheGetPointRequest;
import com.velrolin.event.request.CachePaymentAccountRequest;
import com.velrolin.event.request.CacheUmpAgreementRequest;
import com.velrolin.event.request.CancleAutoBidRequest;
import com.velrolin.event.request.CaptchaRequest;
import com.velrolin.event.request.ChangePassRequest;
import com.velrolin.event.request.ChannelsRequest;
import com.velrolin.event.request.CheckHCodeRequest;
import com.velrolin.event.request.CheckLoginNameRequest;
import com.velrolin.event.request.CheckMobileRequest;
import com.velrolin.event.request.ComplaintRequest;
import com.velrolin.event.request.CorporationRequest;
import com.velrolin.event.request.CreateUmpAccountRequest;
import com.velrolin.event.request.FavoriteCountRequest;
import com.velrolin.event.request.FeedbackRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.FundRecordsRequest;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.GetInvitePartnerMagicBeanRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.GetVersionInfoMainRequest;
import com.velrolin.event.request.GetVersionInfoRequest;
import com.velrolin.event.request.HcodeRequest;
import com.velrolin.event.request.HcodesAsApplyerListRequest;
import com.velrolin.event.request.HmaRequest;
import com.velrolin.event.request.InvestPaperRequest;
import com.velrolin.event.request.IsFavoriteProjectRequest;
import com.velrolin.event.request.IsLikeProjectRequest;
import com.velrolin.event.request.IsMemberToTjsRequest;
import com.velrolin.event.request.LikeCountRequest;
import com.velrolin.event.request.LoanDetailRequest;
import com.velrolin.event.request.LoanInvestsRequest;
import com.velrolin.event.request.LoanRepayMentsRequest;
import com.velrolin.event.request.LoanRequest;
import com.velrolin.event.request.LoanUserRequest;
import com.velrolin.event.request.LoansFilterRequest;
import com.velrolin.event.request.LoansPageRequest;
import com.velrolin.event.request.LoansRequest;
import com.velrolin.event.request.LoansSummaryRequest;
import com.velrolin.event.request.LoansWealthRequest;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.request.MagicBeanRequest;
import com.velrolin.event.request.MarkFavoriteRequest;
import com.velrolin.event.request.MarkLikeRequest;
import com.velrolin.event.request.MemberToTjsRequest;
import com.velrolin.event.request.MenusRequest;
import com.velrolin.event.request.MolidoubannerRequest;
import com.velrolin.event.request.MyInvestPaperInvalidRequest;
import com.velrolin.event.request.MyInvestPaperRequest;
import com.velrolin.event.request.MyInvestPaperUnusedRequest;
import com.velrolin.event.request.MyInvestPaperUsedRequest;
import com.velrolin.event.request.MyInvestsAutoRequest;
import com.velrolin.event.request.MyInvestsClearedRequest;
import com.velrolin.event.request.MyInvestsHolddingRequest;
import com.velrolin.event.request.MyInvestsRequest;
import com.velrolin.event.request.MyInvestsSettledRequest;
import com.velrolin.event.request.MyMagicBeanListRequest;
import com.velrolin.event.request.NeedAuditRequest;
import com.velrolin.event.request.OrderDetailRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.request.ProductTypeActiviiesInvestListRequest;
import com.velrolin.event.request.ProductTypeFinancialListRequest;
import com.velrolin.event.request.ProductTypeLoanListRequest;
import com.velrolin.event.request.ProfitCalcRequest;
import com.velrolin.event.request.ProfitRequest;
import com.velrolin.event.request.ProjectInvestInfosRequest;
import com.velrolin.event.request.ProjectInvestsRequest;
import com.velrolin.event.request.ProjectListRequest;
import com.velrolin.event.request.ProjectRequest;
import com.velrolin.event.request.ProjectRewardsRequest;
import com.velrolin.event.request.ProjectUpaymentRequest;
import com.velrolin.event.request.ProjectsSummaryRequest;
import com.velrolin.event.request.ProofsRequest;
import com.velrolin.event.request.PublicationRequest;
import com.velrolin.event.request.RechargeRequest;
import com.velrolin.event.request.RegisterRequest;
import com.velrolin.event.request.RepaymentPublicationDetailRequest;
import com.velrolin.event.request.RepaymentPublicationRequest;
import com.velrolin.event.request.ReservationSettingAdvanceRequest;
import com.velrolin.event.request.ReservationSettingDefaultRequest;
import com.velrolin.event.request.ResetPasswordRequest;
import com.velrolin.event.request.RewardRelateRequest;
import com.velrolin.event.request.RiskEvaluationRequest;
import com.velrolin.event.request.ShippingAddressRequest;
import com.velrolin.event.request.SmsCaptchaRequest;
import com.velrolin.event.request.StatisticsRequest;
import com.velrolin.event.request.TenderNoPwdRequest;
import com.velrolin.event.request.TokenRequest;
import com.velrolin.event.request.UmpAgreementRequest;
import com.velrolin.event.request.UnBindAgreementRequest;
import com.velrolin.event.request.UnmarkFavoriteRequest;
import com.velrolin.event.request.UnmarkLikeRequest;
import com.velrolin.event.request.UpaymentRequest;
import com.velrolin.event.request.UpdateAutoBidRequest;
import com.velrolin.event.request.VersionRequest;
import com.velrolin.event.request.WithDrawContinueRequest;
import com.velrolin.event.request.WithDrawRequest;
import com.velrolin.event.request.WithdrawAuditRecordRequest;
import com.velrolin.event.response.ActivitiesInvestListResponse;
import com.velrolin.event.response.ActivitiesResponse;
import com.velrolin.event.response.ActivityCenterResponse;
import com.velrolin.event.response.AuthenticatesResponse;
import com.velrolin.event.response.AutoBidDetailFortuneResponse;
import com.velrolin.event.response.AutoBidDetailResponse;
import com.velrolin.event.response.AutoBidEnableResponse;
import com.velrolin.event.response.BannerListResponse;
import com.velrolin.event.response.BannerResponse;
import com.velrolin.event.response.BindAgreementResponse;
import com.velrolin.event.response.BindCardResponse;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.event.response.BlackGoldRuleResponse;
import com.velrolin.event.response.BorrowResponse;
import com.velrolin.event.response.CacheBlackGoldInfoResponse;
import com.velrolin.event.response.CacheFundAccountResponse;
import com.velrolin.event.response.CacheGetPointResponse;
import com.velrolin.event.response.CachePaymentAccountResponse;
import com.velrolin.event.response.CacheUmpAgreementResponse;
import com.velrolin.event.response.CancleAutoBidResponse;
import com.velrolin.event.response.CaptchaResponse;
import com.velrolin.event.response.ChangePassResponse;
import com.velrolin.event.response.ChannelsResponse;
import com.velrolin.event.response.CheckHCodeResponse;
import com.velrolin.event.response.CheckLoginNameResponse;
import com.velrolin.event.response.CheckMobileResponse;
import com.velrolin.event.response.ComplaintResponse;
import com.velrolin.event.response.CorporationResponse;
import com.velrolin.event.response.CreateUmpAccountResponse;
import com.velrolin.event.response.FavoriteCountResponse;
import com.velrolin.event.response.FeedbackResponse;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.event.response.FundRecordsResponse;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.GetInvitePartnerMagicBeanResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.GetVersionInfoMainResponse;
import com.velrolin.event.response.GetVersionInfoResponse;
import com.velrolin.event.response.HcodeResponse;
import com.velrolin.event.response.HcodesAsApplyerListResponse;
import com.velrolin.event.response.HmaResponse;
import com.velrolin.event.response.InvestPaperResponse;
import com.velrolin.event.response.IsFavoriteProjectResponse;
import com.velrolin.event.response.IsLikeProjectResponse;
import com.velrolin.event.response.IsMemberToTjsResponse;
import com.velrolin.event.response.LikeCountResponse;
import com.velrolin.event.response.LoanDetailResponse;
import com.velrolin.event.response.LoanInvestsResponse;
import com.velrolin.event.response.LoanRepayMentsResponse;
import com.velrolin.event.response.LoanResponse;
import com.velrolin.event.response.LoanUserResponse;
import com.velrolin.event.response.LoansFilterResponse;
import com.velrolin.event.response.LoansPageResponse;
import com.velrolin.event.response.LoansResponse;
import com.velrolin.event.response.LoansSummaryResponse;
import com.velrolin.event.response.LoansWealthResponse;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.event.response.MagicBeanResponse;
import com.velrolin.event.response.MarkFavoriteResponse;
import com.velrolin.event.response.MarkLikeResponse;
import com.velrolin.event.response.MemberToTjsResponse;
import com.velrolin.event.response.MenusResponse;
import com.velrolin.event.response.MolidoubannerResponse;
import com.velrolin.event.response.MyInvestPaperInvalidResponse;
import com.velrolin.event.response.MyInvestPaperResponse;
import com.velrolin.event.response.MyInvestPaperUnusedResponse;
import com.velrolin.event.response.MyInvestPaperUsedResponse;
import com.velrolin.event.response.MyInvestsAutoResponse;
import com.velrolin.event.response.MyInvestsClearedResponse;
import com.velrolin.event.response.MyInvestsHolddingResponse;
import com.velrolin.event.response.MyInvestsResponse;
import com.velrolin.event.response.MyInvestsSettledResponse;
import com.velrolin.event.response.MyMagicBeanListResponse;
import com.velrolin.event.response.NeedAuditResponse;
import com.velrolin.event.response.OrderDetailResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.event.response.ProductTypeActivitiesInvestListResponse;
import com.velrolin.event.response.ProductTypeFinancialListResponse;
import com.velrolin.event.response.ProductTypeLoanListResponse;
import com.velrolin.event.response.ProfitCalcResponse;
import com.velrolin.event.response.ProfitResponse;
import com.velrolin.event.response.ProjectInvestInfosResponse;
import com.velrolin.event.response.ProjectInvestsResponse;
import com.velrolin.event.response.ProjectListResponse;
import com.velrolin.event.response.ProjectResponse;
import com.velrolin.event.response.ProjectRewardsResponse;
import com.velrolin.event.response.ProjectUpaymentResponse;
import com.velrolin.event.response.ProjectsSummaryResponse;
import com.velrolin.event.response.ProofsResponse;
import com.velrolin.event.response.PublicationResponse;
import com.velrolin.event.response.RechargeResponse;
import com.velrolin.event.response.RegisterResponse;
import com.velrolin.event.response.RepaymentPublicationDetailResponse;
import com.velrolin.event.response.RepaymentPublicationResponse;
import com.velrolin.event.response.ReservationSettingAdvanceResponse;
import com.velrolin.event.response.ReservationSettingDefaultResponse;
import com.velrolin.event.response.ResetPasswordResponse;
import com.velrolin.event.response.RewardRelateResponse;
import com.velrolin.event.response.RiskEvaluationResponse;
import com.velrolin.event.response.ShippingAddressResponse;
import com.velrolin.event.response.SmsCaptchaResponse;
import com.velrolin.event.response.StatisticsResponse;
import com.velrolin.event.response.TenderNoPwdResponse;
import com.velrolin.event.response.TokenResponse;
import com.velrolin.event.response.UmpAgreementResponse;
import com.velrolin.event.response.UnBindAgreementResponse;
import com.velrolin.event.response.UnmarkFavoriteResponse;
import com.velrolin.event.response.UnmarkLikeResponse;
import com.velrolin.event.response.UpaymentResponse;
import com.velrolin.event.response.UpdateAutoBidResponse;
import com.velrolin.event.response.VersionResponse;
import com.velrolin.event.response.WithDrawContinueResponse;
import com.velrolin.event.response.WithDrawResponse;
import com.velrolin.event.response.WithdrawAuditRecordResponse;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.BlackGoldRule;
import com.velrolin.model.Captcha;
import com.velrolin.model.ChangePassWord;
import com.velrolin.model.Channel;
import com.velrolin.model.FundAccount;
import com.velrolin.model.FundRecords;
import com.velrolin.model.GetInvitePartnerMagicBean;
import com.velrolin.model.GetVersionInfo;
import com.velrolin.model.HcodesAsApplyer;
import com.velrolin.model.HmaShare;
import com.velrolin.model.InvestAuto;
import com.velrolin.model.InvestBanner;
import com.velrolin.model.InvestPapers;
import com.velrolin.model.InvestProfitItem;
import com.velrolin.model.InvestStatistics;
import com.velrolin.model.Invests;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDetail;
import com.velrolin.model.MagicBean;
import com.velrolin.model.Menus;
import com.velrolin.model.MyMagicBeanList;
import com.velrolin.model.Payment;
import com.velrolin.model.ProductType;
import com.velrolin.model.Publications;
import com.velrolin.model.RegistResult;
import com.velrolin.model.RepaymentPublicationDetailList;
import com.velrolin.model.RepaymentPublicationList;
import com.velrolin.model.Repayments;
import com.velrolin.model.ReservationSetting;
import com.velrolin.model.RiskEvaluation;
import com.velrolin.model.TenderNoPwd;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserLoginExt;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.WithdrawAuditRecordList;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Sends each request to the server (ApiSettings.URL_BASE and the request's path, its form and the
 * stored access token) and turns the answer into the response class that the screens receive,
 * with {@code data} parsed into the model that they read.
 */
public class REST {

    /**
     * Shared by all calls. Gson instances hold no per-call state, so reusing one across requests
     * is fine.
     */
    private final Gson gson = new Gson();

    /**
     * The envelope of the answer with its data parsed as the given type.
     */
    ApiResult call(Request request, Type type) {
        // `exchange` appends its failure message to `result.error` in place. When it gives null,
        // that list is all the caller gets, and the other fields keep their `ApiResult` defaults.
        ApiResult result = new ApiResult();
        JsonObject envelope = exchange(request, result.error);
        if (envelope != null) {
            // A missing `success` key counts as false. For example, `{"error":[...]}` alone gives
            // `success == false`.
            result.success = envelope.has("success") && envelope.get("success").getAsBoolean();
            if (envelope.has("error_code")) {
                // Set only when the server sends the key; otherwise the default from `ApiResult`
                // stays.
                result.error_code = envelope.get("error_code").getAsInt();
            }
            // Replaces the list passed to `exchange` with the envelope's own errors. That is empty
            // when `error` is missing or not an array.
            result.error = errors(envelope);
            JsonElement data = envelope.get("data");
            // A missing key or an explicit `"data":null` leaves `result.data` unset rather than
            // handing JSON null to Gson.
            if (data != null && !data.isJsonNull()) {
                // With `Object.class`, Gson builds generic maps, lists, strings, doubles and
                // booleans. With a `TypeToken` type, it builds typed lists. A shape mismatch
                // throws a Gson runtime exception, which is not caught in this method.
                result.data = gson.fromJson(data, type);
            }
        }
        return result;
    }

    /**
     * The envelope with its data kept as JSON, and {@code result} parsed as the given type.
     */
    ApiResultExt callExt(Request request, Class<?> type) {
        // Reads the envelope once, then adds a typed view. The caller gets both the raw `data`
        // JSON and `result.result` parsed as `type`.
        ApiResultExt result = callExt(request);
        // Skips parsing when `data` was absent (null) or JSON null, so `result.result` stays unset
        // in those cases.
        if (result.data != null && !result.data.isJsonNull()) {
            result.result = gson.fromJson(result.data, type);
        }
        return result;
    }

    /**
     * Same envelope handling as `call`, except that `data` is kept as a raw `JsonElement` for the
     * response class to read. The login flag is derived here as well.
     */
    ApiResultExt callExt(Request request) {
        ApiResultExt result = new ApiResultExt();
        JsonObject envelope = exchange(request, result.error);
        if (envelope != null) {
            result.success = envelope.has("success") && envelope.get("success").getAsBoolean();
            if (envelope.has("error_code")) {
                result.error_code = envelope.get("error_code").getAsInt();
            }
            // Derived only from `error_code`. For example, `{"success":false,"error_code":-101}`
            // sets `needToLogin`, and any other code clears it.
            result.needToLogin = result.error_code == -101;
            result.error = errors(envelope);
            // May be null when the key is absent, or a `JsonNull` when the server sent null.
            // Readers must handle both.
            result.data = envelope.get("data");
        }
        return result;
    }

    /**
     * Posts the request and reads the envelope; a failure of the connection, an error status
     * without an envelope or an unreadable answer adds its error and gives null.
     */
    private JsonObject exchange(Request request, List<ApiError> errors) {
        String address = request.api.startsWith("http") ? request.api : ApiSettings.URL_BASE + request.api;
        Network.Reply reply;
        try {
            // The form and token are built before posting. `UnsupportedEncodingException` from
            // `form` is an `IOException`, so it lands in the same catch as connection failures and
            // timeouts.
            reply = Network.post(address, form(request), token(request));
        } catch (IOException e) {
            // A fixed message with no status is added. Returning null tells the callers to skip
            // envelope parsing.
            errors.add(new ApiError("网络连接失败，请稍后再试"));
            return null;
        }
        try {
            // An empty or non-JSON body either parses to something that is not an object or
            // throws. Both cases fall through to the error below.
            JsonElement body = JsonParser.parseString(reply.body);
            // The body is accepted as an envelope by shape, not by status. A 500 whose body is
            // `{"success":false,"error":[...]}` is returned here, while a 200 with
            // `{"message":"x"}` falls through.
            if (body.isJsonObject() && (body.getAsJsonObject().has("success") || body.getAsJsonObject().has("error"))) {
                return body.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not an envelope: reported below
        }
        // Statuses of 400 and above put the code in the message, so a 502 yields a text ending in
        // "(502)". Lower statuses get a generic data-error text.
        errors.add(new ApiError(reply.status >= 400 ? "服务器错误(" + reply.status + ")" : "服务器返回数据错误"));
        return null;
    }

    /**
     * Reads the envelope's `error` array into `ApiError` objects, giving an empty list when the
     * key is absent, null or not an array.
     */
    private List<ApiError> errors(JsonObject envelope) {
        JsonElement error = envelope.get("error");
        List<ApiError> list = new java.util.ArrayList<>();
        if (error != null && error.isJsonArray()) {
            // Each array element is mapped onto `ApiError` by field name. A non-object element
            // makes Gson throw, which is not caught here.
            list = gson.fromJson(error, new TypeToken<List<ApiError>>() {}.getType());
        }
        return list;
    }

    /**
     * Picks the access token to send: the request's own user first, else the user from the app's
     * disk cache.
     */
    private String token(Request request) {
        UserLoginExt user = request.user;
        // The cache is consulted only when the request carries no user and the `App` instance
        // exists, so code running without it still builds a request.
        if (user == null && App.getInstance() != null) {
            user = App.getInstance().diskCache.getUser();
        }
        // A null user yields a null token, and `Network.post` then sends no `Authorization`
        // header.
        return user == null ? null : user.access_token;
    }

    /**
     * Builds an `application/x-www-form-urlencoded` body from the request's multi-valued map, in
     * the map's iteration order.
     */
    private String form(Request request) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        // Each value becomes its own pair. For example, `{"ids":["1","2"],"q":["a b"]}` becomes
        // `ids=1&ids=2&q=a+b`. A key with an empty list is left out, and an empty map gives an
        // empty body.
        for (Map.Entry<String, List<String>> entry : request.request.entrySet()) {
            for (String value : entry.getValue()) {
                // The `&` goes before every pair but the first, so the body never starts or ends
                // with a separator.
                if (form.length() > 0) {
                    form.append('&');
                }
                // `URLEncoder` encodes keys and values as UTF-8, turning spaces into '+' and
                // reserved characters into %XX.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return form.toString();
    }

    /**
     * Parses `data` into `AutoBidDetail`, the same model as the plain `AutoBidDetailRequest`
     * overload below.
     */
    public AutoBidDetailFortuneResponse response(AutoBidDetailFortuneRequest request) {
        return new AutoBidDetailFortuneResponse(call(request, AutoBidDetail.class));
    }

    /**
     * `Object.class` leaves `data` as Gson's generic maps and lists. Any interpretation is up to
     * `RegisterResponse`.
     */
    public RegisterResponse response(RegisterRequest request) {
        return new RegisterResponse(call(request, Object.class));
    }

    public RiskEvaluationResponse response(RiskEvaluationRequest request) {
        return new RiskEvaluationResponse(call(request, RiskEvaluation.class));
    }

    public MenusResponse response(MenusRequest request) {
        return new MenusResponse(call(request, Menus.class));
    }

    /**
     * Parses into `Menus`, the same model used for the menus, activities, banner and
     * activity-centre requests.
     */
    public HcodeResponse response(HcodeRequest request) {
        return new HcodeResponse(call(request, Menus.class));
    }

    public HmaResponse response(HmaRequest request) {
        // Built from the server result first; the request fields are then copied on whether or not
        // the call succeeded.
        HmaResponse response = new HmaResponse(call(request, HmaShare.class));
        // the screen builds the share of the H code it asked with
        response.hcodes = request.hcodes;
        response.hcodesId = request.hcodesId;
        return response;
    }

    public MolidoubannerResponse response(MolidoubannerRequest request) {
        return new MolidoubannerResponse(call(request, Menus.class));
    }

    public ActivitiesResponse response(ActivitiesRequest request) {
        return new ActivitiesResponse(call(request, Menus.class));
    }

    public MyMagicBeanListResponse response(MyMagicBeanListRequest request) {
        return new MyMagicBeanListResponse(call(request, MyMagicBeanList.class));
    }

    /**
     * Parses `data` into `UserLoginExt`, the type whose `access_token` `token()` later sends with
     * authenticated requests.
     */
    public LoginResponse response(LoginRequest request) {
        return new LoginResponse(call(request, UserLoginExt.class));
    }

    public PaymentAccountResponse response(PaymentAccountRequest request) {
        return new PaymentAccountResponse(call(request, Payment.class));
    }

    public MagicBeanResponse response(MagicBeanRequest request) {
        return new MagicBeanResponse(call(request, MagicBean.class));
    }

    /**
     * Parses `data` into `RegistResult`.
     */
    public CreateUmpAccountResponse response(CreateUmpAccountRequest request) {
        return new CreateUmpAccountResponse(call(request, RegistResult.class));
    }

    public SmsCaptchaResponse response(SmsCaptchaRequest request) {
        return new SmsCaptchaResponse(call(request, Object.class));
    }

    public LoansSummaryResponse response(LoansSummaryRequest request) {
        return new LoansSummaryResponse(call(request, Object.class));
    }

    public ProjectsSummaryResponse response(ProjectsSummaryRequest request) {
        return new ProjectsSummaryResponse(call(request, Object.class));
    }

    public LoansResponse response(LoansRequest request) {
        return new LoansResponse(call(request, Object.class));
    }

    /**
     * A `TypeToken` is needed because a `Class` cannot express `List<FundAccount>` after erasure.
     * Gson then builds `FundAccount` elements instead of generic maps.
     */
    public FundAccountResponse response(FundAccountRequest request) {
        return new FundAccountResponse(call(request, new TypeToken<List<FundAccount>>() {}.getType()));
    }

    public FundRecordsResponse response(FundRecordsRequest request) {
        return new FundRecordsResponse(call(request, FundRecords.class));
    }

    /**
     * `TokenResponse` also receives the request, so it can read what was asked alongside the
     * result.
     */
    public TokenResponse response(TokenRequest request) {
        return new TokenResponse(call(request, UserLoginExt.class), request);
    }

    /**
     * `FundResponse` also receives the request along with the `UserFund` result.
     */
    public FundResponse response(FundRequest request) {
        return new FundResponse(call(request, UserFund.class), request);
    }

    public AutoBidDetailResponse response(AutoBidDetailRequest request) {
        return new AutoBidDetailResponse(call(request, AutoBidDetail.class));
    }

    public AuthenticatesResponse response(AuthenticatesRequest request) {
        return new AuthenticatesResponse(call(request, Object.class));
    }

    public StatisticsResponse response(StatisticsRequest request) {
        return new StatisticsResponse(call(request, Object.class));
    }

    public MyInvestsResponse response(MyInvestsRequest request) {
        return new MyInvestsResponse(call(request, Invests.class));
    }

    /**
     * Holding, settled and cleared investments all parse into `Invests`, and each response also
     * gets its request.
     */
    public MyInvestsHolddingResponse response(MyInvestsHolddingRequest request) {
        return new MyInvestsHolddingResponse(call(request, Invests.class), request);
    }

    public MyInvestsSettledResponse response(MyInvestsSettledRequest request) {
        return new MyInvestsSettledResponse(call(request, Invests.class), request);
    }

    public MyInvestsClearedResponse response(MyInvestsClearedRequest request) {
        return new MyInvestsClearedResponse(call(request, Invests.class), request);
    }

    /**
     * Uses the raw-envelope path: `ProofsResponse` gets `data` as JSON and the `needToLogin` flag,
     * with no typed parse.
     */
    public ProofsResponse response(ProofsRequest request) {
        return new ProofsResponse(callExt(request));
    }

    public ProjectInvestsResponse response(ProjectInvestsRequest request) {
        return new ProjectInvestsResponse(call(request, Object.class));
    }

    public ProjectListResponse response(ProjectListRequest request) {
        return new ProjectListResponse(call(request, Object.class));
    }

    public UpaymentResponse response(UpaymentRequest request) {
        return new UpaymentResponse(call(request, Object.class));
    }

    public LoanInvestsResponse response(LoanInvestsRequest request) {
        return new LoanInvestsResponse(call(request, Object.class));
    }

    public ProjectRewardsResponse response(ProjectRewardsRequest request) {
        return new ProjectRewardsResponse(call(request, Object.class));
    }

    public ProjectResponse response(ProjectRequest request) {
        return new ProjectResponse(call(request, Object.class));
    }

    public BannerListResponse response(BannerListRequest request) {
        return new BannerListResponse(call(request, Object.class));
    }

    public UmpAgreementResponse response(UmpAgreementRequest request) {
        return new UmpAgreementResponse(call(request, UmpAgreement.class));
    }

    public TenderNoPwdResponse response(TenderNoPwdRequest request) {
        return new TenderNoPwdResponse(call(request, TenderNoPwd.class));
    }

    public LoanResponse response(LoanRequest request) {
        return new LoanResponse(call(request, Loan.class));
    }

    public LoanDetailResponse response(LoanDetailRequest request) {
        // Uses the two-view path, so `LoanDetailResponse` sees both the raw `data` and `data`
        // parsed into `LoanDetail`.
        return new LoanDetailResponse(callExt(request, LoanDetail.class));
    }

    public LoansFilterResponse response(LoansFilterRequest request) {
        // `data` is expected to be a JSON array of loans; an object here would make Gson throw.
        return new LoansFilterResponse(call(request, new TypeToken<List<Loan>>() {}.getType()));
    }

    public LoansWealthResponse response(LoansWealthRequest request) {
        // Parses into the same `List<Loan>` type as the filtered loans.
        return new LoansWealthResponse(call(request, new TypeToken<List<Loan>>() {}.getType()));
    }

    public MarkFavoriteResponse response(MarkFavoriteRequest request) {
        return new MarkFavoriteResponse(call(request, Object.class));
    }

    public UnmarkFavoriteResponse response(UnmarkFavoriteRequest request) {
        return new UnmarkFavoriteResponse(call(request, Object.class));
    }

    public FavoriteCountResponse response(FavoriteCountRequest request) {
        return new FavoriteCountResponse(call(request, Object.class));
    }

    public IsFavoriteProjectResponse response(IsFavoriteProjectRequest request) {
        return new IsFavoriteProjectResponse(call(request, Object.class));
    }

    public ProjectUpaymentResponse response(ProjectUpaymentRequest request) {
        return new ProjectUpaymentResponse(call(request, Object.class));
    }

    public BindCardResponse response(BindCardRequest request) {
        return new BindCardResponse(call(request, Object.class));
    }

    public LoanUserResponse response(LoanUserRequest request) {
        return new LoanUserResponse(call(request, Object.class));
    }

    public CorporationResponse response(CorporationRequest request) {
        return new CorporationResponse(call(request, Object.class));
    }

    public RewardRelateResponse response(RewardRelateRequest request) {
        return new RewardRelateResponse(call(request, Object.class));
    }

    public OrderDetailResponse response(OrderDetailRequest request) {
        return new OrderDetailResponse(call(request, Object.class));
    }

    public ProjectInvestInfosResponse response(ProjectInvestInfosRequest request) {
        return new ProjectInvestInfosResponse(call(request, Object.class));
    }

    public VersionResponse response(VersionRequest request) {
        return new VersionResponse(call(request, GetVersionInfo.class));
    }

    public ShippingAddressResponse response(ShippingAddressRequest request) {
        return new ShippingAddressResponse(call(request, Object.class));
    }

    public FeedbackResponse response(FeedbackRequest request) {
        return new FeedbackResponse(call(request, Object.class));
    }

    public MarkLikeResponse response(MarkLikeRequest request) {
        return new MarkLikeResponse(call(request, Object.class));
    }

    public UnmarkLikeResponse response(UnmarkLikeRequest request) {
        return new UnmarkLikeResponse(call(request, Object.class));
    }

    public LikeCountResponse response(LikeCountRequest request) {
        return new LikeCountResponse(call(request, Object.class));
    }

    public IsLikeProjectResponse response(IsLikeProjectRequest request) {
        return new IsLikeProjectResponse(call(request, Object.class));
    }

    public LoansPageResponse response(LoansPageRequest request) {
        return new LoansPageResponse(call(request, Object.class));
    }

    public UpdateAutoBidResponse response(UpdateAutoBidRequest request) {
        return new UpdateAutoBidResponse(call(request, Object.class));
    }

    public CancleAutoBidResponse response(CancleAutoBidRequest request) {
        return new CancleAutoBidResponse(call(request, Object.class));
    }

    /**
     * Parses `data` into `UserPointContainer`, as the cached points request does further down.
     */
    public GetPointResponse response(GetPointRequest request) {
        return new GetPointResponse(call(request, UserPointContainer.class));
    }

    public ProfitCalcResponse response(ProfitCalcRequest request) {
        // Parses `data` into `InvestProfitItem`.
        return new ProfitCalcResponse(call(request, InvestProfitItem.class));
    }

    public BindAgreementResponse response(BindAgreementRequest request) {
        return new BindAgreementResponse(call(request, Object.class));
    }

    public MyInvestsAutoResponse response(MyInvestsAutoRequest request) {
        // The request is passed along with the `InvestAuto` result, as for the other investment
        // lists.
        return new MyInvestsAutoResponse(call(request, InvestAuto.class), request);
    }

    public ChangePassResponse response(ChangePassRequest request) {
        // Parses `data` into `ChangePassWord`, while the reset-password call below keeps generic
        // JSON.
        return new ChangePassResponse(call(request, ChangePassWord.class));
    }

    public ResetPasswordResponse response(ResetPasswordRequest request) {
        return new ResetPasswordResponse(call(request, Object.class));
    }

    public WithDrawResponse response(WithDrawRequest request) {
        return new WithDrawResponse(call(request, Object.class));
    }

    public WithDrawContinueResponse response(WithDrawContinueRequest request) {
        return new WithDrawContinueResponse(call(request, Object.class));
    }

    public CaptchaResponse response(CaptchaRequest request) {
        // Parses `data` into `Captcha`; the SMS captcha call above keeps generic JSON.
        return new CaptchaResponse(call(request, Captcha.class));
    }

    public ComplaintResponse response(ComplaintRequest request) {
        return new ComplaintResponse(call(request, Object.class));
    }

    public CheckMobileResponse response(CheckMobileRequest request) {
        return new CheckMobileResponse(call(request, Object.class));
    }

    public ProfitResponse response(ProfitRequest request) {
        return new ProfitResponse(call(request, InvestStatistics.class));
    }

    public BorrowResponse response(BorrowRequest request) {
        return new BorrowResponse(call(request, Object.class));
    }

    public LoanRepayMentsResponse response(LoanRepayMentsRequest request) {
        // Parses into `List<Repayments>` through a `TypeToken`, so each element becomes a
        // `Repayments` object.
        return new LoanRepayMentsResponse(call(request, new TypeToken<List<Repayments>>() {}.getType()));
    }

    public AutoBidEnableResponse response(AutoBidEnableRequest request) {
        return new AutoBidEnableResponse(call(request, Object.class));
    }

    public BannerResponse response(BannerRequest request) {
        return new BannerResponse(call(request, InvestBanner.class));
    }

    public BlackGoldInfoResponse response(BlackGoldInfoRequest request) {
        return new BlackGoldInfoResponse(call(request, BlackGoldInfo.class));
    }

    public BlackGoldRuleResponse response(BlackGoldRuleRequest request) {
        return new BlackGoldRuleResponse(call(request, BlackGoldRule.class));
    }

    public InvestPaperResponse response(InvestPaperRequest request) {
        return new InvestPaperResponse(call(request, InvestPapers.class));
    }

    public MemberToTjsResponse response(MemberToTjsRequest request) {
        return new MemberToTjsResponse(call(request, Object.class));
    }

    public IsMemberToTjsResponse response(IsMemberToTjsRequest request) {
        return new IsMemberToTjsResponse(call(request, Object.class));
    }

    public HcodesAsApplyerListResponse response(HcodesAsApplyerListRequest request) {
        // Parses into `HcodesAsApplyer`.
        return new HcodesAsApplyerListResponse(call(request, HcodesAsApplyer.class));
    }

    public GetInvitePartnerMagicBeanResponse response(GetInvitePartnerMagicBeanRequest request) {
        return new GetInvitePartnerMagicBeanResponse(call(request, GetInvitePartnerMagicBean.class));
    }

    public UnBindAgreementResponse response(UnBindAgreementRequest request) {
        return new UnBindAgreementResponse(call(request, Object.class));
    }

    public CheckLoginNameResponse response(CheckLoginNameRequest request) {
        return new CheckLoginNameResponse(call(request, Object.class));
    }

    public CheckHCodeResponse response(CheckHCodeRequest request) {
        return new CheckHCodeResponse(call(request, Object.class));
    }

    public ChannelsResponse response(ChannelsRequest request) {
        // Parses into `List<Channel>` through a `TypeToken`.
        return new ChannelsResponse(call(request, new TypeToken<List<Channel>>() {}.getType()));
    }

    public PublicationResponse response(PublicationRequest request) {
        return new PublicationResponse(call(request, Publications.class));
    }

    public ActivitiesInvestListResponse response(ActivitiesInvestListRequest request) {
        // Uses the same `List<Loan>` element type as the filter and wealth lists.
        return new ActivitiesInvestListResponse(call(request, new TypeToken<List<Loan>>() {}.getType()));
    }

    public ActivityCenterResponse response(ActivitiyCenterRequest request) {
        return new ActivityCenterResponse(call(request, Menus.class));
    }

    public WithdrawAuditRecordResponse response(WithdrawAuditRecordRequest request) {
        return new WithdrawAuditRecordResponse(call(request, WithdrawAuditRecordList.class));
    }

    public NeedAuditResponse response(NeedAuditRequest request) {
        // Raw-envelope path again: `NeedAuditResponse` reads `data` itself and can check
        // `needToLogin`.
        return new NeedAuditResponse(callExt(request));
    }

    public RechargeResponse response(RechargeRequest request) {
        return new RechargeResponse(call(request, Object.class));
    }

    public ProductTypeFinancialListResponse response(ProductTypeFinancialListRequest request) {
        // The financial, loan and activity product-type lists all parse into `List<ProductType>`.
        return new ProductTypeFinancialListResponse(call(request, new TypeToken<List<ProductType>>() {}.getType()));
    }

    public ProductTypeLoanListResponse response(ProductTypeLoanListRequest request) {
        return new ProductTypeLoanListResponse(call(request, new TypeToken<List<ProductType>>() {}.getType()));
    }

    public ProductTypeActivitiesInvestListResponse response(ProductTypeActiviiesInvestListRequest request) {
        return new ProductTypeActivitiesInvestListResponse(call(request, new TypeToken<List<ProductType>>() {}.getType()));
    }

    public RepaymentPublicationResponse response(RepaymentPublicationRequest request) {
        // Parses `data` into `RepaymentPublicationList`.
        return new RepaymentPublicationResponse(call(request, RepaymentPublicationList.class));
    }

    public RepaymentPublicationDetailResponse response(RepaymentPublicationDetailRequest request) {
        // Parses `data` into `RepaymentPublicationDetailList`.
        return new RepaymentPublicationDetailResponse(call(request, RepaymentPublicationDetailList.class));
    }

    public MyInvestPaperInvalidResponse response(MyInvestPaperInvalidRequest request) {
        // The invalid, all, used and unused paper lists all parse into `InvestPapers`, as does the
        // plain `InvestPaperRequest`.
        return new MyInvestPaperInvalidResponse(call(request, InvestPapers.class));
    }

    public MyInvestPaperResponse response(MyInvestPaperRequest request) {
        return new MyInvestPaperResponse(call(request, InvestPapers.class));
    }

    public MyInvestPaperUsedResponse response(MyInvestPaperUsedRequest request) {
        return new MyInvestPaperUsedResponse(call(request, InvestPapers.class));
    }

    public MyInvestPaperUnusedResponse response(MyInvestPaperUnusedRequest request) {
        return new MyInvestPaperUnusedResponse(call(request, InvestPapers.class));
    }

    public GetVersionInfoResponse response(GetVersionInfoRequest request) {
        // Both version-info overloads parse into `GetVersionInfo`, as does `VersionRequest`.
        return new GetVersionInfoResponse(call(request, GetVersionInfo.class));
    }

    public GetVersionInfoMainResponse response(GetVersionInfoMainRequest request) {
        return new GetVersionInfoMainResponse(call(request, GetVersionInfo.class));
    }

    public ReservationSettingDefaultResponse response(ReservationSettingDefaultRequest request) {
        // The default and advance reservation settings both parse into `List<ReservationSetting>`.
        return new ReservationSettingDefaultResponse(call(request, new TypeToken<List<ReservationSetting>>() {}.getType()));
    }

    public ReservationSettingAdvanceResponse response(ReservationSettingAdvanceRequest request) {
        return new ReservationSettingAdvanceResponse(call(request, new TypeToken<List<ReservationSetting>>() {}.getType()));
    }

    public CachePaymentAccountResponse response(CachePaymentAccountRequest request) {
        // The cached requests parse into the same models as their uncached counterparts:
        // `Payment`, `UmpAgreement`, `BlackGoldInfo`, `UserPointContainer` and
        // `List<FundAccount>`. In these methods they differ only in the request and response
        // classes.
        return new CachePaymentAccountResponse(call(request, Payment.class));
    }

    public CacheUmpAgreementResponse response(CacheUmpAgreementRequest request) {
        return new CacheUmpAgreementResponse(call(request, UmpAgreement.class));
    }

    public CacheBlackGoldInfoResponse response(CacheBlackGoldInfoRequest request) {
        return new CacheBlackGoldInfoResponse(call(request, BlackGoldInfo.class));
    }

    public CacheGetPointResponse response(CacheGetPointRequest request) {
        return new CacheGetPointResponse(call(request, UserPointContainer.class));
    }

    public CacheFundAccountResponse response(CacheFundAccountRequest request) {
        // Parses into the same `List<FundAccount>` type as the uncached `FundAccountRequest`.
        return new CacheFundAccountResponse(call(request, new TypeToken<List<FundAccount>>() {}.getType()));
    }
}
