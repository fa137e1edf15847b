package com.obsalio.ysgd.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Helpers of the other-version tests: screens, texts on them, picked images. */
abstract class Ui extends AppTest {
    /** The activity the given one started next, built with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(from)).setup().get();
    }

    /** A plain screen hosting fragment f. */
    static MActivity host(Fragment f) {
        MActivity a = Robolectric.buildActivity(MActivity.class).setup().get();
        a.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** The first view under v that shows just text (waiting for it). */
    static View shown(View v, String text) {
        View[] found = new View[1];
        idleUntil(() -> (found[0] = find(v, text)) != null);
        return found[0];
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        View f = null;
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) f = find(((ViewGroup) v).getChildAt(i), text);
        return f;
    }

    /** Clicks the view showing text, or the one around it that takes the click. */
    static void click(View v, String text) {
        View c = shown(v, text);
        while (!c.hasOnClickListeners()) c = (View) c.getParent();
        c.performClick();
    }

    /** Answers the picker a started (request 188) with one new image. */
    static void pick(Activity a) throws Exception {
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().putExtra("extra_result_media", list));
    }
}
