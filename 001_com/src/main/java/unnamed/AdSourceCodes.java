/*
 * Supplies fixed string codes through the AdSourceCodeProvider interface, with one getter per code
 * that returns the digits its name carries. Callers depend on the interface, so another provider
 * can return different strings without changing call sites. The getters hold no state and can be
 * called in any order.
 */
package unnamed;

public class AdSourceCodes implements AdSourceCodeProvider {
    @Override
    public String getCode10108() {
        return "10108";
    }

    @Override
    public String getCode10115() {
        return "10115";
    }

    @Override
    public String getCode10130() {
        return "10130";
    }

    @Override
    public String getCode10137() {
        return "10137";
    }

    @Override
    public String getCode10126() {
        return "10126";
    }

    @Override
    public String getCode10110() {
        return "10110";
    }

    @Override
    public String getCode10132() {
        return "10132";
    }

    /**
     * Single-digit codes are not zero-padded, so "1" and "10108" differ in length and callers must
     * compare whole strings, not prefixes.
     */
    @Override
    public String getCode1() {
        return "1";
    }

    @Override
    public String getCode10112() {
        return "10112";
    }

    @Override
    public String getCode10138() {
        return "10138";
    }

    @Override
    public String getCode10109() {
        return "10109";
    }

    @Override
    public String getCode10146() {
        return "10146";
    }

    @Override
    public String getCode10124() {
        return "10124";
    }

    @Override
    public String getCode4() {
        return "4";
    }

    @Override
    public String getCode10136() {
        return "10136";
    }

    @Override
    public String getCode9() {
        return "9";
    }

    @Override
    public String getCode10147() {
        return "10147";
    }

    @Override
    public String getCode10131() {
        return "10131";
    }

    @Override
    public String getCode8() {
        return "8";
    }

    @Override
    public String getCode2() {
        return "2";
    }

    @Override
    public String getCode10119() {
        return "10119";
    }

    /**
     * Negative codes keep a leading minus sign, so this getter yields the four-character string
     * "-999", not a number.
     */
    @Override
    public String getCodeMinus999() {
        return "-999";
    }

    @Override
    public String getCode10120() {
        return "10120";
    }

    @Override
    public String getCode10105() {
        return "10105";
    }

    @Override
    public String getCode10107() {
        return "10107";
    }

    @Override
    public String getCode10133() {
        return "10133";
    }

    @Override
    public String getCode3() {
        return "3";
    }

    /**
     * This getter and getCodeMinus10001 differ only in their last digit, and both are plain
     * Strings, so swapping them would still compile.
     */
    @Override
    public String getCodeMinus10002() {
        return "-10002";
    }

    @Override
    public String getCode10200() {
        return "10200";
    }

    @Override
    public String getCode10106() {
        return "10106";
    }

    @Override
    public String getCodeMinus10001() {
        return "-10001";
    }

    /**
     * The getters are not in numeric order (10194 follows 10106 and 10200 comes earlier), so look
     * codes up by getter name rather than by position.
     */
    @Override
    public String getCode10194() {
        return "10194";
    }
}
