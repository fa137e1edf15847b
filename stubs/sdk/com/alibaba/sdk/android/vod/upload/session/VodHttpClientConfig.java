// Stand-in for the Aliyun VOD upload SDK's VodHttpClientConfig (retries and timeouts of an upload),
// which no registry here serves.
package com.alibaba.sdk.android.vod.upload.session;

/**
 * Fields not set through the Builder stay 0, and build() hands back the same instance on every
 * call.
 */
public class VodHttpClientConfig {
    private int maxRetryCount;
    private int connectionTimeout;
    private int socketTimeout;

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public static class Builder {
        private final VodHttpClientConfig config = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int maxRetryCount) {
            config.maxRetryCount = maxRetryCount;
            return this;
        }

        /** Milliseconds. */
        public Builder setConnectionTimeout(int connectionTimeout) {
            config.connectionTimeout = connectionTimeout;
            return this;
        }

        /** Milliseconds. */
        public Builder setSocketTimeout(int socketTimeout) {
            config.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return config;
        }
    }
}
