/*
 * Runs the messaging client as a process-wide singleton. init builds a Netty client bootstrap, and
 * connect opens a channel on a background thread. Each outgoing request is encoded into an
 * ExtByteBuffer packet and added to one shared queue. A single send thread takes packets from that
 * queue and posts each one as an HTTP POST body over the current channel, recording the send time
 * for the heartbeat check. init must run before connect, login or sendMessage, which use the
 * bootstrap and context that it sets.
 */
package com.obsalio.ysgd.socket.core;

import android.content.Context;
import android.content.Intent;

import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.ConnectSpUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.database.Dbmanger;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.http.DefaultHttpRequest;
import org.jboss.netty.handler.codec.http.HttpMethod;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpVersion;

public class MSocketApi {
	public static final boolean DEBUG = false;
	public static final int FLAG_ZERO = 0;
	public static final int FLAG_ONE = 1;
	/**
	 * BASE_URL is built once when the class loads, so later changes to HOST or PORT do not change
	 * the POST target.
	 */
	public static String HOST = System.getProperty("ysgd.im.host", "messaging.example");
	public static int PORT = Integer.getInteger("ysgd.im.port", 9080);
	public static String BASE_URL = "http://" + HOST + ":" + PORT;
	private static MSocketApi instance;
	private Context context;
	public static final int HEARTBEAT_TIMEOUT_MS = 600000;//10分钟

	private static final int HEARTBEAT_INTERVAL_MS = 300000;//5分钟
	/**
	 * Written by the send thread after each packet, and compared against by sendHeartbeat.
	 */
	private long lastSendTime;

	private ChannelFuture connectFuture;
	private ClientBootstrap bootstrap;
	private boolean loggedIn;

	/**
	 * Declared volatile because the send thread sets it while sendMessage and startSendThread read
	 * it from other threads.
	 */
	private volatile boolean sending;
	// 机器人是否正在连接
	private boolean connecting;

	private LinkedBlockingQueue<ExtByteBuffer> sendQueue = new LinkedBlockingQueue<ExtByteBuffer>();

	//时间相关
	private AtomicInteger connectingCount = new AtomicInteger();
	/**
	 * Together with connectingCount, these track consecutive isConnected2 calls that find
	 * connecting set.
	 */
	private long firstConnectTime;
	private long lastCheckTime;

	/**
	 * The constructor does nothing, so the instance returned here is not usable until init has
	 * been called.
	 */
	public static MSocketApi getInstance() {
		if (instance == null) {
			instance = new MSocketApi();
		}
		return instance;
	}

	private MSocketApi() {
	}


	public static byte[] readFileBytes(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		byte[] b = new byte[1024];
		int len;
		while ((len = fis.read(b)) != -1) {
			bos.write(b, 0, len);
		}
		byte[] bytes
		= bos.toByteArray();
		fis.close();
		bos.close();

		return bytes;
	}

	/**
	 * Every packet starts with the type code, version 1 and the session id string. With a session
	 * id that encodes to 10 bytes, this header takes 4+4+4+10 = 22 bytes.
	 */
	private ExtByteBuffer newPacket(int type) {
		ExtByteBuffer data = new ExtByteBuffer(1024);
		data.putInt(type);
		data.putInt(1);// 版本号
		data.putString(LoginUserUtils.getSocketSessionId());
		return data;
	}

	public void sendAck(int conversationType)
	{
		long time=0;
		// The time field is 0 unless this conversation type has been synced before, in which case
		// the stored conversation time is sent.
		if(ConnectSpUtils.isSyncedMsg(conversationType))
		  time=ConnectSpUtils.getConversionTime(conversationType);
		ExtByteBuffer data = newPacket(5);//请求包
		data.putLong(time);
		data.putInt(conversationType);//会话类型
		sendQueue.add(data);
	}

