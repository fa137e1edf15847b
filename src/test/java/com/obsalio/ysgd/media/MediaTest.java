package com.obsalio.ysgd.media;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.main.MainActivity;

import org.robolectric.Robolectric;

/** Media job tests: Main's tab pages and list rows as a user finds them. */
abstract class MediaTest extends AppTest {
    static MainActivity main;

    /** The list of Main's home tab page (1 news, 2 PDFs, 3 videos), after selecting that tab. */
    static RecyclerView page(int index) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        android.app.Fragment page = ((android.support.v13.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        idleUntil(() -> page.getView() != null);
        return (RecyclerView) page.getView().findViewById(R.id.rl_list);
    }

    /** The row of list that shows text (waiting for it, scrolling to the end). */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return (found[0] = list.getChildAt(i)) != null;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
        return found[0];
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
