package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A value the reader's pages observe.
 */
public class ObservableData<T> extends MutableLiveData<T> {
}
