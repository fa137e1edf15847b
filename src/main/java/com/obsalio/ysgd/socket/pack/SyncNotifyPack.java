/*
 * Holds the one int of a server sync notification.
 */
package com.obsalio.ysgd.socket.pack;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;

/**
 * 服务器的同步通知（90004）：notifyType 为 5 时客户端回 PING，否则按该会话类型请求同步
 */
public class SyncNotifyPack implements InPackage {

	private static final long serialVersionUID = 1L;
	private int notifyType;

	public int getNotifyType() {
		return notifyType;
	}

	@Override
	public void readFrom(ExtByteBuffer buff) {
		// It reads four bytes from the buffer's current position.
		this.notifyType = buff.getInt();
	}
}
