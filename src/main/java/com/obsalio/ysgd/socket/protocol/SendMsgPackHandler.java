/*
 * Decodes a send result, passes it to Dbmanger.saveSentMessage before any broadcast, and returns
 * it under "data" in a send-result Intent.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Intent;

import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.pack.InHeader;
import com.obsalio.ysgd.socket.pack.SendMsgPack;

public class SendMsgPackHandler implements PackageHandler {

	@Override
	public Intent handle(InHeader header, ExtByteBuffer buff) {
		SendMsgPack pack = new SendMsgPack();
		pack.readFrom(buff);
		// 保存到发件箱
		Dbmanger.getInstance().saveSentMessage(pack);
		Intent intent = new Intent(SocketAction.ACTION_SENDMSG_RESULT);
		intent.putExtra("data", pack);
		return intent;
	}

}
