package com.obsalio.ysgd;

import com.google.common.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;

/**
 * Test-host shadow (named in robolectric.properties): Robolectric's own shadow of this class takes
 * every host name that resolves (InetAddress.getByName) for a numeric address, so the OSS SDK sees
 * "localhost" as an IP, builds a path-style URL with a null Host header and fails. As on a device,
 * only IP literals count here, and an upload to the OSS stand-in goes to http://localhost:port/key.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        return InetAddresses.isInetAddress(address) ? InetAddresses.forString(address) : null;
    }
}
