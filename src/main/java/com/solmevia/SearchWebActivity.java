/*
 * Hosts a remote web page in a WebView beneath a title bar whose logo closes the screen. onCreate
 * sets up the title bar, finds the views, applies script, file and zoom settings, then loads a URL
 * carrying the user id from MyApplication. The WebViewClient keeps clicked links in this WebView,
 * which builds the history that onKeyDown steps back through, and the WebChromeClient drives the
 * progress bar.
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

/**
 * 查询
 **/
public class SearchWebActivity extends a {

	private WebView webView = null;
	
	ProgressBar progressBar=null;
	private MyApplication app;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
        a(R.layout.web);
        app = (MyApplication) o_2;
        
        
        // 获取标题组件
        com.ab.view.d.b titleBar = f();
        // 设置标题
        titleBar.setTitleText(R.string.title_search);
		//设置Logo图片
		titleBar.setLogo(R.drawable.button_selector_back);
		//设置标题背景
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.a(10, 0, 0, 0);
		//设置Logo线条
		titleBar.setLogoLine(R.drawable.line);
        b(true);

        //监听Logo点击
        titleBar.getLogoView().setOnClickListener(new SearchBackClickListener(SearchWebActivity.this));
        
        // Both ids must exist in R.layout.web, because the views are used later without null
        // checks.
        webView = (WebView) this.findViewById(R.id.webView);
        
        progressBar = (ProgressBar) SearchWebActivity.this.findViewById(R.id.progress_bar);
        // 启用支持JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        
      webSettings.setSupportZoom(true);  // 设置可缩放  
      webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 设置默认缩放级别
      webSettings.setDefaultFontSize(20);
      
      // 使用宽视口，缩放到显示出全部内容
      webSettings.setUseWideViewPort(true);
      // Together with the wide viewport, pages open zoomed out so that their full width fits on
      // screen.
      webSettings.setLoadWithOverviewMode(true);
      
      //设置支持缩放
      webSettings.setBuiltInZoomControls(true);
      webSettings.setSupportZoom(true);

      String targetUrl = "http://203.0.113.10:8080/XPRO/search/app/toSearch";
      // Values are appended without URL encoding. With user id 42 the query reads ?userid=42&imei=
      // followed by the value e returns. With no logged-in user, Java writes the text null.
      targetUrl +="?userid="+app.getLoginUserId()+"&imei="+ com.ab.j.b.e(SearchWebActivity.this);
        // 加载网页 
        webView.loadUrl(targetUrl);  
        // 设置WebViewClient
        webView.setWebViewClient(new SearchWebViewClient(SearchWebActivity.this));  
        // 设置WebChromeClient
        webView.setWebChromeClient(new SearchWebChromeClient(SearchWebActivity.this)); 
	}

    /**
     * 返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果WebView可以返回，则返回，否则退出WebView
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
    		// 返回WebView的上一页面
    		webView.goBack();
    		// Consuming the key here keeps the activity open while page history remains.
    		return true;
    	}
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * The title-bar logo always finishes the activity, skipping any WebView history that the back
	 * key would walk through.
	 */
	static class SearchBackClickListener implements View.OnClickListener {
		private final SearchWebActivity activity;

		SearchBackClickListener(SearchWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	// 链接在本WebView中打开
	static class SearchWebViewClient extends WebViewClient {
		SearchWebViewClient(SearchWebActivity activity) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true cancels the WebView's own handling, since the loadUrl call has
			// already started the navigation in this view.
			return true;
		}
	}

	// 显示加载进度，加载完成后隐藏
	static class SearchWebChromeClient extends WebChromeClient {
		private final SearchWebActivity activity;

		SearchWebChromeClient(SearchWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			activity.progressBar.setProgress(newProgress);
			// Progress runs from 0 to 100. At 35 the bar shows 35 and stays visible, at 100 it is
			// hidden, and any later load reporting less than 100 shows it again.
			activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
		}
	}
}
