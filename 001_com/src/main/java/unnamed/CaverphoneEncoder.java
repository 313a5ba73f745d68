/*
 * Wraps the Apache Commons Codec Caverphone2 algorithm as a StringEncoder. Both encode overloads
 * and the equality check go through caverphone, so they all share one encoder instance.
 */
package unnamed;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;
import org.apache.commons.codec.language.Caverphone2;

public class CaverphoneEncoder implements StringEncoder {
    public final Caverphone2 encoder = new Caverphone2();

    @Override
    public Object encode(Object obj) throws EncoderException {
        if (obj instanceof String) {
            return caverphone((String) obj);
        }
        // Anything that is not a String is rejected here, null included, because instanceof is
        // false for null.
        throw new EncoderException("Parameter supplied to Caverphone encode is not of type java.lang.String");
    }

    @Override
    public String encode(String text) {
        return caverphone(text);
    }

    public String caverphone(String text) {
        return this.encoder.encode(text);
    }

    public boolean isEncodedEqual(String text1, String text2) {
        // Two texts count as equal when their Caverphone codes match, so names that sound alike
        // compare equal.
        return caverphone(text1).equals(caverphone(text2));
    }
}
