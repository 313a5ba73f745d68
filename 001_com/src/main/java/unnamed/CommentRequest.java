package unnamed;

/**
 * The JSON body of a comment request (CommentApi): a LoginRequestBuilder whose put returns the
 * request, so that parameters can be chained.
 */
public class CommentRequest extends LoginRequestBuilder {

    @Override
    public CommentRequest put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
