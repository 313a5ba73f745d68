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
        throw new EncoderException("Parameter supplied to Caverphone encode is not of type java.lang.String");
    }

    @Override
    public String encode(String str) {
        return caverphone(str);
    }

    public String caverphone(String str) {
        return this.encoder.encode(str);
    }

    /**
     * Both strings go through the same encoder, so equality is by phonetic code, not by original
     * text.
     */
    public boolean isEncodedEqual(String str, String str2) {
        return caverphone(str).equals(caverphone(str2));
    }
}
