package unnamed;

/** Topic rows of the rescue plan's "my invites" page: the book-friend topic row, from this page. */
public class InviteItemDelegate extends BookFriendItem {
    public static final String FROM_RESCUE_INVITE = "FROM_RESCUE_INVITE";

    public InviteItemDelegate(String tabType) {
        super(tabType, FROM_RESCUE_INVITE);
    }
}
