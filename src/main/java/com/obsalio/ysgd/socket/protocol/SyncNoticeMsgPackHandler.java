/*
 * Follows the same flow as SyncMsgPackHandler for notices, with the conversation type fixed at 3.
 * Each body is saved through Dbmanger and its message id is recorded. The synced flag is set when
 * the batch is non-empty, and an ack for type 3 requests the next batch when more remain.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Intent;

import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.core.MSocketApi;
import com.obsalio.ysgd.socket.pack.InHeader;
import com.obsalio.ysgd.socket.pack.SyncNoticeMsgBody;
import com.obsalio.ysgd.socket.pack.SyncNoticeMsgPack;

import java.util.List;

/**
 * Package-private; HttpResponseHandler in the same package creates it for SYNC_NOTICE_MSG_CODE.
 */
class SyncNoticeMsgPackHandler implements PackageHandler {

	@Override
	public Intent handle(InHeader header, ExtByteBuffer buff) {
		SyncNoticeMsgPack pack = new SyncNoticeMsgPack();
		pack.readFrom(buff);
		List<SyncNoticeMsgBody> list = pack.getBodies();
		for(int i=0;i<pack.getCount();i++){
			SyncNoticeMsgBody body = list.get(i);
			//保存消息到收件箱
			Dbmanger.getInstance().saveNotice(body);
			// Called once per body, in batch order, with that body's message id under the fixed
			// type 3.
			ConnectSpUtils.saveConversionTime(3, body.getMsgId());
		}
		// 保存是否有新通知
		if(pack.getCount()>0){
			ConnectSpUtils.saveIsSyncedMsg(3, true);
		}
		if(pack.hasMore()){
			MSocketApi.getInstance().sendAck(3);
		}
		Intent intent = new Intent(SocketAction.ACTION_SYNC_NOTICE_MSG_RESULT);
		intent.putExtra("data", pack);
		return intent;
	}
	
}
