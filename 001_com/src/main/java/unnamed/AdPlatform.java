package unnamed;

/**
 * The network an ad came from.
 */
public enum AdPlatform {
    QM, CSJ, GDT, BD, KS, HW, FENGLAN, HUICHUAN, QUMENG
}
