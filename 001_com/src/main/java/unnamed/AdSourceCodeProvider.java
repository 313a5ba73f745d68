package unnamed;

/**
 * The ad unit and partner codes the ad SDK reads, one getter each (AdSourceCodes holds this app's values).
 */
public interface AdSourceCodeProvider {
    String getCode10108();

    String getCode10115();

    String getCode10130();

    String getCode10137();

    String getCode10126();

    String getCode10110();

    String getCode10132();

    String getCode1();

    String getCode10112();

    String getCode10138();

    String getCode10109();

    String getCode10146();

    String getCode10124();

    String getCode4();

    String getCode10136();

    String getCode9();

    String getCode10147();

    String getCode10131();

    String getCode8();

    String getCode2();

    String getCode10119();

    String getCodeMinus999();

    String getCode10120();

    String getCode10105();

    String getCode10107();

    String getCode10133();

    String getCode3();

    String getCodeMinus10002();

    String getCode10200();

    String getCode10106();

    String getCodeMinus10001();

    String getCode10194();
}
