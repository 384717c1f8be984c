/*
 * Mutable holder for one user's id, name and password. Each value is stored exactly as set, with
 * no checks, so any field stays null until it is set.
 */
package com.solmevia.model;

/**
 * 登录用户
 */
public class LoginUser {

	private String userId;
	private String userName;
	private String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
