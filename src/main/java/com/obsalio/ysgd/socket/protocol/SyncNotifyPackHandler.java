/*
 * Decodes a sync-notify packet from the buffer into a SyncNotifyPack and returns it in an Intent
 * with action udb_syncnotify_result, stored under the extra key data.
 */
package com.obsalio.ysgd.socket.protocol;

import android.content.Intent;

import com.obsalio.ysgd.socket.core.ExtByteBuffer;
import com.obsalio.ysgd.socket.pack.InHeader;
import com.obsalio.ysgd.socket.pack.SyncNotifyPack;

public class SyncNotifyPackHandler implements PackageHandler {

    @Override
    public Intent handle(InHeader header, ExtByteBuffer buffer) {
        SyncNotifyPack pack = new SyncNotifyPack();
        pack.readFrom(buffer);
        Intent i = new Intent("udb_syncnotify_result");
        i.putExtra("data", pack);
        return i;
    }
}
