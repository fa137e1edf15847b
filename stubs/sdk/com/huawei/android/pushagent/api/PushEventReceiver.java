// Stand-in for the Huawei Push SDK's PushEventReceiver (the base class an app's push receiver extends),
// which no registry here serves. Everything it does is in the PushReceiver stand-in.
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}
