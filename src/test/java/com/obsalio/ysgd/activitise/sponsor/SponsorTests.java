package com.obsalio.ysgd.activitise.sponsor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.common.utils.MD5;

import stubserver.Backend;

/** Helpers of the sponsor-side tests: signed-in users and list rows. */
abstract class SponsorTests extends AppTest {

    /** The account of phone (created if new), with the enterprise certification state given, signed in. */
    static Backend.User user(String phone, int entCerState) {
        Backend.User u = backend().userByAccount(phone);
        if (u == null) u = backend().newUser(phone, MD5.encode("pw1234"));
        u.info.put("entCerState", entCerState);
        return signIn(phone, "pw1234");
    }

    /** A user that is not signed in. */
    static Backend.User other(String phone) {
        Backend.User u = backend().userByAccount(phone);
        return u != null ? u : backend().newUser(phone, MD5.encode("pw1234"));
    }

    /** The list's row (laid out) that shows text, or null. */
    static View rowOrNull(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** The list's row that shows text, waiting for it. */
    static View row(RecyclerView list, String text) {
        idleUntil(() -> rowOrNull(list, text) != null);
        return rowOrNull(list, text);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
