// Stand-in for the Aliyun VOD player SDK's AliyunLocalSource (a video to play, by path or URL),
// which no registry here serves. Plain stand-in: the player stand-in decodes nothing, so the path is not kept.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    public static class AliyunLocalSourceBuilder {

        public void setSource(String source) {
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource();
        }
    }
}
