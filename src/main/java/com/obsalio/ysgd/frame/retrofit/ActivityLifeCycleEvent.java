/*
 * Six activity lifecycle stages, in the order an activity passes through them.
 */
package com.obsalio.ysgd.frame.retrofit;

/**
 * activity 生命周期的各个环节
 */
public enum ActivityLifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
