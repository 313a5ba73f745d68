/*
 * Adapter over story view models that reports Integer.MAX_VALUE items so paging seems endless,
 * while getSize gives the real item count.
 */
package unnamed;

public class LoopPagerAdapter extends ListAdapterBase<BaseStoryViewModel> {
    public int position = 0;

    public LoopPagerAdapter() {
        // getCount is Integer.MAX_VALUE, so this starts at 1073741823, the middle of the range,
        // leaving room to page either way.
        setPosition(getCount() / 2);
    }


    public int getPosition() {
        return position;
    }

    public int getSize() {
        return items.size();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;//无限循环轮播
    }
}
