/*
 * Per-command decoder. It receives a header that has already been read, reads the body from buff,
 * and returns the Intent to broadcast; HttpResponseHandler skips a null result.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Intent;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.pack.InHeader;

public interface PackageHandler {

	public Intent handle(InHeader header, ExtByteBuffer buff);
}
