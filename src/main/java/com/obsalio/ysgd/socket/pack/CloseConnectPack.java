/*
 * Decodes a close-connection packet: readFrom takes one int code from the buffer and maps it to a
 * fixed user-facing message, so getMessage reflects the last code read.
 */
package com.obsalio.ysgd.socket.pack;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;

public class CloseConnectPack implements InPackage {

	private static final long serialVersionUID = 1L;
	public static final int LOGIN_ELSEWHERE = 1;// 异地登陆
	public static final int PASSWORD_CHANGED = 2;// 密码修改
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public void readFrom(ExtByteBuffer buff) {
		this.code = buff.getInt();
		switch (code) {
		case LOGIN_ELSEWHERE:
			this.message = "您的帐号在别的设备登录,如果不是本人操作,请修改密码!";
			break;

		case PASSWORD_CHANGED:
			this.message = "密码已经修改,请重新登录!";
			break;

		case 3:
			this.message = "自己主动退出!";
			break;
		// Any code other than 1, 2 or 3, including 0 or a negative value, gets the account-expired
		// text.
		default:
			this.message = "账号已过期,请重新登陆!";
			break;
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
