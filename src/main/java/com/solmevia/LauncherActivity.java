/*
 * Splash screen that sets custom asset fonts and a version label, then plays two animations in
 * sequence on launcherView before it opens MainActivity. startWelcomeAnimation loads both
 * animations into fields and starts the fade-in. setAnimationListeners then attaches the listeners
 * that chain the steps. The end of the fade-in starts the fade-in-scale, and the end of that one
 * starts MainActivity and finishes this activity.
 */
package com.solmevia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.a.a;

public class LauncherActivity extends a {
 	
 	Animation fadeInScaleAnimation;
 	private Animation fadeInAnimation;
 	LinearLayout launcherView;
    
	//设置监听器
	private void setAnimationListeners() {
		fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
		fadeInScaleAnimation.setAnimationListener(new FadeInScaleAnimationListener(this));
	}

    
    //启动动画
	private void startWelcomeAnimation(){
		loadAnimations();	
		launcherView.startAnimation(fadeInAnimation);
	}
	
    
 	//加载动画
 	private void loadAnimations(){
 		// These durations replace the ones in the XML: a 500 ms fade-in, then an 800 ms scale, so
 		// MainActivity opens about 1300 ms after the start.
 		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
 		fadeInAnimation.setDuration(500);
 		// Fill-after keeps the end state of each animation, so the view does not snap back between
 		// the two steps.
 		fadeInAnimation.setFillAfter(true);
 		
 		fadeInScaleAnimation = AnimationUtils.loadAnimation(this,
 				R.anim.welcome_fade_in_scale);
 		fadeInScaleAnimation.setDuration(800);
 		fadeInScaleAnimation.setFillAfter(true);
 	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        a(R.layout.activity_launcher);
	        launcherView = (LinearLayout) findViewById(R.id.launcherView);
			com.ab.j.o.a(launcherView);
	        //设置应用名称字体
	        TextView appname = (TextView)findViewById(R.id.launchAppname);
	        Typeface appnameTypeface = Typeface.createFromAsset(getAssets(), "fonts/jianchilun.ttf");
	        appname.setTypeface(appnameTypeface);
	        //设置其它字体
	        TextView launcherText = (TextView)findViewById(R.id.launcherText);
	        Typeface launcherTypeface = Typeface.createFromAsset(getAssets(), "fonts/jianxiqian.ttf");
	        launcherText.setTypeface(launcherTypeface);
	      //获取版本号
	        TextView version = (TextView)findViewById(R.id.version);
	        version.setTypeface(launcherTypeface);
	        // Unlike the about screen, a space follows the V, for example V 1.4.
	        version.setText("V " + com.ab.j.b.c(this).versionName);
			startWelcomeAnimation();
			// This must run after startWelcomeAnimation, because both animation fields are null
			// until loadAnimations assigns them.
			setAnimationListeners();
	        
	    }
	 
	

	static class FadeInAnimationListener implements AnimationListener {
		final LauncherActivity activity;

		FadeInAnimationListener(LauncherActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			activity.launcherView.startAnimation(activity.fadeInScaleAnimation);
		}
	}

	/**
	 * Reuses the parent's empty start and repeat callbacks and its activity field, and overrides
	 * only the end step.
	 */
	static class FadeInScaleAnimationListener extends FadeInAnimationListener {
		FadeInScaleAnimationListener(LauncherActivity activity) {
			super(activity);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
	}
}
