/*
 * Holds the parts of a matched link. Each setter returns this so the setters can be chained; param
 * has no setter and is assigned directly.
 */
package unnamed;

import java.util.HashMap;

public class UriMatchResult {
	public String authority;
	public String queryString;
	public HashMap<String, String> parameters;
	/** The link's "param" query: the JSON its handler reads. */
	public String param;

	public UriMatchResult setAuthority(String authority) {
		this.authority = authority;
		return this;
	}

	public UriMatchResult setParameters(HashMap<String, String> parameters) {
		this.parameters = parameters;
		return this;
	}

	public UriMatchResult setQueryString(String queryString) {
		this.queryString = queryString;
		return this;
	}

	@Override
	public String toString() {
		// Puts each field on its own line, and leaves param out.
		return "UriMatchResult{" +
				"\nauthority='" + authority + '\'' +
				"\nqueryString='" + queryString + '\'' +
				"\nparamters=" + parameters +
				'}';
	}
}
