package unnamed;

import com.torlebex.qmad.qmsdk.model.AdConstant;

/**
 * The network an ad came from, with its partner code.
 */
public enum AdPlatform {
    QM(AdConstant.PartnerCode.QM), CSJ(AdConstant.PartnerCode.CSJ), GDT(AdConstant.PartnerCode.GDT), BD(AdConstant.PartnerCode.BAIDU),
    KS(AdConstant.PartnerCode.KS), HW(AdConstant.PartnerCode.HW), FENGLAN(AdConstant.PartnerCode.FENGLAN),
    HUICHUAN(AdConstant.PartnerCode.HUICHUAN), QUMENG(AdConstant.PartnerCode.QUMENG);

    public final int code;

    AdPlatform(int code) {
        this.code = code;
    }
}
