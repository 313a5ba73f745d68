package unnamed;

/** Topic rows of the rescue plan's recommended topics: the book-friend topic row, from this page. */
public class RecommendItemDelegate extends BookFriendItem {
    public static final String FROM_RESCUE_RECOMMEND = "FROM_RESCUE_RECOMMEND";

    public RecommendItemDelegate(String tabType) {
        super(tabType, FROM_RESCUE_RECOMMEND);
    }
}
