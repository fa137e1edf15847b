/*
 * Handles an incoming activation packet by ignoring its header and body and returning a fixed
 * udb_active_result intent.
 */
package com.obsalio.ysgd.socket.core;

import android.content.Intent;

import com.obsalio.ysgd.socket.pack.InHeader;
import com.obsalio.ysgd.socket.protocol.PackageHandler;

/**
 * 客户端激活包
 */
public class ActiveHandler implements PackageHandler
{

    @Override
    public Intent handle(InHeader head,ExtByteBuffer in)
    {
        return new Intent("udb_active_result");
    }

}
