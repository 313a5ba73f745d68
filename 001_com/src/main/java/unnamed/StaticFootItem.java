package unnamed;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

/**
 * A fixed layout shown a given number of times at its place in a list (such as a list's foot);
 * nothing is bound to it.
 */
public class StaticFootItem extends AdapterItem {

    public StaticFootItem(int layoutResId, int count) {
        super(layoutResId);
        setCount(count);
    }

    @Override
    public void convert(@NonNull ViewHolder holder) {
    }
}
