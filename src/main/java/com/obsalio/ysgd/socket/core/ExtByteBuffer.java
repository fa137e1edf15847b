/*
 * Wraps a heap ByteBuffer so that packets can be built with typed writes that grow the storage on
 * demand, then read back with matching typed reads. Strings and byte arrays are written as a
 * 4-byte big-endian length followed by the bytes, and getString, readByteArray and readBlock read
 * that same layout. The limit field marks the end of the last write and sizes both toByteArray and
 * the Content-Length that MSocketApi sends.
 */
package com.obsalio.ysgd.socket.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 扩展ByteBuffer类的各种读写操作,到ByteBuffer的缓冲区容量不够时自动分配更大的空间
 */
public class ExtByteBuffer {

	private ByteBuffer buffer;
	/**
	 * Set from the capacity when existing data is wrapped, so a wrapped array reports its full
	 * length.
	 */
	private int limit = 0;

	public ExtByteBuffer(int capacity) {
		buffer = ByteBuffer.allocate(capacity);
	}
	public ExtByteBuffer(ByteBuffer buffer) {
		this.buffer = buffer.duplicate();
		limit = buffer.capacity();
	}
	public static void main(String[] args) {
		
	}

	public static ExtByteBuffer wrap(byte[] data) {
		return new ExtByteBuffer(ByteBuffer.wrap(data));
	}

	/**
	 * 保证缓冲区数据空间能够放下size大小的数据
	 */
	private void ensureCapacity(int size) {
		int pos = buffer.position();
		int cap = buffer.capacity();
		limit = pos + size;
		if (limit > cap) {
			// Capacity doubles until the write fits: with capacity 1024, position 1020 and a
			// 12-byte write, limit becomes 1032 and cap becomes 2048.
			do {
				cap = cap * 2;
			} while (limit > cap);
			byte[] newBuffer = buffer.array();
			buffer = ByteBuffer.allocate(cap);
			// The old bytes are copied in from index 0 and the position is restored, so the next
			// write lands right after the existing data.
			buffer.put(newBuffer);
			((Buffer) buffer).position(pos);
		}
	}

	public byte getByte(int index) {
		return buffer.get(index);
	}

	public int getLimit() {
		return limit;
	}

	// ///////////// 写操作 //////////
	public void putByte(byte b) {
		ensureCapacity(1);
		buffer.put(b);
	}

	public void putDouble(double d) {
		ensureCapacity(8);
		buffer.putDouble(d);
	}

	public void putLong(long l) {
		ensureCapacity(8);
		buffer.putLong(l);
	}

	public void putString(String str) {
		// Encodes with the platform default charset, which is the same charset getString decodes
		// with.
		byte[] data = str.getBytes();
		int size = data.length;
		ensureCapacity(4 + size);
		buffer.putInt(size);
		buffer.put(data);
	}

	/**
	 * 把一个字节数组写入到缓冲区
	 */
	public void putByteArray(byte[] data) {
		int size = data.length;
		ensureCapacity(4 + size);
		buffer.putInt(size);
		buffer.put(data);
	}

	// ////////////// 读操作 ////////////////

	public byte getByte() {
		return buffer.get();
	}

	public void setPosition(int newPosition) {
		((Buffer) buffer).position(newPosition);
	}

	/**
	 * 把一个字节数组写入到缓冲区,不存储该字节数组的长度
	 */
	public void putRaw(byte[] data) {
		ensureCapacity(data.length);
		buffer.put(data);
	}

	public int getPosition() {
		return buffer.position();
	}

	public void putInt(int i) {
		ensureCapacity(4);
		buffer.putInt(i);
	}

	public byte[] readByteArray() {
		int size = buffer.getInt();
		byte[] data = new byte[size];
		buffer.get(data);
		return data;
	}

	public byte[] readBlock() {
		int size = getInt();
		byte[] data = new byte[size];
		buffer.get(data);
		return data;
	}

	public int getInt() {
		return buffer.getInt();
	}
	public double getDouble() {
		return buffer.getDouble();
	}

	public long getLong() {
		return buffer.getLong();
	}

	public String getString() {
		int size = getInt();
		byte[] data = new byte[size];
		buffer.get(data);
		return new String(data);
	}

	public void rewind2() {
		((Buffer) buffer).rewind();
	}

	public void flip2() {
		((Buffer) buffer).flip();
	}

	public byte[] toByteArray() {
		byte[] data = new byte[limit];
		((Buffer) buffer).position(0);
		buffer.get(data, 0, limit);
		return data;
	}
	/**
	 * flip sets the buffer's limit to the current position and its position to 0, so the returned
	 * buffer spans exactly the bytes written.
	 */
	public ByteBuffer toByteBuffer() {
		((Buffer) buffer).flip();
		return buffer;
	}

	/**
	 * Overwrites the first 4 bytes with the current position, which is the total length including
	 * those 4 bytes, then moves back to the end.
	 */
	public void writeSizeHeader() {
		int len = buffer.position();
		((Buffer) buffer).position(0);
		buffer.putInt(len);
		((Buffer) buffer).position(len);
	}

}
