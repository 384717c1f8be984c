/*
 * Keeps the login state in memory and mirrors it to a private SharedPreferences file. onCreate
 * opens the file named by b.d and then restores any saved user through login, so prefs must be set
 * before restoreSession, login or clearSession run. login records the user and, when rememberLogin
 * is true, writes the user id, name, password and remember flag; clearSession wipes the file and
 * resets the in-memory user.
 */
package com.solmevia.global;

import android.app.Application;
import android.content.SharedPreferences;

import com.ab.e.b;
import com.solmevia.model.LoginUser;

public class MyApplication extends Application {

    public LoginUser user = null;
    
    // 应用ID
    public String appId="1001";
    // 当前城市
    public String city="南京";
    
    // 是否记住密码，true 记住密码
    public boolean rememberLogin = false;
    public boolean pushEnabled = false;

    public boolean firstStart = true;

    // true 已登录，false未登录
    public boolean loggedIn = false;
    
    // 保存登录信息的偏好设置
    public SharedPreferences prefs = null;
    
    /**
     * 从偏好设置还原登录信息
     */
    private void restoreSession() {
    	String cookieUserid = prefs.getString("cookieUserid", null);
    	String cookieName = prefs.getString("cookieName", null);
    	String cookiePassword = prefs.getString("cookiePassword", null);
    	boolean cookieRemember = prefs.getBoolean("cookieRemember", false);
    	
        // Only a stored user id triggers a restore, and the name and password may still be null.
        // cookieRemember is only ever written as true, so login saves a restored user again.
        if(cookieUserid != null) {
        	user = new LoginUser();
        	user.setUserId(cookieUserid);
        	user.setUserName(cookieName);
        	user.setPassword(cookiePassword);
        	rememberLogin = cookieRemember;
            login(user);
        }
    }

    /**
     * 清空session
     */
    public void clearSession() {
        SharedPreferences.Editor ed = prefs.edit();
        // clear removes every key in the file, including isfirstStart, not just the cookie keys,
        // and commit writes synchronously.
        ed.clear();
        ed.commit();
        user = null;
        loggedIn = false;
    }

    /**
     * 登录
     */
    public void login(LoginUser userPwd) {
    	user = userPwd;
    	if(rememberLogin){//记住密码
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("cookieUserid", userPwd.getUserId());
            ed.putString("cookieName", userPwd.getUserName());
            ed.putString("cookiePassword", userPwd.getPassword());
            ed.putBoolean("cookieRemember", true);
            ed.putBoolean("isfirstStart", false);
            ed.commit();
    	}else {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("isfirstStart", false);
            ed.commit();
		}
        firstStart = false;
        loggedIn = true;
    }
    
    /**
     * 获取userId（Context已有int getUserId()，故另起名）
     */
    public String getLoginUserId() {
    	// Returns null before login or after clearSession, and callers building URLs then get the
    	// text null.
    	return user == null ? null : user.getUserId();
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(b.d, MODE_PRIVATE);
        restoreSession();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
