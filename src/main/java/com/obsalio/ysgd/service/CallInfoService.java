/*
 * Reads only outgoing calls from the system call log through the context's content resolver and
 * turns each row into a CallInfo of number, date and type.
 */
package com.obsalio.ysgd.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.obsalio.ysgd.bean.CallInfo;

import java.util.ArrayList;
import java.util.List;

public class CallInfoService {
    public static List<CallInfo> getOutgoingCalls(Context context) {
        List<CallInfo> callInfos = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Uri uri = CallLog.Calls.CONTENT_URI;

        // This column order fixes the cursor indexes 0, 1 and 2 read in the loop below.
        String[] projection = new String[]{
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.TYPE,
        };
        if (cr != null) {
            // The TYPE=? selection with the outgoing constant filters rows inside the provider; a
            // null sort order leaves ordering to the provider.
            Cursor cs = cr.query(uri, projection, CallLog.Calls.TYPE + "=?", new String[]{String.valueOf(CallLog.Calls.OUTGOING_TYPE)}, null);
            // A null resolver or cursor gives an empty list instead of an error.
            if (cs != null) {
                while (cs.moveToNext()) {
                    String number = cs.getString(0);
                    // DATE holds milliseconds since the epoch.
                    long date = cs.getLong(1);
                    int type = cs.getInt(2);
                    callInfos.add(new CallInfo(number, date, type));
                }
                cs.close();
            }
        }
        return callInfos;
    }
}
