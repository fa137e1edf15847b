package com.obsalio.ysgd;

import stubserver.Backend;
import stubserver.ImServer;
import stubserver.StubServers;

/**
 * Starts the stand-in servers (stubs/server) once and points the app at them through system
 * properties. Call start() from a @BeforeClass or a static initializer, before config.MUrl is
 * first loaded. backend() and im() give a test the servers' state: backend().smsCode(phone),
 * backend().users, backend().oss.objects, backend().vod.objects, im().messages, im().isOnline(id) ...
 * The servers live in this class's class loader, i.e. once per Robolectric sandbox (one per JVM
 * while tests keep the default configuration); each start() points the properties at them again.
 */
public final class TestServers {
    private static StubServers servers;

    private TestServers() {
    }

    public static synchronized StubServers start() {
        if (servers == null) servers = StubServers.start(0, 0, 0);
        servers.setProperties();
        return servers;
    }

    public static Backend backend() {
        return start().backend;
    }

    public static ImServer im() {
        return start().im;
    }
}
