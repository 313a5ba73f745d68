package com.dalsavel.mobad.util.redpacketrain;

import java.util.List;

/**
 * 红包雨的数据来源：每批产出的红包与产出间隔
 */
public interface IRedPacketInfoProvider {
    List<RedPacketInfo> get();

    void updateViewSize(int width, int height);

    long getProductInterval();

    void setListener(ProvideListener listener);

    interface ProvideListener {
        void onError(String message);
    }
}
