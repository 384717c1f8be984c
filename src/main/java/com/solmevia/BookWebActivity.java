/*
 * Shows the user's book list in an embedded WebView. onCreate sets up the title bar, enables
 * JavaScript and zoom, and sets a fit-to-width layout. It then loads a list URL that carries the
 * logged-in user id and the imei value. Three nested helpers share the activity: the logo listener
 * finishes it, the WebViewClient keeps every followed link inside the same view, and the
 * WebChromeClient drives the progress_bar field. The back key walks the WebView history before it
 * leaves the screen.
 */
package com.solmevia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ab.a.a;
import com.solmevia.global.MyApplication;

public class BookWebActivity extends a {
	
	private MyApplication application;
	private WebView webView =null;
	ProgressBar progressBar = null;
	
	@SuppressLint("SetJavaScriptEnabled") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加view
		a(R.layout.web);
		application = (MyApplication) o_2;
		com.ab.view.d.b mAbTitleBar = f();
		mAbTitleBar.setTitleText(R.string.title_book);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.a(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		
		b(true);
		
		// The logo closes the screen at once, whatever pages are in the WebView history.
		mAbTitleBar.getLogoView().setOnClickListener(new BookWebBackClickListener(this));
		
		webView = (WebView) findViewById(R.id.webView);  
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// 获取WebSettings对象
		WebSettings webSettings = webView.getSettings();
		// 设置JavaScript脚本是否允许运行  
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);  
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setDefaultFontSize(20);
		
		// A wide viewport together with overview mode lays the page out at its own viewport width,
		// then zooms out so the page fits the screen.
		webSettings.setUseWideViewPort(true);  
		webSettings.setLoadWithOverviewMode(true); 
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		
		// The user id is concatenated as it is; if getLoginUserId returns null, Java puts the text
		// null into the query.
		String targetUrl = "http://203.0.113.13:8080/service/directory/app/list?userid="+application.getLoginUserId()+"&imei="+com.ab.j.b.e(this);
		webView.loadUrl(targetUrl);
		
		webView.setWebViewClient(new BookWebViewClient(this));
		webView.setWebChromeClient(new BookWebChromeClient(this));
		
	}
	
	//设置回退
	//覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the pages visited in this WebView; only when no history is left
		// does the key go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { 
			webView.goBack(); //goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode,event); 
	}
	
	static class BookWebBackClickListener implements View.OnClickListener {
		private final BookWebActivity activity;

		BookWebBackClickListener(BookWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	// 链接在本WebView中打开
	static class BookWebViewClient extends WebViewClient {
		BookWebViewClient(BookWebActivity activity) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true after loading the URL here keeps the navigation in this view instead
			// of passing it to another app.
			return true;
		}
	}

	// 显示加载进度，加载完成后隐藏
	static class BookWebChromeClient extends WebChromeClient {
		private final BookWebActivity activity;

		BookWebChromeClient(BookWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			activity.progressBar.setProgress(newProgress);
			// Progress runs from 0 to 100; the bar hides only at exactly 100 and shows again as
			// soon as a new load reports a lower value.
			activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
		}
	}
}
