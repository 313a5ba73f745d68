/*
 * Holds the must-read ranking tab titles and their matching gender codes, chosen from the gender
 * UserManager2 reports. initRankingTitles fills both once and returns early if either already
 * exists. It must therefore run before getRankingTitles or getGenderCodes, which lazily create
 * female titles or an empty list and would stop it from applying.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * 必读榜单标题
 */
public class MustReadRankingTitles {
    private String[] rankingTitles;
    private ArrayList<String> genderCodes;
    private final boolean singleItem;

    public MustReadRankingTitles(boolean singleItem) {
        this.singleItem = singleItem;
    }

    public ArrayList<String> getGenderCodes() {
        if (genderCodes == null) {
            genderCodes = new ArrayList<>();
        }
        return genderCodes;
    }

    public String[] getRankingTitles(Context context) {
        if (rankingTitles == null) {
            if (singleItem) {
                rankingTitles = new String[]{context.getResources().getString(R.string.setting_base_info_female)};
            } else {
                rankingTitles = context.getResources().getStringArray(R.array.must_read_ranking_titles_girl);
            }
        }
        return rankingTitles;
    }

    /**
     * Gender "1" gives codes [1, 2] with the boy titles, and any other value gives [2, 1] with the
     * girl titles. With singleItem, the second code is left out and a single male or female title
     * string is used.
     */
    public void initRankingTitles(Context context) {
        if (genderCodes != null || rankingTitles != null) return;
        if ("1".equals(UserManager2.getInstance().getGender())) {
            getGenderCodes().add("1");
            if (singleItem) {
                rankingTitles = new String[]{context.getResources().getString(R.string.setting_base_info_male)};
            } else {
                rankingTitles = context.getResources().getStringArray(R.array.must_read_ranking_titles_boy);
                getGenderCodes().add("2");
            }
        } else {
            getGenderCodes().add("2");
            if (singleItem) {
                rankingTitles = new String[]{context.getResources().getString(R.string.setting_base_info_female)};
            } else {
                rankingTitles = AppContextHolder.getContext().getResources().getStringArray(R.array.must_read_ranking_titles_girl);
                getGenderCodes().add("1");
            }
        }
    }

    /**
     * Returns the saved date string, or an empty string when none is stored.
     */
    public String getRankingDate() {
        Context context = AppContextHolder.getContext();
        return PreferenceManager.getInstance().getPreferences(context).getString("KEY_MUST_READ_RANKING_DATE", "");
    }
}
