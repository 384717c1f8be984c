/*
 * Payment screen. onCreate creates wxApi, shows the price fetched by loadPrice and wires the pay
 * button. A click while logged in calls requestPrepay, which posts pay_type weixin with the user
 * id and name. PrepayResponseListener copies every key of a successful reply into a string map and
 * hands it to payWithWeixin. That method fills a request from the map's appid, mch_id and
 * prepay_id, adds a fresh nonce and timestamp, signs it with buildSign using the map's api_key,
 * and passes it to wxApi.
 */
package com.solmevia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.a.a;
import com.solmevia.global.HashUtil;
import com.solmevia.global.MyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends a  {

	private com.ab.view.d.b titleBar = null;
	private Button payButton = null;
	TextView amountText = null;
	private com.b.b.b.f.a wxApi;
	
	MyApplication application;
	
	private void payWithWeixin(Map map) {
		com.b.b.b.e.a payReq = new com.b.b.b.e.a();
		payReq.c = (String) map.get("appid");
		payReq.d = (String) map.get("mch_id");
		payReq.e = (String) map.get("prepay_id");
		payReq.h = "Sign=WXPay";
		// A UUID without its dashes is 32 hex characters, drawn fresh on every call.
		payReq.f = UUID.randomUUID().toString().replace("-", "");
		// currentTimeMillis counts milliseconds, so this timestamp string holds milliseconds, not
		// seconds.
		payReq.g = String.valueOf(System.currentTimeMillis());
		// This must come after the five fields above are set, since buildSign reads all of them.
		payReq.i = buildSign(payReq, (String) map.get("api_key"));
		wxApi.a("YOUR_WECHAT_APP_ID");
		wxApi.a(payReq);
	}
	
	// 加载价格
	private void loadPrice() {
		com.ab.f.j mAbHttpUtil = com.ab.f.j.a(PayActivity.this);
		String targetUrl = "http://203.0.113.13:8080/service/pay/app/getPrice";
		com.ab.f.k params = new com.ab.f.k();
		
		mAbHttpUtil.a(targetUrl, params, new PriceResponseListener(this));

	}
		
		
	//请求支付
			final void requestPrepay() {
				com.ab.f.j mAbHttpUtil = com.ab.f.j.a(PayActivity.this);
				com.ab.f.k params = new com.ab.f.k();
				params.a("pay_type", "weixin");
				// Reads application.user; PayClickListener only calls this method when
				// application.loggedIn is true.
				params.a("uid", application.user.getUserId());
				params.a("userName", application.user.getUserName());
				String url = "http://203.0.113.13:8080/service/pay/app/topay";

				mAbHttpUtil.a(url, params, new PrepayResponseListener(this));
			}
		

        @SuppressLint("DefaultLocale") 
        public String buildSign(com.b.b.b.e.a payReq, String apiKey) {
                // Keys are appended in alphabetical order with key last, so the same values always
                // give the same string. Example:
                // appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=R&timestamp=T&key=K,
                // which is hashed with HashUtil.hash and upper-cased. Changing the order or a key
                // name changes the signature.
                StringBuilder sb = new StringBuilder();
                sb.append("appid=").append(payReq.c);
                sb.append("&noncestr=").append(payReq.f);
                sb.append("&package=").append(payReq.h);
                sb.append("&partnerid=").append(payReq.d);
                sb.append("&prepayid=").append(payReq.e);
                sb.append("&timestamp=").append(payReq.g);
                sb.append("&key=").append(apiKey);
				return HashUtil.hash(sb.toString())
						.toUpperCase();
        }
		
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        a(R.layout.activity_pay);
	        application = (MyApplication) getApplication();
	        wxApi = com.b.b.b.f.d.a(this, null);
	        //初始化TitleBar
			titleBar = f();
			titleBar.setTitleText(R.string.title_activity_pay);
			titleBar.setLogo(R.drawable.button_selector_back);
			titleBar.setTitleBarBackground(R.drawable.top_bg);
			titleBar.a(10,0,0,0);
			titleBar.setLogoLine(R.drawable.line);
			amountText = (TextView) findViewById(R.id.pay_amount_val);
			payButton = (Button) findViewById(R.id.payBtn);
			payButton.setOnClickListener(new PayClickListener(this));
			
			// The price request starts only after the views are found, so the reply can write into
			// amountText.
			loadPrice();
	    }		

	static class PriceResponseListener extends com.ab.f.l {
		private final PayActivity activity;

		PriceResponseListener(PayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				// The price text is shown exactly as the server sends it; a missing price key or a
				// body that is not JSON goes to onFailure.
				activity.amountText.setText(new JSONObject(content).getString("price"));
			} catch (JSONException e) {
				onFailure(statusCode, content, e);
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Toast.makeText(activity, "获取价格失败：" + content, Toast.LENGTH_SHORT).show();
		}
	}

	static class PayClickListener implements View.OnClickListener {
		private final PayActivity activity;

		PayClickListener(PayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.application.loggedIn) {
				activity.requestPrepay();
			} else {
				Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	static class PrepayResponseListener extends com.ab.f.l {
		private final PayActivity activity;

		PrepayResponseListener(PayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				JSONObject json = new JSONObject(content);
				// When success is false, the server message is shown and no payment request is
				// built.
				if (!json.getBoolean("success")) {
					Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
					return;
				}
				Map<String, String> map = new HashMap<String, String>();
				// Every top-level key is copied with getString, so payWithWeixin sees all reply
				// values as strings under their JSON names.
				for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
					String key = keys.next();
					map.put(key, json.getString(key));
				}
				activity.payWithWeixin(map);
			} catch (JSONException e) {
				onFailure(statusCode, content, e);
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Toast.makeText(activity, "支付请求失败：" + content, Toast.LENGTH_SHORT).show();
		}
	}
}
