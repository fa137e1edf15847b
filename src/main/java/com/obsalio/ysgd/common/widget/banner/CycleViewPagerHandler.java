/*
 * Handler on the creating thread's looper that keeps a Context and handles no messages itself.
 */
package com.obsalio.ysgd.common.widget.banner;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

    Context context;


    public CycleViewPagerHandler(Context context){
        this.context=context;
    }
}
