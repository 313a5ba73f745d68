/*
 * One sentence entry of long-text synthesis: its text st, two long values bt and et, and the int
 * positions wsp and wep. The setters do no checks, so nothing keeps wsp at or below wep.
 */
package com.torlebex.qmreader.voice.longtextsynthesis;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

@Keep
public class LongTextSynthesisSentence implements INetEntity {
    @Keep
    private long bt;
    @Keep
    private long et;
    @Keep
    private String st;
    @Keep
    private int wep;  // 句子结束后对应的字的结束位置
    @Keep
    private int wsp; // 句子开始前对应的字的开始位置


    /**
     * The primitive fields default to 0 when never set, so a missing value reads as 0 rather than
     * null.
     */
    public long getBt() {
        return bt;
    }

    public long getEt() {
        return et;
    }

    public String getSt() {
        return st;
    }

    public int getWep() {
        return wep;
    }

    public int getWsp() {
        return wsp;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setWep(int wep) {
        this.wep = wep;
    }

    public void setWsp(int wsp) {
        this.wsp = wsp;
    }

}
