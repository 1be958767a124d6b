// Stand-in for the Aliyun Player SDK's VidAuth (com.aliyun.player, not served by Maven Central): a VOD video
// id with its play authorisation.
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
}
