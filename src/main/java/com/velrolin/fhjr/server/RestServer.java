/*
 * Turns request objects posted on the greenrobot EventBus into REST calls, then posts each reply
 * back onto the same bus. The service registers itself in onCreate and unregisters in onDestroy,
 * so requests are handled only while it is running. Each request class has its own onEvent
 * overload, and EventBus picks that overload by the class of the posted object. The
 * AndroidAnnotations-generated subclass moves each body onto a background thread tagged "request".
 * Each body hands the request to the single shared REST instance and posts the returned response
 * to whatever subscribers listen for that response class.
 */
package com.velrolin.fhjr.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velrolin.api.REST;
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

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EService;

/**
 * RESTful服务，处理所有RESTful请求
 *
 */
@EService
public class RestServer extends Service {

    /**
     * Created in onCreate and shared by every handler below. The handlers can run at the same time
     * on different background threads, because none sets a serial key, so all of them call into
     * this one instance concurrently.
     */
    public REST rest;

    /**
     * Returning no binder means clients cannot bind to this service. It does its work only while
     * started, and callers reach its handlers by posting request events on the bus.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Service setup in the platform base class has to run before this service registers
        // anything.
        super.onCreate();
        // Registration makes EventBus scan this object for onEvent methods. With @EService, the
        // object the platform creates is the generated subclass, whose overrides of these methods
        // queue the bodies onto background threads instead of running them on the posting thread.
        EventBus.getDefault().register(this);
        // One REST client serves the whole lifetime of this service instance. If the platform
        // destroys and recreates the service, a new client is built.
        rest = new REST();
    }

    @Override
    public void onDestroy() {
        // Base-class teardown runs first, then the bus registration is dropped.
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the destroyed service and keep
        // routing requests to it. Tasks already queued on background threads are not cancelled
        // here, so they still run and post their responses.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The pattern shared by every handler, traced once: a caller posts an
     * AutoBidDetailFortuneRequest, and EventBus calls this method on the posting thread. The
     * generated override queues the body, and a worker thread calls rest.response. The
     * AutoBidDetailFortuneResponse is then posted from that worker thread. Subscribers that update
     * views therefore need main-thread delivery, such as onEventMainThread in EventBus 2.
     */
    @Background(id = "request")
    public void onEvent(AutoBidDetailFortuneRequest request) {
        // The result is assigned directly to the response type this handler publishes. Nothing
        // here inspects it before it is posted.
        AutoBidDetailFortuneResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Replies are broadcast by type, not addressed to whoever posted the request. Every subscriber
     * registered for RegisterResponse receives this one, including screens that did not send a
     * RegisterRequest.
     */
    @Background(id = "request")
    public void onEvent(RegisterRequest request) {
        // If rest.response throws, the post below is never reached, so subscribers waiting for a
        // RegisterResponse get nothing. There is no catch here.
        RegisterResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The handler adds nothing to the request. Any field the call needs must already be set on the
     * RiskEvaluationRequest before it is posted.
     */
    @Background(id = "request")
    public void onEvent(RiskEvaluationRequest request) {
        RiskEvaluationResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Because every handler shares the background id "request", cancelling that id through the
     * AndroidAnnotations BackgroundExecutor would drop all pending calls of every type at once.
     */
    @Background(id = "request")
    public void onEvent(MenusRequest request) {
        MenusResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Because the body runs off the posting thread, the post call that delivered the HcodeRequest
     * returns before any REST work starts.
     */
    @Background(id = "request")
    public void onEvent(HcodeRequest request) {
        HcodeResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    
    /**
     * Supporting a new request type means adding one more overload in this shape. EventBus finds
     * handlers only through onEvent methods on the registered object.
     */
    @Background(id = "request")
    public void onEvent(HmaRequest request) {
        HmaResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    
    /**
     * Two MolidoubannerRequests posted close together may run in parallel, and their responses can
     * arrive in either order.
     */
    @Background(id = "request")
    public void onEvent(MolidoubannerRequest request) {
        MolidoubannerResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    /**
     * This handler is separate from the ActivitiyCenterRequest and ActivitiesInvestListRequest
     * handlers further down, since each request class is routed to its own method.
     */
    @Background(id = "request")
    public void onEvent(ActivitiesRequest request) {
        ActivitiesResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    /**
     * The response is posted from the worker thread. Plain onEvent subscribers therefore receive
     * it on that same worker thread, not on the main thread.
     */
    @Background(id = "request")
    public void onEvent(MyMagicBeanListRequest request) {
        MyMagicBeanListResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    
    
    /**
     * Login goes through the same shared REST instance as every other call. Anything REST retains
     * from this call is seen by the handlers that run after it.
     */
    @Background(id = "request")
    public void onEvent(LoginRequest request) {
        LoginResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Nothing here checks whether the service is still running when the background task finishes,
     * so a PaymentAccountResponse can be posted after onDestroy.
     */
    @Background(id = "request")
    public void onEvent(PaymentAccountRequest request) {
        PaymentAccountResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    /**
     * Posting the response is the only output. The sender gets no return value or callback.
     */
    @Background(id = "request")
    public void onEvent(MagicBeanRequest request) {
        MagicBeanResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This method only relays the request; the contents of the CreateUmpAccountRequest decide what
     * REST sends.
     */
    @Background(id = "request")
    public void onEvent(CreateUmpAccountRequest request) {
        CreateUmpAccountResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Each posted SmsCaptchaRequest produces its own background call. Posting the same request
     * twice makes two calls, because nothing here filters duplicates.
     */
    @Background(id = "request")
    public void onEvent(SmsCaptchaRequest request) {
        SmsCaptchaResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * A subscriber cannot tell from the type alone which LoansSummaryRequest a reply answers. Any
     * way to match them must be carried inside the objects.
     */
    @Background(id = "request")
    public void onEvent(LoansSummaryRequest request) {
        LoansSummaryResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The projects summary runs independently of the loans summary above, even when both are
     * posted together.
     */
    @Background(id = "request")
    public void onEvent(ProjectsSummaryRequest request) {
        ProjectsSummaryResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * LoansRequest has its own method separate from LoansPageRequest, LoansFilterRequest and
     * LoansWealthRequest further down.
     */
    @Background(id = "request")
    public void onEvent(LoansRequest request) {
        LoansResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The FundAccountResponse goes to all FundAccountResponse subscribers on the bus.
     */
    @Background(id = "request")
    public void onEvent(FundAccountRequest request) {
        FundAccountResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This handler is queued under the same "request" id as the rest, so it can be cancelled along
     * with them.
     */
    @Background(id = "request")
    public void onEvent(FundRecordsRequest request) {
        FundRecordsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * A token obtained here is posted as a TokenResponse. This service does not keep it itself;
     * only rest or a subscriber could hold onto it.
     */
    @Background(id = "request")
    public void onEvent(TokenRequest request) {
        TokenResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * FundRequest is routed by its own class and is independent of the FundAccountRequest and
     * FundRecordsRequest handlers.
     */
    @Background(id = "request")
    public void onEvent(FundRequest request) {
        FundResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Same fetch-then-post shape as the AutoBidDetailFortuneRequest handler, with its own response
     * type.
     */
    @Background(id = "request")
    public void onEvent(AutoBidDetailRequest request) {
        AutoBidDetailResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * A failure inside rest.response leaves AuthenticatesResponse subscribers without any reply.
     */
    @Background(id = "request")
    public void onEvent(AuthenticatesRequest request) {
        AuthenticatesResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This handler runs on a background thread, so it never blocks the thread that posted the
     * StatisticsRequest.
     */
    @Background(id = "request")
    public void onEvent(StatisticsRequest request) {
        StatisticsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * MyInvestsRequest is separate from the Holdding, Settled, Cleared and Auto variants handled
     * nearby, each with its own response class.
     */
    @Background(id = "request")
    public void onEvent(MyInvestsRequest request) {
        MyInvestsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The response is delivered to every MyInvestsHolddingResponse listener, whichever screen
     * asked.
     */
    @Background(id = "request")
    public void onEvent(MyInvestsHolddingRequest request) {
        MyInvestsHolddingResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The settled list is fetched on a worker thread and posted from there.
     */
    @Background(id = "request")
    public void onEvent(MyInvestsSettledRequest request) {
        MyInvestsSettledResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Concurrent cleared-list requests are not merged; each one makes its own call.
     */
    @Background(id = "request")
    public void onEvent(MyInvestsClearedRequest request) {
        MyInvestsClearedResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The ProofsResponse is posted as returned, so subscribers must check its contents themselves.
     */
    @Background(id = "request")
    public void onEvent(ProofsRequest request) {
        ProofsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This is distinct from ProjectInvestInfosRequest further down; both are routed by class.
     */
    @Background(id = "request")
    public void onEvent(ProjectInvestsRequest request) {
        ProjectInvestsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * A project list posted twice is fetched twice, with replies arriving in completion order.
     */
    @Background(id = "request")
    public void onEvent(ProjectListRequest request) {
        ProjectListResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * UpaymentRequest and ProjectUpaymentRequest are handled by separate methods with separate
     * responses.
     */
    @Background(id = "request")
    public void onEvent(UpaymentRequest request) {
        UpaymentResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The reply reaches every LoanInvestsResponse subscriber on the bus.
     */
    @Background(id = "request")
    public void onEvent(LoanInvestsRequest request) {
        LoanInvestsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This handler performs no work on the calling thread beyond queuing the task.
     */
    @Background(id = "request")
    public void onEvent(ProjectRewardsRequest request) {
        ProjectRewardsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The single project fetch shares the REST instance with all concurrent handlers.
     */
    @Background(id = "request")
    public void onEvent(ProjectRequest request) {
        ProjectResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * BannerListRequest is handled separately from BannerRequest further down.
     */
    @Background(id = "request")
    public void onEvent(BannerListRequest request) {
        BannerListResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The agreement reply is broadcast the same way as every other reply.
     */
    @Background(id = "request")
    public void onEvent(UmpAgreementRequest request) {
        UmpAgreementResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * If REST throws for this request, no TenderNoPwdResponse is posted.
     */
    @Background(id = "request")
    public void onEvent(TenderNoPwdRequest request) {
        TenderNoPwdResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * LoanRequest is separate from LoanDetailRequest, LoanUserRequest and LoanInvestsRequest, each
     * with its own method.
     */
    @Background(id = "request")
    public void onEvent(LoanRequest request) {
        LoanResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The detail reply is posted from a worker thread.
     */
    @Background(id = "request")
    public void onEvent(LoanDetailRequest request) {
        LoanDetailResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Any filter values must already be on the LoansFilterRequest, since this method passes it
     * through as is.
     */
    @Background(id = "request")
    public void onEvent(LoansFilterRequest request) {
        LoansFilterResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This request is queued under id "request" like all the others.
     */
    @Background(id = "request")
    public void onEvent(LoansWealthRequest request) {
        LoansWealthResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Marking a favourite and reading the count are separate requests. Posting a
     * FavoriteCountRequest right after this one gives no guarantee that it runs after this call
     * finishes.
     */
    @Background(id = "request")
    public void onEvent(MarkFavoriteRequest request) {
        MarkFavoriteResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Because calls run in parallel, an unmark posted after a mark may still reach REST first.
     */
    @Background(id = "request")
    public void onEvent(UnmarkFavoriteRequest request) {
        UnmarkFavoriteResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The count is posted to all FavoriteCountResponse subscribers.
     */
    @Background(id = "request")
    public void onEvent(FavoriteCountRequest request) {
        FavoriteCountResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The favourite check follows the same fetch-then-post path.
     */
    @Background(id = "request")
    public void onEvent(IsFavoriteProjectRequest request) {
        IsFavoriteProjectResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This is independent of the UpaymentRequest handler above.
     */
    @Background(id = "request")
    public void onEvent(ProjectUpaymentRequest request) {
        ProjectUpaymentResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * A failure here means no BindCardResponse is ever posted for this request.
     */
    @Background(id = "request")
    public void onEvent(BindCardRequest request) {
        BindCardResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The loan user reply goes to every LoanUserResponse listener.
     */
    @Background(id = "request")
    public void onEvent(LoanUserRequest request) {
        LoanUserResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The CorporationResponse is posted from the worker thread.
     */
    @Background(id = "request")
    public void onEvent(CorporationRequest request) {
        CorporationResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This handler only relays the request; it adds no logic of its own.
     */
    @Background(id = "request")
    public void onEvent(RewardRelateRequest request) {
        RewardRelateResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The order detail is fetched on a background thread.
     */
    @Background(id = "request")
    public void onEvent(OrderDetailRequest request) {
        OrderDetailResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * ProjectInvestInfosResponse subscribers receive every reply of this type, whoever asked.
     */
    @Background(id = "request")
    public void onEvent(ProjectInvestInfosRequest request) {
        ProjectInvestInfosResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * VersionRequest is handled separately from GetVersionInfoRequest and
     * GetVersionInfoMainRequest below.
     */
    @Background(id = "request")
    public void onEvent(VersionRequest request) {
        VersionResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The address reply is posted without any inspection.
     */
    @Background(id = "request")
    public void onEvent(ShippingAddressRequest request) {
        ShippingAddressResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Each FeedbackRequest posted causes one call to REST.
     */
    @Background(id = "request")
    public void onEvent(FeedbackRequest request) {
        FeedbackResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Like and unlike requests run in parallel, so their order at REST is not fixed by the order
     * they were posted.
     */
    @Background(id = "request")
    public void onEvent(MarkLikeRequest request) {
        MarkLikeResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The unlike reply is broadcast to its subscribers.
     */
    @Background(id = "request")
    public void onEvent(UnmarkLikeRequest request) {
        UnmarkLikeResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The like count is fetched on its own task, separate from any mark or unmark.
     */
    @Background(id = "request")
    public void onEvent(LikeCountRequest request) {
        LikeCountResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The like check uses the shared REST instance.
     */
    @Background(id = "request")
    public void onEvent(IsLikeProjectRequest request) {
        IsLikeProjectResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * Page requests for different pages can finish out of order, so subscribers receive
     * LoansPageResponses in completion order.
     */
    @Background(id = "request")
    public void onEvent(LoansPageRequest request) {
        LoansPageResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The update call is not ordered relative to CancleAutoBidRequest or AutoBidEnableRequest
     * tasks.
     */
    @Background(id = "request")
    public void onEvent(UpdateAutoBidRequest request) {
        UpdateAutoBidResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The cancel reply is posted for all CancleAutoBidResponse listeners.
     */
    @Background(id = "request")
    public void onEvent(CancleAutoBidRequest request) {
        CancleAutoBidResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * GetPointRequest follows the shared pattern.
     */
    @Background(id = "request")
    public void onEvent(GetPointRequest request) {
        GetPointResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * All calculation input travels inside the ProfitCalcRequest.
     */
    @Background(id = "request")
    public void onEvent(ProfitCalcRequest request) {
        ProfitCalcResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The BindAgreementResponse is posted even if its contents report a failure, since nothing
     * here checks it.
     */
    @Background(id = "request")
    public void onEvent(BindAgreementRequest request) {
        BindAgreementResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This is the auto variant of the MyInvests requests, with its own response.
     */
    @Background(id = "request")
    public void onEvent(MyInvestsAutoRequest request) {
        MyInvestsAutoResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * This handler differs from its neighbours only in the name of its local variable.
     */
    @Background(id = "request")
    public void onEvent(ChangePassRequest request) {
        ChangePassResponse changePassResponse = rest.response(request);
        EventBus.getDefault().post(changePassResponse);
    }

    /**
     * The reset reply is broadcast like every other reply.
     */
    @Background(id = "request")
    public void onEvent(ResetPasswordRequest request) {
        ResetPasswordResponse resetPasswordResponse = rest.response(request);
        EventBus.getDefault().post(resetPasswordResponse);
    }

    /**
     * The withdraw reply is posted from a worker thread.
     */
    @Background(id = "request")
    public void onEvent(WithDrawRequest request) {
        WithDrawResponse withDrawResponse = rest.response(request);
        EventBus.getDefault().post(withDrawResponse);
    }

    /**
     * WithDrawContinueRequest is routed separately from WithDrawRequest. Nothing here links the
     * two calls.
     */
    @Background(id = "request")
    public void onEvent(WithDrawContinueRequest request){
        WithDrawContinueResponse withDrawContinueResponse = rest.response(request);
        EventBus.getDefault().post(withDrawContinueResponse);
    }

    /**
     * An image or code returned in the CaptchaResponse reaches every subscriber of that type.
     */
    @Background(id = "request")
    public void onEvent(CaptchaRequest request) {
        CaptchaResponse captchaResponse = rest.response(request);
        EventBus.getDefault().post(captchaResponse);
    }

    /**
     * ComplaintRequest is relayed unchanged.
     */
    @Background(id = "request")
    public void onEvent(ComplaintRequest request) {
        ComplaintResponse complaintResponse = rest.response(request);
        EventBus.getDefault().post(complaintResponse);
    }

    /**
     * Mobile checks posted rapidly run in parallel, and any of them may answer first.
     */
    @Background(id = "request")
    public void onEvent(CheckMobileRequest request) {
        CheckMobileResponse checkMobileResponse = rest.response(request);
        EventBus.getDefault().post(checkMobileResponse);
    }

    /**
     * ProfitRequest is separate from ProfitCalcRequest.
     */
    @Background(id = "request")
    public void onEvent(ProfitRequest request) {
        ProfitResponse profitResponse = rest.response(request);
        EventBus.getDefault().post(profitResponse);
    }

    /**
     * A failure in REST leaves BorrowResponse subscribers waiting for a reply that never comes.
     */
    @Background(id = "request")
    public void onEvent(BorrowRequest request) {
        BorrowResponse borrowResponse = rest.response(request);
        EventBus.getDefault().post(borrowResponse);
    }

    /**
     * The repayments reply is posted from a worker thread.
     */
    @Background(id = "request")
    public void onEvent(LoanRepayMentsRequest request) {
        LoanRepayMentsResponse loanRepayMentsResponse = rest.response(request);
        EventBus.getDefault().post(loanRepayMentsResponse);
    }

    /**
     * The enable call runs independently of the other auto-bid handlers.
     */
    @Background(id = "request")
    public void onEvent(AutoBidEnableRequest request) {
        AutoBidEnableResponse autoBidResponse = rest.response(request);
        EventBus.getDefault().post(autoBidResponse);
    }

    /**
     * The single banner reply is separate from the banner list.
     */
    @Background(id = "request")
    public void onEvent(BannerRequest request) {
        BannerResponse bannerResponse = rest.response(request);
        EventBus.getDefault().post(bannerResponse);
    }

    /**
     * The info and rule requests below are independent tasks.
     */
    @Background(id = "request")
    public void onEvent(BlackGoldInfoRequest request) {
        BlackGoldInfoResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The rule reply goes to every BlackGoldRuleResponse listener.
     */
    @Background(id = "request")
    public void onEvent(BlackGoldRuleRequest request) {
        BlackGoldRuleResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * InvestPaperRequest is distinct from the MyInvestPaper variants further down.
     */
    @Background(id = "request")
    public void onEvent(InvestPaperRequest request) {
        InvestPaperResponse investPaperResponse = rest.response(request);
        EventBus.getDefault().post(investPaperResponse);
    }
    
    /**
     * The MemberToTjsResponse is posted as returned.
     */
    @Background(id = "request")
    public void onEvent(MemberToTjsRequest request) {
        MemberToTjsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    
    /**
     * This check may finish before or after a MemberToTjsRequest posted earlier.
     */
    @Background(id = "request")
    public void onEvent(IsMemberToTjsRequest request) {
        IsMemberToTjsResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    
    /**
     * The list reply is broadcast by type.
     */
    @Background(id = "request")
    public void onEvent(HcodesAsApplyerListRequest request) {
        HcodesAsApplyerListResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    
    /**
     * This handler runs under the same id as every other one.
     */
    @Background(id = "request")
    public void onEvent(GetInvitePartnerMagicBeanRequest request) {
        GetInvitePartnerMagicBeanResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    
    /**
     * Unbinding is not ordered relative to a pending BindAgreementRequest.
     */
    @Background(id = "request")
    public void onEvent(UnBindAgreementRequest request) {
        UnBindAgreementResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    /**
     * The login name check follows the same path as the mobile check.
     */
    @Background(id = "request")
    public void onEvent(CheckLoginNameRequest request) {
        CheckLoginNameResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }

    //校验邀请码校验
    @Background(id = "request")
    public void onEvent(CheckHCodeRequest request) {
        // The reply is posted even when REST reports the code as invalid, leaving the decision to
        // subscribers.
        CheckHCodeResponse response = rest.response(request);
        EventBus.getDefault().post(response);
    }
    /**
     * The channels reply is posted from a worker thread.
     */
    @Background(id = "request")
    public void onEvent(ChannelsRequest request){
    	ChannelsResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * PublicationRequest is separate from the repayment publication handlers below.
     */
    @Background(id = "request")
    public void onEvent(PublicationRequest request){
    	PublicationResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * ActivitiesInvestListRequest is distinct from ProductTypeActiviiesInvestListRequest further
     * down.
     */
    @Background(id = "request")
    public void onEvent(ActivitiesInvestListRequest request){
    	ActivitiesInvestListResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * The request class ActivitiyCenterRequest maps to the response class ActivityCenterResponse;
     * the spellings differ, but the pairing is fixed here.
     */
    @Background(id = "request")
    public void onEvent(ActivitiyCenterRequest request){
    	ActivityCenterResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * The audit records are fetched on a background thread.
     */
    @Background(id = "request")
    public void onEvent(WithdrawAuditRecordRequest request){
    	WithdrawAuditRecordResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * NeedAuditRequest runs independently of the withdraw handlers, so its answer is not tied to
     * any one withdraw call.
     */
    @Background(id = "request")
    public void onEvent(NeedAuditRequest request){
    	NeedAuditResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * If REST throws, no RechargeResponse is posted.
     */
    @Background(id = "request")
    public void onEvent(RechargeRequest request){
    	RechargeResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * Each product-type list has its own request class, handler and response class.
     */
    @Background(id = "request")
    public void onEvent(ProductTypeFinancialListRequest request){
    	ProductTypeFinancialListResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * The loan list reply goes to all ProductTypeLoanListResponse listeners.
     */
    @Background(id = "request")
    public void onEvent(ProductTypeLoanListRequest request){
    	ProductTypeLoanListResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * The request class spelled ActiviiesInvest maps to the response class spelled
     * ActivitiesInvest.
     */
    @Background(id = "request")
    public void onEvent(ProductTypeActiviiesInvestListRequest request){
    	ProductTypeActivitiesInvestListResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    /**
     * The list and detail handlers below may run concurrently.
     */
    @Background(id = "request")
    public void onEvent(RepaymentPublicationRequest request){
    	RepaymentPublicationResponse response=rest.response(request);
    	EventBus.getDefault().post(response);    
    }
    
    
    
    /**
     * The detail reply is broadcast like the rest.
     */
    @Background(id = "request")
    public void onEvent(RepaymentPublicationDetailRequest request){
    	RepaymentPublicationDetailResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    }
    
    
    /**
     * The four MyInvestPaper requests are separate tasks, with no ordering between them.
     */
    @Background(id = "request")
    public void onEvent(MyInvestPaperInvalidRequest request){
    	MyInvestPaperInvalidResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }
    
    
    /**
     * The general list reply has its own response class.
     */
    @Background(id = "request")
    public void onEvent(MyInvestPaperRequest request){
    	MyInvestPaperResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }
    
    /**
     * The used-paper reply is posted from a worker thread.
     */
    @Background(id = "request")
    public void onEvent(MyInvestPaperUsedRequest request){
    	MyInvestPaperUsedResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }

    /**
     * The unused-paper reply goes to every subscriber of its type.
     */
    @Background(id = "request")
    public void onEvent(MyInvestPaperUnusedRequest request){
    	MyInvestPaperUnusedResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }

    /**
     * Version information is fetched through the shared REST instance.
     */
    @Background(id = "request")
    public void onEvent(GetVersionInfoRequest request){
    	GetVersionInfoResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }
    
    /**
     * The main variant has a separate response class, so its subscribers do not receive
     * GetVersionInfoResponse.
     */
    @Background(id = "request")
    public void onEvent(GetVersionInfoMainRequest request){
    	GetVersionInfoMainResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }
    /**
     * The default and advance settings are fetched as independent tasks.
     */
    @Background(id = "request")
    public void onEvent(ReservationSettingDefaultRequest request){
    	ReservationSettingDefaultResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }
    /**
     * The last handler follows the same pattern; it can still post after onDestroy if it was
     * already queued.
     */
    @Background(id = "request")
    public void onEvent(ReservationSettingAdvanceRequest request){
    	ReservationSettingAdvanceResponse response=rest.response(request);
    	EventBus.getDefault().post(response);
    	
    }
}
