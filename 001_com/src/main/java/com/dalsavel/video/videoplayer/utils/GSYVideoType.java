package com.dalsavel.video.videoplayer.utils;

/**
 * 播放器的全局渲染与显示设置
 */
public class GSYVideoType {
    public static final int SURFACE = 1;
    public static final int TEXTURE = 2;

    /**
     * 显示比例：0 默认，4 全屏裁剪
     */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 4;

    private static int renderType = TEXTURE;
    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
