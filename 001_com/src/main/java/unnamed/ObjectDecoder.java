package unnamed;

import org.apache.commons.codec.DecoderException;

public interface ObjectDecoder {

    /**
     * Converts one value and reports failure as a DecoderException.
     */
    Object decode(Object value) throws DecoderException;
}
