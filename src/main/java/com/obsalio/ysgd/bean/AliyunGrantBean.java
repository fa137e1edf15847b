/*
 * Holds a temporary OSS upload grant (key id, key secret, security token and target directory),
 * exposed read-only through getters with no setters.
 */
package com.obsalio.ysgd.bean;

/**
 * 阿里云 OSS 的临时上传授权
 */
public class AliyunGrantBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String dir;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getDir() {
        return dir;
    }
}
