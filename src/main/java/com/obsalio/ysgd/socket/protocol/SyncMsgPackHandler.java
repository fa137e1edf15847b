/*
 * Decodes a message sync batch and saves each message through Dbmanger. When any messages arrived,
 * it flags that conversation type as having new messages. When the server reports more batches, it
 * sends an ack for the same type. It returns the pack under "data" in a sync-result Intent.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Intent;

import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.core.MSocketApi;
import com.obsalio.ysgd.socket.pack.InHeader;

import java.util.List;

public class SyncMsgPackHandler implements PackageHandler {

	@Override
	public Intent handle(InHeader header, ExtByteBuffer buff) {
		SyncMsgPack pack = new SyncMsgPack();
		pack.readFrom(buff);
		List<SyncMsgBean> list = pack.getMessages();
		// Loops up to getCount rather than the list size; after readFrom the two match, because
		// exactly one bean is added per counted entry.
		for(int i=0; i<pack.getCount(); i++){
			Dbmanger.getInstance().saveMessage(list.get(i));
		}
		//保存是否有新消息
		if(pack.getCount()>0){
			ConnectSpUtils.saveIsSyncedMsg(pack.getConversationType(), true);//设置有新消息
		}
		if (pack.hasMore()){
			// 发送更多同步ack
			MSocketApi.getInstance().sendAck(pack.getConversationType());
		}
		Intent intent = new Intent(SocketAction.ACTION_SYNCMSG_RESULT);
		intent.putExtra("data", pack);
		return intent;
	}

}
