/*
 * Send-result packet that reads the message id, timestamp and result code first, then branches on
 * the code to decide what else the body holds.
 */
package com.obsalio.ysgd.socket.pack;

import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.config.MLog;
import com.obsalio.ysgd.socket.core.ExtByteBuffer;

public class SendMsgPack implements InPackage {

	private static final long serialVersionUID = 1L;
	private long msgId;// 消息ID
	private int resultCode;// 结果码
	private String message;
	private long timestamp;
	private long seq;
	private String extra;

	@Override
	public void readFrom(ExtByteBuffer buff) {
		this.msgId = buff.getLong();
		this.timestamp = buff.getLong();
		this.resultCode = buff.getInt();

		MLog.d(String.format("消息返回码是（%s）", resultCode));

		// With result code 1, a message string and a sequence int follow; an extra string follows
		// only when that sequence equals 2. For example, code 1 with seq 2 reads the message, seq
		// and extra, while code 1 with seq 0 stops after seq.
		if (resultCode == 1) {
			this.message = buff.getString();
			if (resultCode == 1) {
				this.seq = buff.getInt();
				if (this.seq == 2) {
					this.extra = buff.getString();
				}
			}
		} else if (resultCode == 0) {
			// Code 0 carries no further body, so the message is set to the local current date-time
			// instead. Any other code leaves message, seq and extra at their defaults.
			this.message = DateUtils.currentDateTime();
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getMsgId() {
		return msgId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getExtra() {
		return extra;
	}

	public long getSeq() {
		return seq;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}
}
