/*
 * Decodes a login result and returns it under "data" in a login-result Intent. When the flag is 1,
 * it first records login type 1 through ConnectSpUtils. Any other flag skips that save but still
 * yields the Intent.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Intent;

import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.pack.InHeader;
import com.obsalio.ysgd.socket.pack.LoginPack;

public class LoginPackHandler implements PackageHandler {

	/*
	 * 
	 * 收到服务器传来的登录结果数据包时，调用此方法 解析收到的数据，以LoginPack 对象的方式存放在Intent中，返回结果
	 */
	@Override
	public Intent handle(InHeader header, ExtByteBuffer buff) {
		LoginPack pack = new LoginPack();
		pack.readFrom(buff);

		//保存登录类型（登录成功时），1表示自动登录
		if(pack.getLoginFlag() == 1){
			MLog.d("登录成功，设置下次登录为自动登录.");
			ConnectSpUtils.saveLoginType(1);
		}
		
		Intent intent = new Intent(SocketAction.ACTION_LOGIN_RESULT);
		intent.putExtra("data", pack);
		return intent;
	}

}
