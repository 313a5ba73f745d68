/*
 * One paragraph of long-text synthesis output, held as its list of sentences under the short name
 * ss, which @Keep keeps through shrinking.
 */
package com.torlebex.qmreader.voice.longtextsynthesis;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

@Keep
public class LongTextSynthesisParagraph implements INetEntity {
    @Keep
    private List<LongTextSynthesisSentence> ss;

    public List<LongTextSynthesisSentence> getSs() {
        return ss;
    }

    public void setSs(List<LongTextSynthesisSentence> ss) {
        this.ss = ss;
    }
}
