package unnamed;

public interface ObjectDecoder {

    /**
     * Converts one value and reports failure as a DecodeException.
     */
    Object decode(Object value) throws DecodeException;
}
