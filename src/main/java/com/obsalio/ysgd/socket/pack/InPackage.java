/*
 * Contract for inbound packets that fill their own fields from an ExtByteBuffer; being
 * Serializable lets them travel as an Intent extra.
 */
package com.obsalio.ysgd.socket.pack;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;

import java.io.Serializable;

/**
 * 分情况解析传入的socket包报文
 * 
 */
public interface InPackage extends Serializable{

	public void readFrom(ExtByteBuffer buff);
}
