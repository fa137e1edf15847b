/*
 * Login result packet: readFrom reads the account string and then the login flag int, in that wire
 * order. LoginPackHandler and HttpResponseHandler treat a flag of 1 as success.
 */
package com.obsalio.ysgd.socket.pack;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;

public class LoginPack implements InPackage {

	private static final long serialVersionUID = 1L;

	private String account;
	private int loginFlag;// 登录标识 0:登录失败，1:登录成功

	public String getAccount() {
		return account;
	}

	public void setLoginFlag(int loginFlag) {
		this.loginFlag = loginFlag;
	}

	@Override
	public void readFrom(ExtByteBuffer buff) {
		this.account = buff.getString();
		this.loginFlag = buff.getInt();
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getLoginFlag() {
		return loginFlag;
	}
}
