/*
 * A watchdog thread for hiding the control bar. It polls a shared timestamp, and reset may be
 * called from any thread. Each reset allows at most one message 0 to the handler.
 */
package com.obsalio.ysgd.module.video;

import android.os.Handler;

/**
 * 控制栏自动隐藏计时：seconds 秒内没有 reset() 就给 handler 发一条消息，interrupt() 结束计时
 */
public class CountTimeThread extends Thread {

    private final long maxTime;
    private final Handler handler;
    /**
     * The countdown runs from construction, not from start, until the first reset.
     */
    private volatile long lastReset = System.currentTimeMillis();
    private volatile boolean sent;

    public CountTimeThread(int seconds, Handler handler) {
        this.maxTime = seconds * 1000L;
        this.handler = handler;
    }

    /**
     * 重新开始计时
     */
    public void reset() {
        lastReset = System.currentTimeMillis();
        sent = false;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                // Polling every 200 ms means the message can arrive up to about 200 ms after the
                // timeout.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt that lands during sleep clears the flag, so the loop is left here
                // instead.
                return;
            }
            if (!sent && System.currentTimeMillis() - lastReset >= maxTime) {
                sent = true;
                handler.sendEmptyMessage(0);
            }
        }
    }
}
