/*
 * Shows the products on offer, creates an order for the chosen one through PayViewModel, and hands
 * the server's payment data to the Alipay or WeChat SDK. The channel is chosen once in initView
 * from config flags and installed apps, and stored in isWxPay. Results come back through
 * view-model LiveData: the Alipay result map is checked directly, and a PaySuccessEvent from
 * EventBus starts the same server poll. When the poll sees status 2 it logs in again to refresh
 * the stored login data and token, and a successful outcome closes the screen.
 */
package com.sytalia.travel.ui.activity.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.sytalia.travel.APPConfig;
import com.sytalia.travel.AppExecutors;
import com.sytalia.travel.R;
import com.sytalia.travel.base.BaseActivity;
import com.sytalia.travel.bean.WxPayAppOrderResult;
import com.sytalia.travel.event.PaySuccessEvent;
import com.sytalia.travel.net.HttpApiService;
import com.sytalia.travel.net.HttpUtils;
import com.sytalia.travel.net.data.ApiResponse;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.net.req.LoginReq;
import com.sytalia.travel.net.res.CreateOrderRes;
import com.sytalia.travel.net.res.LoginRes;
import com.sytalia.travel.net.res.OrderStatus;
import com.sytalia.travel.net.res.ProductRes;
import com.sytalia.travel.ui.adapter.PayAdapter;
import com.sytalia.travel.ui.viewmodel.PayViewModel;
import com.sytalia.travel.utils.JumpUtils;
import com.sytalia.travel.utils.LogUtils;
import com.sytalia.travel.utils.PayResult;
import com.sytalia.travel.utils.SPUtils;
import com.sytalia.travel.utils.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<PayViewModel> {

    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_pay_prompt)
    TextView tvPayPrompt;
    @BindView(R.id.tv_read_xieyi)
    TextView tvReadXieyi;
    @BindView(R.id.tv_vip_name)
    TextView mUserName;
    /**
     * Shares the list field below, so a setNewData call refreshes rows from the same list
     * instance.
     */
    private PayAdapter adapter;
    /**
     * Filled once by the product query, then read by index in onViewClicked and wxPay.
     */
    private List<ProductRes.ListBean> list;
    /**
     * Defaults to 0, so the first product is bought when the user never taps a row.
     */
    private int selectProduct;
    /**
     * Loop flag for the poll in getOrderStatus. It is set on the calling thread and read and
     * cleared on the executor thread, so it is atomic.
     */
    AtomicBoolean shouldLoading = new AtomicBoolean(true);
    /**
     * Number of one-second waits in the current poll. It is reset at the start of each
     * getOrderStatus call.
     */
    private int orderStatusNumbes = 0;
    /**
     * Id of the last created order, kept so an Alipay result or a PaySuccessEvent can poll its
     * status. getOrderStatus parses it as a long.
     */
    private String orderNo;
    /**
     * True picks WeChat and false picks Alipay. It is read both when creating the order and when
     * paying it.
     */
    private boolean isWxPay;
    /**
     * Pay-type codes sent to createOrder, matching isWxPay.
     */
    private static final int TYPE_ALIPAY = 0;
    private static final int TYPE_WXPAY = 1;

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new PayAdapter(list, this);
        String userName = APPConfig.getUserName();
        String userPassword = APPConfig.getUserPassword();
        // Both values are also needed later by getOrderStatus, which logs in again with them after
        // payment.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
            JumpUtils.goLogin();
            finish();
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // Stores the tapped position for onViewClicked and asks the adapter to highlight that row.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectProduct = position;
            this.adapter.setSelect(position);
        });
        mUserName.setText("尊敬" + APPConfig.getUserName() + "用户");
        ivBack.setOnClickListener(view -> finish());
        String payPrompt = APPConfig.getPayPrompt();
        String[] stringArray = getResources().getStringArray(R.array.tv_pay_prompt);
        // A config value from "0" to "4" picks the matching entry of R.array.tv_pay_prompt, and
        // any other value falls back to entry 0. For example, "7" shows the first prompt.
        switch (payPrompt) {
            case "0":
                tvPayPrompt.setText(stringArray[0]);
                break;
            case "1":
                tvPayPrompt.setText(stringArray[1]);
                break;
            case "2":
                tvPayPrompt.setText(stringArray[2]);
                break;
            case "3":
                tvPayPrompt.setText(stringArray[3]);
                break;
            case "4":
                tvPayPrompt.setText(stringArray[4]);
                break;
            default:
                tvPayPrompt.setText(stringArray[0]);
                break;
        }
        tvReadXieyi.setOnClickListener(view -> JumpUtils.goWeb(0 ,false));
        boolean showAlipay = APPConfig.isShowAlipay();
        boolean showWxPay = APPConfig.isShowWxPay();
        boolean hasAlipayApp = checkApkExist("com.eg.android.AlipayGphone");
        boolean hasWxApp = checkApkExist("com.tencent.mm");

        // Alipay is used when it is enabled, unless WeChat is enabled and installed and Alipay is
        // not installed. With Alipay disabled, WeChat is used whatever the other flags say. For
        // example, both flags true with only WeChat installed gives true, and the same flags with
        // both apps installed give false.
        if (showAlipay) {
            if (hasWxApp && showWxPay && !hasAlipayApp) {
                isWxPay = true;
            } else {
                isWxPay = false;
            }
        } else {
            isWxPay = true;
        }
    }

    @Override
    protected void initData() {
        // The reply arrives in queryProductLiveData, which initViewModel observes.
        viewModel.queryProduct();
    }

    @Override
    protected void initViewModel() {
        // Appends the returned products to the shared list. A failure only shows the server
        // message.
        viewModel.queryProductLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                list.addAll(response.getData().getList());
                adapter.setNewData(list);
                return;
            }
            ToastUtils.showToast(response.getMessage());
        });
        // Stores the order id in orderNo before paying, so the later status poll knows which order
        // to query. It then picks the SDK from isWxPay.
        viewModel.createOrderLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                CreateOrderRes.OrderVoBean orderVo = response.getData().getOrderVo();
                orderNo = orderVo.getId();
                if (isWxPay) {
                    wxPay(orderVo);
                } else {
                    aliPay(orderVo);
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // Receives the SDK result map posted from the worker thread in aliPay. PayResult splits it
        // into result text and status code.
        viewModel.payResultLiveData.observe(this, alipayResult -> {
            PayResult payResult = new PayResult(alipayResult);
            String resultInfo = payResult.getResult();//同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();//同步返回结果状态码

            // Known failure codes show a message; anything else asks the server for the order status
            if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.showToast("订单支付失败");

            } else if (TextUtils.equals(resultStatus, "5000")) {
                ToastUtils.showToast("重复请求");

            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showToast("用户取消");

            } else if (TextUtils.equals(resultStatus, "6002")) {
                ToastUtils.showToast("网络错误");

            } else if (TextUtils.equals(resultStatus, "其它")) {

                ToastUtils.showToast("其它支付错误");
            } else {
                getOrderStatus(orderNo);
            }

        });
        // Final outcome of a poll. Success closes the activity, and a failure shows its message
        // and leaves the screen open.
        viewModel.orderStateLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // The polling thread toggles this with postValue, so the wait dialog is always shown and
        // dismissed on the main thread.
        viewModel.dialogLiveData.observe(this, show -> {
            if (show) {
                WaitDialog.show(this, "获取支付结果...");
            } else {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * EventBus calls this on the main thread. It starts the same status poll as an unmatched
     * Alipay status, for the order in orderNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PaySuccessEvent event) {
        getOrderStatus(orderNo);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on the network executor. Its
     * result goes back through postValue to the observer in initViewModel.
     */
    private void aliPay(CreateOrderRes.OrderVoBean orderVo) {
        AppExecutors.runNetworkIO(() -> {
            String paymentData = orderVo.getPaymentData();
            Map<String, String> stringStringMap = new PayTask(PayActivity.this).payV2(paymentData, true);
            viewModel.payResultLiveData.postValue(stringStringMap);
        });

    }

    /**
     * Checks for the WeChat app again at pay time; if it is missing, only a toast shows and no
     * poll starts. Otherwise it parses the server's paymentData JSON into a PayReq on the executor
     * and passes it to the WeChat API. The result of sendReq is only logged, and payment
     * completion is not awaited here.
     */
    private void wxPay(CreateOrderRes.OrderVoBean orderVo) {
        if (!checkApkExist("com.tencent.mm")) {
            ToastUtils.showToast("请先安装微信 ");
            return;
        }
        AppExecutors.runNetworkIO(() -> {
            ProductRes.ListBean listBean = list.get(selectProduct);
            IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, APPConfig.getWXpayId());
            WxPayAppOrderResult wxPayData = new Gson().fromJson(orderVo.getPaymentData(), WxPayAppOrderResult.class);
            PayReq payReq = new PayReq();
            payReq.appId = wxPayData.getAppid(); // 微信开放平台审核通过的应用APPID
            payReq.partnerId = wxPayData.getPartnerid();
            payReq.prepayId = wxPayData.getPrepayid();
            payReq.packageValue = wxPayData.getPackageValue();
            payReq.nonceStr = wxPayData.getNoncestr();
            payReq.timeStamp = wxPayData.getTimestamp();
            payReq.sign = wxPayData.getSign();
            // Joins the selected product's name, price and description with no separator. For
            // example, "Gold", "30" and "1 month" give "Gold301 month".
            payReq.extData = listBean.getProductName() + listBean.getPrice() + listBean.getProductDesc(); // optional

            if (api.sendReq(payReq)) {
                LogUtils.d("支付调起");
            } else {
                LogUtils.d("支付没调起");
            }


        });

    }


    /**
     * Polls the order status once a second until it is paid, refunded or closed, the query
     * fails, or about ten seconds pass while it is in any other state.
     */
    private void getOrderStatus(String orderID) {
        // Resetting the counter and the flag lets a new poll run after an earlier one has ended.
        // The service is fetched on the calling thread, before the loop moves to the executor.
        orderStatusNumbes = 0;
        shouldLoading.set(true);
        HttpApiService service = HttpUtils.getService(HttpApiService.class);
        AppExecutors.runNetworkIO(() -> {
            viewModel.dialogLiveData.postValue(true);
            while (shouldLoading.get()) {
                long id = Long.valueOf(orderID);
                // This is a blocking request, which is why the whole loop runs on the network
                // executor.
                DataResponse<OrderStatus> orderStatusResponse = service.queryOrderStatus(id);
                if (orderStatusResponse.isSuccess()) {
                    int status = orderStatusResponse.getData().getOrder().getStatus();
                    switch (status) {
                        // Status 1 and any unlisted status wait one second and count that wait.
                        // The poll stops when the count passes 10, on the 11th wait, and only
                        // hides the dialog, so nothing reaches the observer. An interrupted sleep
                        // skips the count for that pass.
                        case 1:
                        default:
                            try {
                                Thread.sleep(1000);
                                orderStatusNumbes++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (orderStatusNumbes > 10) {
                                viewModel.dialogLiveData.postValue(false);
                                shouldLoading.set(false);
                            }
                            break;
                        // Stops polling, then logs in again with the stored credentials and saves
                        // the returned login JSON and token. Only a successful login posts
                        // success, which closes the activity, and a failed login posts its
                        // message.
                        case 2:
                            shouldLoading.set(false);
                            String userName = APPConfig.getUserName();
                            String userPassword = APPConfig.getUserPassword();
                            DataResponse<LoginRes> login = service.login(new LoginReq(userName, userPassword));
                            if (login.isSuccess()) {
                                LoginRes loginRes = login.getData();
                                SPUtils.setParam("logininfo", new Gson().toJson(loginRes));
                                SPUtils.setParam("token", loginRes.getUserVo().getToken());
                                viewModel.orderStateLiveData.postValue(ApiResponse.successk());
                            } else {
                                viewModel.orderStateLiveData.postValue(ApiResponse.fail(login.getMessage()));
                            }
                            viewModel.dialogLiveData.postValue(false);
                            break;
                        // Statuses 3 and 4 stop polling and post a fixed failure text, so the
                        // screen stays open.
                        case 3:
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已退款"));
                            break;
                        case 4:
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;
                    }
                } else {
                    // A failed query ends the poll and forwards the server response itself, so the
                    // observer shows its message.
                    shouldLoading.set(false);
                    viewModel.dialogLiveData.postValue(false);
                    viewModel.orderStateLiveData.postValue(orderStatusResponse);
                }
            }
        });

    }

    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        // Does nothing until products have loaded.
        if (list.isEmpty()) return;
        ProductRes.ListBean listBean = list.get(selectProduct);
        if (isWxPay) {
            // Sends the selected product, an empty second argument, a text saying which pay apps
            // are installed, and the pay type. The reply arrives in createOrderLiveData.
            viewModel.createOrder(listBean, "", getPaydesc(), TYPE_WXPAY);
        } else {
            viewModel.createOrder(listBean, "", getPaydesc(), TYPE_ALIPAY);
        }
    }


    /**
     * Uses the same installed-app check that initView applies to Alipay.
     */
    public boolean hasAliPay() {
        return checkApkExist("com.eg.android.AlipayGphone");
    }


    /**
     * 判断是否安装微信
     */
    public boolean hasWeixin() {
        return checkApkExist("com.tencent.mm");
    }

    private String getPaydesc() {
        // Builds a text saying whether each pay app is installed, which is sent with the order.
        // For example, only WeChat installed gives "无支付宝.有微信。".
        StringBuffer buffer = new StringBuffer();
        boolean hasAliPay = checkApkExist("com.eg.android.AlipayGphone");
        if (hasAliPay) {
            buffer.append("有支付宝,");
        } else {
            buffer.append("无支付宝.");
        }
        boolean hasWeixin = checkApkExist("com.tencent.mm");
        if (hasWeixin) {
            buffer.append("有微信。");
        } else {
            buffer.append("无微信。");
        }
        return buffer.toString();
    }

    /**
     * 检查手机上是否安装了指定的软件
     */
    public boolean checkApkExist(String packageName) {
        // A null or empty name counts as not installed, without asking PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        // For an unknown package, getApplicationInfo throws NameNotFoundException, which becomes
        // false. GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept.
        try {
            getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
