/*
 * Welcome screen shown after registration: it greets the user by nickname, then after 1.5 seconds
 * opens MainActivity and closes itself. A background thread sleeps and posts an empty message, and
 * the handler on the main thread does the navigation unless the screen has been destroyed by then.
 */
package com.obsalio.ysgd.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;

public class RegisterSuccessActivity extends MActivity {
    @BindView(R.id.tvContent)
    TextView tvContent;
    /**
     * Set in onDestroy and read by the handler, both on the main thread, so no synchronisation is
     * needed.
     */
    private boolean destroyed;
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The thread can post after onDestroy has removed the queued messages; this flag drops
            // that late message.
            if (destroyed) {
                return false;
            }
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TOP removes any screens above an existing MainActivity, so the registration
            // screens do not stay behind it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            finish();
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        ButterKnife.bind(this);
        // For a nickname "Li" the text reads "欢迎你，德友 Li".
        tvContent.setText(String.format("欢迎你，德友 %s", this.getLoginUser2().getNickname()));
        Thread thread = new Thread(new MovingToMainThread());
        thread.start();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Removes a message that has already been queued but not yet handled.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class MovingToMainThread implements Runnable {
        @Override
        public void run() {
            try {
                // The sleep runs off the main thread so the UI keeps drawing; an interrupt skips
                // the message and no navigation happens.
                Thread.sleep(1500);
                mainHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
