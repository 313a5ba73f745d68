package unnamed;

import java.net.HttpURLConnection;

/**
 * HTTP Status Codes
 */
public interface HttpStatusCodes {

	/** Status code (200) indicating the request succeeded normally. */
	int HTTP_OK = HttpURLConnection.HTTP_OK;

	/**
	 * Status code (301) indicating that the resource has permanently moved to a new location, and that the current
	 * request should be repeated using the new location.
	 */
	int HTTP_MOVED = HttpURLConnection.HTTP_MOVED_PERM;

	/**
	 * Status code (400) indicating the request sent by the client was syntactically incorrect (Bad Request).
	 */
	int HTTP_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;

	/**
	 * Status code (403) indicating the server understood the request but refused to fulfill it (Forbidden).
	 */
	int HTTP_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN;

	/** Status code (404) indicating that the requested resource is not available. */
	int HTTP_NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;

	/** Status code (500) indicating an error inside the HTTP server which prevented it from fulfilling the request. */
	int HTTP_SERVER_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR;
}
