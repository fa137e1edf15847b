package com.obsalio.ysgd.honor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import stubserver.HonorCmds;

/** Helpers of the honor tests: the honor stand-in's state and finding views as a user sees them. */
abstract class HonorTest extends AppTest {
    static HonorCmds honors() {
        return backend().honors;
    }

    /** An image the OSS stand-in serves under key. */
    static String image(String key) {
        backend().oss.objects.put(key, new byte[]{1, 2, 3});
        return key;
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** The list row holding v. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The H5 page calling window.messageHandlers.method(args) in the web view. */
    static void callJs(WebView wv, String method, Object... args) throws Exception {
        Object js = shadowOf(wv).getJavascriptInterface("messageHandlers");
        for (Method m : js.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(js, args);
            }
        }
    }

    /** The TextView under v showing text. */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of item index (after the list's headers) of an LRecyclerView, once laid out. */
    static View item(RecyclerView rv, int index) {
        LRecyclerViewAdapter a = (LRecyclerViewAdapter) rv.getAdapter();
        int p = 0;
        while (a.isRefreshHeader(p) || a.isHeader(p)) p++;
        int pos = p + index;
        rv.scrollToPosition(pos);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Rows of an LRecyclerView's list (without its headers and footer). */
    static int count(RecyclerView rv) {
        return ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The list view of page pos of a pager of android.app.Fragments. */
    static View page(Activity a, int pagerId, int pos) {
        return a.getFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + pos).getView();
    }
}
