/*
 * Netty upstream handler that turns each HTTP response from the socket server into an app
 * broadcast. messageReceived reads an InHeader from the response body, looks up a PackageHandler
 * by the header's command, and lets that handler decode the rest into an Intent. The Intent is
 * then broadcast through the stored Context. Connection lifecycle events clear the connecting flag
 * on the MSocketApi singleton and broadcast connect or shutdown actions. The handler table is
 * static, so every instance shares it.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.socket.core.ActiveHandler;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.core.MSocketApi;
import com.obsalio.ysgd.socket.pack.InHeader;
import com.obsalio.ysgd.socket.pack.LoginPack;

import java.io.IOException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.PrematureChannelClosureException;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.TooLongFrameException;
import org.jboss.netty.handler.codec.http.HttpResponse;

public class HttpResponseHandler extends SimpleChannelUpstreamHandler {

	private Context context;
	/**
	 * Static table from command code to handler, filled once when the class loads, with
	 * SparseArray keyed on the int command.
	 */
	private static SparseArray<PackageHandler> handlers = new SparseArray<PackageHandler>();

	static {

		// 注册返回的数据包的类型和处理方式
		handlers.put(Command.LOGIN_CODE, new LoginPackHandler());
		handlers.put(Command.LOGIN_CODE, new LoginPackHandler());
		handlers.put(Command.ACTIVE_CODE, new ActiveHandler());
		handlers.put(Command.SEND_MSG_CODE, new SendMsgPackHandler());
		handlers.put(Command.SYNC_NOTIFY_CODE, new SyncNotifyPackHandler());
		handlers.put(Command.SYNC_MSG_CODE, new SyncMsgPackHandler());
		handlers.put(Command.SYNC_NOTICE_MSG_CODE, new SyncNoticeMsgPackHandler());
		handlers.put(Command.CLOSE_CONNECT_CODE, new CloseConnectPackHandler());
	}

	/**
	 * Every broadcast goes through this Context; messageReceived skips broadcasting when it is
	 * null.
	 */
	public HttpResponseHandler(Context context) {
		this.context = context;
	}

	/**
	 * Clears the connecting flag and sends a shutdown broadcast before passing the event on to the
	 * superclass.
	 */
	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws IOException, ClassNotFoundException, InterruptedException,
			PrematureChannelClosureException, CorruptedFrameException,
			TooLongFrameException, Exception {
		MLog.log("机器人失去连接 代码（channelClosed）");
		MSocketApi.getInstance().setConnecting(false);
		context.sendBroadcast(new Intent(SocketAction.ACTION_CONNECT_SHUTDOWN));
		super.channelClosed(ctx, e);
	}

	/**
	 * Connecting ends the connection attempt, so the connecting flag is cleared and a
	 * connect-result broadcast goes out before the event is passed on.
	 */
	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		MSocketApi.getInstance().setConnecting(false);
		context.sendBroadcast(new Intent(SocketAction.ACTION_CONNECT_RESULT));
		super.channelConnected(ctx, e);
	}

	/**
	 * Unlike channelClosed, a disconnect also calls MSocketApi.disconnect before the shutdown
	 * broadcast.
	 */
	@Override
	public void channelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws IOException, ClassNotFoundException,
			CorruptedFrameException, TooLongFrameException, Exception {
		MLog.log("机器人失去连接 代码（channelDisconnected）");
		MSocketApi.getInstance().setConnecting(false);
		MSocketApi.getInstance().disconnect();
		context.sendBroadcast(new Intent(SocketAction.ACTION_CONNECT_SHUTDOWN));
		super.channelDisconnected(ctx, e);
	}

	/**
	 * Any pipeline exception prints its cause and closes the channel, and the event is not passed
	 * further upstream. Closing the channel leads Netty to fire channelClosed, which sends the
	 * shutdown broadcast.
	 */
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		e.getCause().printStackTrace();
		e.getChannel().close();
		MSocketApi.getInstance().setConnecting(false);
	}

	/*
	 * 在收到服务器传来的socket数据包时，调用此方法 解析服务器传来的数据包，发送广播, 在UI层注册广播，进行相应处理
	 */
    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        // The cast requires the pipeline to deliver HttpResponse messages; any other message type
        // throws here, outside the try block.
        HttpResponse response = (HttpResponse) e.getMessage();
        ChannelBuffer content = response.getContent();
		// An empty body is ignored and sends no broadcast.
		if (content.readable()) {
			response.getContent().readableBytes();
			try {
				// The header must be read first. It consumes the command and length ints and
				// leaves buff positioned at the body that the chosen handler reads.
				ExtByteBuffer buff = new ExtByteBuffer(content.toByteBuffer());
				InHeader header = new InHeader();
				header.readFrom(buff);
				// 根据指令类型，调用相应的socket数据包处理器，解析出结果，并保存在Intent对象中
				PackageHandler handler = handlers.get(header.getCommand());
				// Commands with no registered handler are dropped. For each recognised packet, the
				// session id is set to the current time in milliseconds before the handler runs.
				if (handler != null) {
					MSocketApi.getInstance().setSessionId(System.currentTimeMillis());
					Intent intent = handler.handle(header, buff);
					// 发送广播给主程序，从而在UI层接收解析后的数据
					if (context != null && intent != null) {
						// For a login result whose flag is 1, the decoded account is stored as the
						// socket session id before the broadcast goes out, so receivers can
						// already read it.
						if (header.getCommand() == Command.LOGIN_CODE) {
							LoginPack pack = (LoginPack) intent.getSerializableExtra("data");
							if(pack!=null && pack.getLoginFlag()==1){
								// 保存sessionId
								LoginUserUtils.saveSocketSessionId(pack.getAccount());
							}
						}
						context.sendBroadcast(intent);
					}
				}
			} catch (Exception e1) {
				// Any failure while decoding or handling is only printed, and that packet produces
				// no broadcast.
				e1.printStackTrace();
			}
		}
	}
}
