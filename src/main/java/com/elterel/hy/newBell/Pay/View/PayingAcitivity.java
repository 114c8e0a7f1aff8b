/*
 * Lets the user pick WeChat Pay or Alipay for a chosen service plan and turns the choice into a
 * server order. initViews fills a two-row list that PayAdapter draws. Tapping a row moves the
 * selection flag, and the pay button reads that flag through selected(). onViewClicked posts the
 * school, user, student and plan to the order endpoint for the chosen method. It then hands the
 * reply's result to payByWeChat or payByAlipay. The adapter and the click handler share the same
 * list and its flags.
 */
package com.elterel.hy.newBell.Pay.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.newBell.Pay.Bean.PayBean;
import com.elterel.hy.newBell.Pay.Bean.PayType;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Pays for the service: the plan comes from PayAgreementActivity (PAY_TYPE "2" yearly, "1"
 * monthly), the user picks Alipay or WeChat, and the order is asked from the server's
 * AlipayPayMent.ashx / WeChatPayMent.ashx. A WeChat order goes to the WeChat app, whose answer
 * comes back through WXPayEntryActivity; an Alipay order is a cashier page opened in the browser.
 */
public class PayingAcitivity extends SLActivity {

    @BindView(io.rong.imkit.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.elterel.hy.wsl.txedu.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.elterel.hy.wsl.txedu.R.id.payPlan)
    TextView mPayPlan;
    @BindView(com.elterel.hy.wsl.txedu.R.id.payList)
    RecyclerView mPayList;
    @BindView(com.elterel.hy.wsl.txedu.R.id.payButton)
    Button mPayButton;

