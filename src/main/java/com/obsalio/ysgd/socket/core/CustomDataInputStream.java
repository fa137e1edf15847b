/*
 * Adds a line reader to DataInputStream that collects raw bytes up to a newline and decodes them
 * as UTF-8.
 */
package com.obsalio.ysgd.socket.core;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomDataInputStream extends DataInputStream {

	public CustomDataInputStream(InputStream in) {
		super(in);
	}

	/**
	 * 读取一行UTF-8文本,忽略'\r',空行返回null
	 */
	public String readUtf8Line() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while (true) {
			int c = read();
			// End of stream before a newline throws, even when part of a line was read.
			if (c < 0)
				throw new IOException("Data truncated");
			if (c == '\n')
				break;
			if (c == '\r')
				continue;
			baos.write(c);
		}
		if (baos.size() == 0)
			return null;
		return new String(baos.toByteArray(),"UTF-8");
	}
}
