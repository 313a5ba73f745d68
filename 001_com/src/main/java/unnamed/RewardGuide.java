package unnamed;

/**
 * The reader's reward guide: whether it may show, its top space, and the tap on its button.
 */
public interface RewardGuide {

    boolean canShow();

    void fitHeight(int height);

    void setClickListener(ClickListener clickListener);

    interface ClickListener {
        void onClick();
    }
}
