/*
 * Groups floating-button coin settings by the three device brands named in its fields.
 */
package com.torlebex.qmad.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class WindowAdConfig implements INetEntity {

    private WindowAdCoinConfig huawei;
    private WindowAdCoinConfig vivo;
    private WindowAdCoinConfig oppo;

    /**
     * Each getter creates and stores an empty config when the JSON lacked that brand, so callers
     * never get null and see scene and coin as 0.
     */
    public WindowAdCoinConfig getHuawei() {
        if(huawei == null){
            huawei = new WindowAdCoinConfig();
        }
        return huawei;
    }

    public WindowAdCoinConfig getOppo() {
        if(oppo == null){
            oppo = new WindowAdCoinConfig();
        }
        return oppo;
    }

    public WindowAdCoinConfig getVivo() {
        if(vivo == null){
            vivo = new WindowAdCoinConfig();
        }
        return vivo;
    }
}
