/*
 * Unchecked exception that wraps a Retrofit Response and copies its status code and message; for
 * example, code 404 with message "Not Found" gives the text "HTTP 404 Not Found".
 */
package unnamed;

import java.util.Objects;

import retrofit2.Response;

public class HttpException extends RuntimeException {
    public final int statusCode;
    public final String statusMessage;
    /**
     * Transient, so the response is left out if the exception is serialised.
     */
    public final transient Response<?> response;

    public static String buildMessage(Response<?> response) {
        // A null response fails here, inside the super call, before any field is read.
        Objects.requireNonNull(response, "response == null");
        return "HTTP " + response.code() + " " + response.message();
    }

    public HttpException(Response<?> response) {
        super(buildMessage(response));
        this.statusCode = response.code();
        this.statusMessage = response.message();
        this.response = response;
    }

    public int code() {
        return this.statusCode;
    }

    public String message() {
        return this.statusMessage;
    }

    public Response<?> response() {
        return this.response;
    }
}
