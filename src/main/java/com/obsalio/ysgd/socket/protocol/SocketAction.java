/*
 * Intent action strings shared by the code that broadcasts and the code that receives; a receiver
 * must register for the exact string. HttpResponseHandler sends the connect and shutdown actions.
 * Each PackageHandler sends its own result action, with the decoded packet under the "data" extra.
 */
package com.obsalio.ysgd.socket.protocol;

/**
 * 进行广播的action
 *
 */
public class SocketAction {

	//与socket服务器断开连接后发送的广播
	public static final String ACTION_CONNECT_SHUTDOWN = "udb_connect_shutdown";
	public static final String ACTION_NEED_LOGIN = "udb_needlogin";
	public static final String ACTION_NEED_LOGOUT = "udb_needlogout";
	//连接到socket服务器后发送的广播
	public static final String ACTION_CONNECT_RESULT = "udb_connect_result";
	//发送的数据包被服务器处理后，服务器返回的响应数据包的广播
	public static final String ACTION_LOGIN_RESULT = "udb_login_result";
	/**
	 * Each result action is paired with one handler; for example, ACTION_SYNCMSG_RESULT with
	 * SyncMsgPackHandler, and ACTION_SYNC_NOTICE_MSG_RESULT with SyncNoticeMsgPackHandler.
	 */
	public static final String ACTION_SENDMSG_RESULT = "udb_sendmsg_result";
	public static final String ACTION_SYNCNOTIFY_RESULT = "udb_syncnotify_result";
	public static final String ACTION_SYNCMSG_RESULT = "udb_syncmsg_result";
	public static final String ACTION_SYNC_NOTICE_MSG_RESULT = "udb_sync_notice_msg_result";
	public static final String ACTION_SENDMSG_STATUS_RESULT = "udb_sendmsgstatus_result";
	public static final String ACTION_SENDSTATUS_RESP_RESULT = "udb_sendstatusresp_result";
	public static final String ACTION_SYNCREADSTATUS_RESULT = "udb_syncreadstatus_result";
	public static final String ACTION_ACTIVE_RESULT = "udb_active_result";
	public static final String ACTION_CLOSECONNECT_RESULT = "udb_closeconnect_result";
	// 重新登陆
	public static final String ACTION_RELOGIN = "udb_relogin";
}
