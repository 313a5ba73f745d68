/* Stand-in for the VAP animation player, which no registry serves: only the members the app calls. */
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int width;
    public int height;
    public int fps;
    public int totalFrames;
}
