package unnamed;

import java.util.HashMap;

/**
 * The fields of a request's JSON body.
 */
public class RequestBodyParams extends HashMap<String, Object> {
}
