/*
 * Groups ad code tables as nested interfaces, whose fields are implicitly public static final.
 */
package com.torlebex.qmad.qmsdk.model;

/**
 * 广告常量
 */
public class AdConstant {

    /**
     * Cooperation, access and format modes are String codes, so compare them with equals rather
     * than ==.
     */
    public interface CooperationMode {
        String PDB = "1";//广告联盟底价打包
        String PDStep = "2";//广告联盟单广告多层瀑布
        String PDMultiStep = "3";//广告联盟多广告多层瀑布（多个组合打包）
        String RTB = "4";//qm底价竞价
        String ADN = "5";//聚合adn
        String BOTTOM = "6";//qm保底广告
        String S2S2C = "7";//聚合ks s2s2c

    }

    public interface AccessMode {
        String API = "1";
        String SDK = "2";
        String OPERATION = "4";//运营广告
    }

    /**
     * Int codes from 1 to 6 that cover click, swipe-up and shake, alone and combined.
     */
    public interface InteractMode {
        int CLICK = 1;
        int CLICK_AND_MOVE_UP = 2;
        int CLICK_AND_SHAKE = 3;
        int CLICK_SHAKE_MOVE_UP = 4;
        int MOVE_UP = 5;
        int SHAKE = 6;
    }

    /**
     * Int codes where QM is -1, outside the positive range of the other partner codes.
     */
    public interface PartnerCode {
        int QM = -1;
        int CSJ = 1;
        int GDT = 2;
        int BAIDU = 3;
        int KS = 4;
        int REWARD = 11;//激励视频
        int JD = 50;
        int FENGLAN = 55;
        int QUMENG = 58;
        int CSJ_GAME = 60;
        int HUICHUAN = 61;
        int ZHONGGUAN = 62;
        int HW = 63;// 华为

    }




    public interface FormatMode {
        String FEED = "1";//信息流
        String SPLASH = "2";//开屏
        String REWARD = "3";//激励
        String BANNER = "4";//banner
        String PREROLL = "5";//片头
        String INTERSTITIAL = "6";//插屏
        String FLOAT = "7";//浮标
        String DRAW = "8";//draw
        String BDPV = "9";
        String MOULD = "10";
    }
}
