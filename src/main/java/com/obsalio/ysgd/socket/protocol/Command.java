/*
 * Constants for packet types and for the response command codes that the server puts in InHeader.
 * HttpResponseHandler keys its handler table on some of these codes.
 */
package com.obsalio.ysgd.socket.protocol;

/**
 * 服务器返回的数据包的类型和代码
 *
 */
public interface Command {

	public static final int LOGIN_TYPE = 0x01;
	public static final int LOGIN_ACTION = 0x01;
	/**
	 * Only LOGIN_CODE, ACTIVE_CODE, SEND_MSG_CODE, SYNC_NOTIFY_CODE, SYNC_MSG_CODE,
	 * SYNC_NOTICE_MSG_CODE and CLOSE_CONNECT_CODE are registered in HttpResponseHandler. A header
	 * carrying any other command produces no broadcast.
	 */
	public static final int LOGIN_CODE = 90001;
	public static final int ACTIVE_TYPE = 0x02;
	public static final int ACTIVE_CODE = 90002;
	public static final int SEND_MSG_TYPE = 0x03;
	public static final int SEND_MSG_CODE = 90003;
	public static final int SYNC_NOTIFY_CODE = 90004;
	public static final int SYNC_NOTIFY_TYPE = 0x04;
	public static final int CODE_900017 = 900017;
	public static final int SYNC_MSG_TYPE = 0x05;
	public static final int SYNC_MSG_CODE = 90005;
	public static final int SYNC_NOTICE_MSG_CODE = 90018;
	public static final int TYPE_6 = 0x06; // 状态回报响应
	public static final int CODE_6 = 90006;
	public static final int TYPE_7 = 0x07; // 同步读命令
	public static final int CODE_7 = 90007;
	public static final int CLOSE_CONNECT_CODE = 90008;
	public static final int CODE_9 = 90009;
	public static final int CLOSE_CONNECT_TYPE = 0x08;
	public static final int CODE_10 = 900010;
	public static final int TYPE_9 = 0x09;
}
