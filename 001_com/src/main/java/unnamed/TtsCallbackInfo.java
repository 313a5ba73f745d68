package unnamed;

/**
 * What a speech synthesizer reports with the start and the progress of an utterance.
 */
public class TtsCallbackInfo {
}
