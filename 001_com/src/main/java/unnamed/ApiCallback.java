package unnamed;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the outcome of a {@link Call}.
 */
public interface ApiCallback<T> {
	/**
	 * Invoked when the call fails with an error.
	 */
	void onFailure(Call<T> call, Throwable t);

	/**
	 * Invoked with the response of the call.
	 */
	void onResponse(Call<T> call, Response<T> response);
}
