// Stand-in for the Umeng share SDK's UMWeb (a web link to share), which no registry here serves.
// Plain stand-in: the share stand-in sends nothing anywhere, so the link is not kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
