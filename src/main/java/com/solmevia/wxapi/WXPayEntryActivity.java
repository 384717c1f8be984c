/*
 * Displays the result of a WeChat payment response. onCreate inflates the payment layout, keeps
 * the result text view, and makes the button close the activity. It then passes the launching
 * intent, with this activity as handler, to the call at its end. onResp turns the response error
 * code into a message string shown in both the text view and a toast, while onReq ignores
 * requests.
 */
package com.solmevia.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevia.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
    private TextView resultText;
    private Button button1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        
        resultText = (TextView)this.findViewById(R.id.tv_wx_result);
        button1=(Button)this.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        }); 
        // This runs after the views are found, so resultText is already set by any later onResp.
        com.b.b.b.f.d.a(this, null).a(getIntent(), this);
	}
    
    @Override
    public void onReq(BaseReq req) {
    }

	@Override
    public void onResp(BaseResp resp) {
        System.out.println(resp.errCode + "," + resp.errStr);
        Log.d("WXPayEntryActivity", resp.errCode + "," + resp.errStr);
        int rid = R.string.errcode_unknown;
        // Codes other than 0, -2, -4 and -1 keep the unknown default; for example, -3 shows
        // errcode_unknown.
        switch (resp.errCode){
        case 0:
        	rid = R.string.errcode_success;
        	break;
        case -2:
        	rid = R.string.errcode_cancel;
        	break;
        case -4:
        	rid = R.string.errcode_deny;
        	break;
        case -1:
        	rid = R.string.errcode_unknown;
        	break;
        }
        // rid is a string resource id, and resultText must already be set by onCreate.
        resultText.setText(rid);
        Toast.makeText(this, rid, Toast.LENGTH_LONG).show();
    }
}
