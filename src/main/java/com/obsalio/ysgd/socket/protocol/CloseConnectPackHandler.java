/*
 * Decodes a close-connection body into a CloseConnectPack and places it under the "data" extra of
 * a close-connect-result Intent, which HttpResponseHandler broadcasts.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Intent;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.pack.CloseConnectPack;
import com.obsalio.ysgd.socket.pack.InHeader;

public class CloseConnectPackHandler implements PackageHandler{

	@Override
	public Intent handle(InHeader header, ExtByteBuffer buff) {
		CloseConnectPack pack = new CloseConnectPack();
		pack.readFrom(buff);
		Intent intent = new Intent(SocketAction.ACTION_CLOSECONNECT_RESULT);
		intent.putExtra("data", pack);
		return intent;
	}

}
