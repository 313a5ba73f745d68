/*
 * Callbacks for a speech synthesizer covering the start, data chunks and end of synthesis, the
 * start, progress and pause of speaking, plus cancellation, errors and generic events.
 */
package unnamed;

public interface SynthesizerListener {
    void onCancel();

    void onError(String str);

    void onEvent(String str, int... iArr);

    void onSpeakBegin(String str, TtsCallbackInfo ttsCallbackInfo);

    void onSpeakPaused();

    void onSpeakProgress(String str, TtsCallbackInfo ttsCallbackInfo);

    void onSynthesizeDataArrived(String str, byte[] bArr, int i, int i2);

    void onSynthesizeFinish(String str);

    void onSynthesizeStart(String str);
}