    /**
     * The activity itself, kept so PayAdapter can inflate rows with it.
     */
    private Context context = this;
    /**
     * The plan code sent to the server as paytype. initViews sets it before any click can read it.
     */
    private String payType;
    private List<PayBean> list = new ArrayList<>();
    private PayAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elterel.hy.wsl.txedu.R.layout.activity_paying);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvTitle.setText("选择支付方式");
        initBackActivity(mToolbar);
        // A missing extra falls back to "1", so the monthly label shows and "1" is sent. "2" gives
        // the yearly label. Any other value also shows the monthly label but is sent unchanged.
        payType = getIntent().getStringExtra(PayAgreementActivity.PAY_TYPE);
        if (payType == null) {
            payType = "1";
        }
        mPayPlan.setText("2".equals(payType) ? "包年服务" : "包月服务");
        // WeChat is chosen first.
        list.add(new PayBean("wechat", "微信支付", "推荐已安装微信的用户使用", true, PayType.WECHAT));
        // Alipay starts unselected, so exactly one row is selected when the list first draws.
        list.add(new PayBean("alipay", "支付宝支付", "推荐有支付宝账号的用户使用", false, PayType.ALIPAY));
        adapter = new PayAdapter();
        mPayList.setLayoutManager(new LinearLayoutManager(this));
        mPayList.setAdapter(adapter);
    }

    /**
     * Returns the first row whose flag is Boolean.TRUE. A null or false flag counts as unselected.
     */
    private PayBean selected() {
        for (PayBean bean : list) {
            if (Boolean.TRUE.equals(bean.isSelect)) {
                return bean;
            }
        }
        // With no row selected, the first row (WeChat) is used, so the pay button always has a
        // method to use.
        return list.get(0);
    }

    @OnClick(com.elterel.hy.wsl.txedu.R.id.payButton)
    public void onViewClicked() {
        final PayBean bean = selected();
        UserInfo userInfo = BellSchApplication.getUserInfo();
        // With no cached student, the student ID is sent as an empty string rather than left out.
        String stuID = CacheData.stuInfo == null ? "" : CacheData.stuInfo.getStuId();
        showDialog("正在生成订单");
        // The endpoint is chosen from the payment type alone. ALIPAY goes to ALIPAYASHX and
        // anything else goes to WECHATASHX, matching the else branch in the reply handler.
        apiService.postRequestWithUrl(bean.payType == PayType.ALIPAY ? Constants_api.ALIPAYASHX : Constants_api.WECHATASHX,
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                MultipartBody.Part.createFormData("stuserid", stuID),
                MultipartBody.Part.createFormData("paytype", payType))
                .compose(RxSchedulersHelper.<String>io_main())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The progress dialog is closed first, so it goes away on every outcome
                        // below, including a parse failure.
                        dialogView.dismiss();
                        try {
                            JSONObject jo = new JSONObject(s);
                            // getString coerces a numeric code, so both 200 and "200" pass. A
                            // missing code throws and ends in the generic failure toast below.
                            if (!"200".equals(jo.getString("code"))) {
                                showToast(jo.optString("msg", "订单生成失败"));
                                return;
                            }
                            // The shape of result depends on the method: Alipay's is read as a
                            // string and WeChat's as a nested object. A WeChat result that is not
                            // an object throws JSONException.
                            if (bean.payType == PayType.ALIPAY) {
                                payByAlipay(jo.getString("result"));
                            } else {
                                payByWeChat(jo.getJSONObject("result"));
                            }
                        } catch (JSONException e) {
                            // Also reached when payByWeChat finds a required order field missing,
                            // because its getString calls throw this same exception.
                            showToast("订单生成失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Covers request and network failures. The dialog has to be closed here as
                        // well, because the success handler never runs.
                        KLog.e(throwable.getMessage());
                        dialogView.dismiss();
                        showToast("访问网络失败,建议您切换网络");
                    }
                });
    }

    /**
     * The WeChat order fields as the server gives them; the app id is the app's own.
     */
    private void payByWeChat(JSONObject order) throws JSONException {
        // The same app id from resources is used to create the API, to register the app and in the
        // request itself.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(com.elterel.hy.wsl.txedu.R.string.wx_id));
        api.registerApp(getString(com.elterel.hy.wsl.txedu.R.string.wx_id));
        PayReq req = new PayReq();
        req.appId = getString(com.elterel.hy.wsl.txedu.R.string.wx_id);
        // Each getString throws if the server left the field out, which stops the method before
        // sendReq.
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        // Only the package value has a fallback: the fixed Sign=WXPay when the server omits it.
        req.packageValue = order.optString("package", "Sign=WXPay");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        // A per-call tag made of "pay" plus the current milliseconds, so each request carries its
        // own transaction value.
        req.transaction = "pay" + System.currentTimeMillis();
        // A false return means the request was not handed to WeChat, and the toast treats that as
        // WeChat not being installed.
        if (!api.sendReq(req)) {
            showToast("请先安装微信");
        }
    }

    /**
     * The Alipay order is the cashier page's address.
     */
    private void payByAlipay(String url) {
        // Catches both a null and an empty result before it is parsed as a URI.
        if (TextUtils.isEmpty(url)) {
            showToast("订单生成失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking for an activity that can handle the intent first avoids
        // ActivityNotFoundException on a device with no browser.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast("请先安装浏览器");
        }
    }

    /**
     * The two payment rows; tapping one selects it and clears the other.
     */
    class PayAdapter extends RecyclerView.Adapter<PayViewHolder> {

        @Override
        public PayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PayViewHolder(LayoutInflater.from(context).inflate(com.elterel.hy.wsl.txedu.R.layout.item_recycleview_pay, parent, false));
        }

        @Override
        public void onBindViewHolder(final PayViewHolder holder, int position) {
            final PayBean bean = list.get(position);
            // getIdentifier returns 0 when no mipmap has that name. The row then keeps whatever
            // image its view already shows.
            int icon = getResources().getIdentifier(bean.icon, "mipmap", getPackageName());
            if (icon != 0) {
                holder.icon.setImageResource(icon);
            }
            holder.title.setText(bean.title);
            holder.content.setText(bean.content);
            // setSelected only flips the view's selected state. The visible look comes from the
            // drawable the layout gives the select image.
            holder.select.setSelected(Boolean.TRUE.equals(bean.isSelect));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets every row's flag by an identity check against the tapped bean, so
                    // exactly one row stays selected. Tapping the row that is already selected
                    // leaves the choice as it is.
                    for (PayBean item : list) {
                        item.isSelect = item == bean;
                    }
                    // The whole list is rebound because the row that was selected before has to
                    // redraw too.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    static class PayViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.elterel.hy.wsl.txedu.R.id.icon)
        ImageView icon;
        @BindView(com.elterel.hy.wsl.txedu.R.id.title)
        TextView title;
        @BindView(com.elterel.hy.wsl.txedu.R.id.content)
        TextView content;
        @BindView(com.elterel.hy.wsl.txedu.R.id.select)
        ImageView select;

        PayViewHolder(View view) {
            super(view);
            // Binding runs through PayViewHolder's ViewBinder, which fills the four fields from
            // the inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
