/*
 * Holds the header that precedes every server packet body: readFrom pulls the command int and then
 * the body-length int, in that order, leaving the buffer at the start of the body.
 */
package com.obsalio.ysgd.socket.pack;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;

/**
 * 服务器输出报文的包头，包括两个字段：命令字、报文体的长度
 * 
 */
public class InHeader {

	private int command; // 命令字
	private int length; // 报文体的长度
	
	
	public int getCommand() {
		return command;
	}
	public void setCommand(int command) {
		this.command = command;
	}
	
	public void readFrom(ExtByteBuffer buff) {
		this.command = buff.getInt();
		this.length = buff.getInt();
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
}