	/**
	 * This field is only stored and returned; packets take their session id from LoginUserUtils.
	 */
	private long sessionId;
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

// 初始化连接
	public void init(Context context) {
		// Uses two cached thread pools, one for Netty's boss threads and one for its worker
		// threads, and installs the pipeline factory that each new channel uses.
		this.context = context;
		this.bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
				Executors.newCachedThreadPool(),
				Executors.newCachedThreadPool()));
		this.bootstrap.setPipelineFactory(new HttpClientPipelineFactory(context));
	}

	// 发送聊天消息
	public void sendMessage(SyncMsgBean message) {
		try {
			// 包装聊天消息
			ExtByteBuffer data = newPacket(3);//请求包
			// Body after the header: the time, the conversation type, the sender and receiver ids,
			// then the message type.
			data.putLong(message.getCurrMillis());
			data.putInt(message.getConversineType());//会话类型
			data.putString(message.getSenderId());
			data.putString(message.getReceiverId());
			data.putInt(message.getMsgType());

			// Only message types 1 to 3 add content. A voice message adds its length-prefixed
			// sound bytes followed by an int length.
			switch (message.getMsgType())
			{
				case 1:
					data.putString(message.getText());
					break;
				case 2:
					data.putString(message.getNetWorkPic());
					break;
				case 3:
					data.putByteArray(message.getSoundData());
					data.putInt(message.getLength());
					break;
			}

			// 保存到数据库
			Dbmanger.getInstance().saveMessage(message);
			// 放入发送队列
			if (sending && isLoggedIn()) {
				// The packet is queued only while the send thread runs and login is confirmed. The
				// message has already been saved to the database in both cases.
				sendQueue.add(data);
			} else {
				// When the packet cannot be queued, clearMessages is called if a login user
				// exists, and udb_sendmsg_result is broadcast.
				if(MyApplication.getInstance().getLoginUser()!=null)
					Dbmanger.getInstance().clearMessages();
				context.sendBroadcast(new Intent("udb_sendmsg_result"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void log(String msg)
	{
	}

	/**
	 * Queues a bodiless type-2 packet only if the caller passes true, login is confirmed and more
	 * than five minutes have passed since the last send. A gap of 300001 ms qualifies; exactly
	 * 300000 ms does not.
	 */
	public void sendHeartbeat(boolean back2AppFromHeart) {
		long now = System.currentTimeMillis();
		//上次发包的时间超过5分钟，就需要重新发一个包
		if (now - lastSendTime > HEARTBEAT_INTERVAL_MS && back2AppFromHeart && isLoggedIn()) {
			ExtByteBuffer data = newPacket(2);// 心跳暂时没有body
			sendQueue.add(data);
		}
	}

	// 建立连接
	public void connect() {
		// disconnect clears connecting and drops the current future before connecting is set again
		// for the new attempt.
		disconnect();
		setConnecting(true);
		// Netty's connect returns a future at once, so connectFuture is assigned before the
		// connection has completed.
		new Thread(new Runnable()
		{
			@Override
			public void run() {
				try
				{
					// 旧的future的Channel仍然打开时先关闭
					if(connectFuture!=null&&connectFuture.getChannel()!=null&&connectFuture.getChannel().isOpen())
					{
						log("MSocketApi-----\u5386\u53f2future\u8fd8\u53ef\u7528----\u5148\u5173\u95ed----");
						connectFuture.getChannel().close();
					}
					log(String.format("\u673a\u5668\u4eba\u8fde\u63a5\u7684\u7aef\u53e3%s\uff0c\u548c\u7aef\u53e3\u53f7%s", HOST,PORT));
					connectFuture=bootstrap.connect(new InetSocketAddress(HOST, PORT));
				}
				catch (Exception e)
				{
					// Within this class, connecting is cleared only here and in disconnect.
					setConnecting(false);
					log("\u673a\u5668\u4eba\u8fde\u63a5\u5931\u8d25");
					e.printStackTrace();
				}
			}
		}).start();
	}

	public boolean isConnecting2() {
		log("----isConnecting()  isConnecting == "+connecting);
		return connecting;
	}
	public void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}

	/**
	 * The synchronized check on sending lets at most one send thread start, even when several
	 * callers race.
	 */
	public synchronized void startSendThread() {
		if (!sending) {
			sending = true;
			new Thread(new SendDataThread()).start();
		}
	}
	class SendDataThread implements Runnable {
		@Override
		public void run() {
			try {
				// Loops until an exception occurs; take blocks while the queue is empty.
				while (true) {
					sending = true;
					ExtByteBuffer data = sendQueue.take();// 如果队列为空就等待，直到加入一个元素
					// The field is read once so that a concurrent connect or disconnect cannot
					// swap the future in the middle of a send.
					ChannelFuture future = connectFuture;
					// A packet taken while no future exists is dropped and not sent.
					if (data != null && future != null) {
						// Each packet is POSTed to the BASE_URL root with keep-alive, and
						// Content-Length is set to the packet's limit.
						HttpRequest request = new DefaultHttpRequest(
								HttpVersion.HTTP_1_1, HttpMethod.POST, new URI(
										BASE_URL).toASCIIString());
						request.setHeader("Host", HOST);
						request.setHeader("Connection", "keep-alive");
						request.setHeader("Content-Length", data.getLimit());
						// toByteBuffer flips the packet's buffer, so the copied content runs from
						// offset 0 to the end of the last write.
						request.setContent(ChannelBuffers.copiedBuffer(data
								.toByteBuffer()));
						future.getChannel().write(request);
						lastSendTime = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				log("\u673a\u5668\u4eba\u53d1\u73b0\u60a8\u7684\u53d1\u9001\u7ebf\u7a0b\u53d1\u751f\u5f02\u5e38");
				// Any failure, including an interrupt, ends the thread. Clearing sending lets
				// startSendThread start a new one, and the broadcast reports the shutdown.
				sending = false;
				context.sendBroadcast(new Intent("udb_connect_shutdown"));
				e.printStackTrace();
			}
		}
	}
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	// 是否已经连接上机器人
	public boolean isConnected2() {

		// While connecting is set, this returns true until at least three calls have been made and
		// 50 seconds separate the first and latest of them; it then resets the counters and
		// returns false. For example, calls at 0 s, 20 s and 55 s return true, true and false.
		boolean connectstatue=false;
		//连接正在进行，
		if (connecting)
		{
			log("----\u8fde\u63a5\u72b6\u6001----- true -");
			//连续三次进入连接判断的首次时间
			if(connectingCount.incrementAndGet()==1)
			{
				log("-------\u9996\u6b21\u8fde\u63a5------");
				firstConnectTime = System.currentTimeMillis();
			}

			log("-------\u7b2c"+connectingCount.get()+"\u6b21\u8fdb\u5165isConnecting\u8bb0\u5f55\u65f6\u95f4---");
			lastCheckTime = System.currentTimeMillis();

			System.out.println("-----Math.abs(afterCheckTime - beforeCheckTime)--" + Math.abs(lastCheckTime - firstConnectTime));
			//连续三次进入且间隔达到50秒
			if(connectingCount.get()>=3
					&&(Math.abs(lastCheckTime - firstConnectTime)>=50 * 1000l))
			{
				log("-----------80\u79d2\u5185\u8fde\u7eed\u4e09\u6b21\u8fdb\u5165isConnecting,\u8fd4\u56defalse------");
				connectingCount.set(0);
				firstConnectTime=0;
				lastCheckTime=0;
				connectstatue=false;
			}
			else
			{
				connectstatue=true;
			}
		}
		else
		{
			// With no attempt pending, the counters reset. The result is false if there is no
			// future or no pipeline entry named "handler", and otherwise it is the channel's
			// isConnected state.
			connectingCount.set(0);
			firstConnectTime=0;
			lastCheckTime=0;
			if (connectFuture == null) {
				log("----isConnect()  future == null -");
				connectstatue=false;
			}
			else if (connectFuture.getChannel().getPipeline().get("handler") == null) {
				log("----isConnect() HttpResponseHandler == null -");
				connectstatue=false;
			}
			 else
			{
				log("----isConnect()  isConnected() - "
						+ connectFuture.getChannel().isConnected() + " - "
						+ connectFuture.getChannel().isBound() + " - "
						+ connectFuture.getChannel().isOpen() + " - "
						+ connectFuture.getChannel().isReadable() + "-"
						+ connectFuture.getChannel().isWritable());

				connectstatue=connectFuture.getChannel().isConnected();
			}
		}

		return connectstatue;
	}

	/**
	 * Packets already in sendQueue are kept when the channel closes.
	 */
	public void disconnect() {
		try {
			setConnecting(false);

			if(MyApplication.getInstance().getLoginUser()!=null && CommentSpUtils.isLogin())
			{
				Dbmanger.getInstance().clearMessages();
			}

			// 关闭当前连接
			if(connectFuture!=null)
			connectFuture.getChannel().close();
			connectFuture = null;
		}	
		catch (Exception e)
		{
				e.printStackTrace();
		}
	}

	/**
	 * Sends a type-7 packet whose body is an 8-byte zero.
	 */
	public void sendPing() {
		ExtByteBuffer data = newPacket(7);
		data.putLong(0);
		sendQueue.add(data);
	}

	// 退出登录
	public void logout() {

		try {
			// The logout flag is stored first. While an attempt is pending the client disconnects
			// instead; otherwise it queues a bodiless type-8 packet. loggedIn is not changed here.
			CommentSpUtils.saveIsLogin(false);
			if(connecting)
			{
				disconnect();
			}
			else
			{
				ExtByteBuffer data = newPacket(8);
				sendQueue.add(data);
			}

		} catch (Exception e) {
				e.printStackTrace();
		}
	}

	// 登陆
	public void login(String userid, String pwd) {
		log(String.format("\u767b\u5f55\u7684\u5e10\u53f7\u4e3a\uff1a%s", userid));
		try {
			// loggedIn is reset before queuing, so sendMessage and sendHeartbeat hold back until
			// setLoggedIn(true) is called.
			setLoggedIn(false);

			// Signs in the analytics profile with the stored login user id, not the userid
			// argument.
			MobclickAgent.onProfileSignIn(CommentSpUtils.getLoginUserId());//友盟登录统计

			String uuid = CommentSpUtils.getDeviceId2(context) ;// 设备号
			// Body: user id, password, mobile type, device id, user type and the first-login flag
			// 0.
			ExtByteBuffer data = newPacket(1);// 请求体
			data.putString(userid);
			data.putString(pwd);
			data.putInt(H5Config.mobileType);
			// 标识设备唯一号
			data.putString(uuid);
			// 登陆者身份类型
			data.putInt(LoginUserUtils.getLoginUserType());
			// 标识：0：第一次登陆
			data.putInt(FLAG_ZERO);
			sendQueue.add(data);
		} catch (Exception e) {
				e.printStackTrace();
		}

	}
	public long getSessionId() {
		return sessionId;
	}

	
}
