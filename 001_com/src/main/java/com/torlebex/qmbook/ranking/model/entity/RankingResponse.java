package com.torlebex.qmbook.ranking.model.entity;

import com.torlebex.qmbook.ranking.view.widget.ranking.TitleEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * One ranking of a tab (api/v1/origin/rank-list): the rank types of the tab (the side list), the
 * books of the chosen one and when it was updated.
 */
public class RankingResponse extends BaseResponse implements INetEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements INetEntity {
        private String rank_type;
        private String update_time;
        private List<CategoryEntity> rank_list;
        private List<BookStoreBookEntity> books;

        public String getRank_type() {
            return TextUtil.replaceNullString(rank_type, "");
        }

        public String getUpdate_time() {
            return TextUtil.replaceNullString(update_time, "");
        }

        public List<CategoryEntity> getRank_list() {
            return rank_list;
        }

        public List<BookStoreBookEntity> getBooks() {
            return books;
        }
    }

    /** One rank type (or story category): its title comes from TitleEntity. */
    public static class CategoryEntity extends TitleEntity {
        private String id;
        private String rank_type;
        private String stat_code;
        private String stat_params;

        public String getId() {
            return TextUtil.replaceNullString(id, "");
        }

        public String getRank_type() {
            return TextUtil.replaceNullString(rank_type, "");
        }

        public String getStat_code() {
            return TextUtil.replaceNullString(stat_code, "");
        }

        public String getStat_params() {
            return TextUtil.replaceNullString(stat_params, "");
        }
    }
}
