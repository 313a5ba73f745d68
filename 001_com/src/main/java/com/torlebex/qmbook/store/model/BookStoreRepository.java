package com.torlebex.qmbook.store.model;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.model.api.BookStoreServerApi;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreHighScoreEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

/**
 * Loads book-store pages and flattens their sections into list rows (BookStoreMapEntity): a
 * section-title row, then the books two a row ("score" sections with their scores), a "daily_picks"
 * section's books all in one row, an "editor_comment" section's one a row.
 */
public class BookStoreRepository {
    private boolean youngMode;
    private final BookStoreServerApi api = ServiceLocator.getDefault().createProxy(BookStoreServerApi.class);

    public void setYoungMode(boolean youngMode) {
        this.youngMode = youngMode;
    }

    public boolean isYoungMode() {
        return youngMode;
    }

    /**
     * The young-mode store's index.
     */
    public Observable<BookStoreResponse> requestIndex() {
        return api.getYoungBookStoreIndex().map(MAP_SECTIONS);
    }

    public Observable<BaseGenericResponse<BookStoreHighScoreEntity>> requestHighScore(String nextPage) {
        return api.getYoungHighScore(nextPage);
    }

    /**
     * A tab's page; an empty nextPage asks for its first page.
     */
    public Observable<BookStoreResponse> requestTab(String tabType, String nextPage) {
        return api.getBookStoreIndex(tabType, nextPage == null ? "" : nextPage).map(MAP_SECTIONS);
    }

    public Observable<SearchHotResponse> requestHotWords(String tabType) {
        return api.getHotWords(tabType);
    }

    public static final Function<BookStoreResponse, BookStoreResponse> MAP_SECTIONS = new Function<BookStoreResponse, BookStoreResponse>() {
        @Override
        public BookStoreResponse apply(BookStoreResponse response) {
            if (response.getData() != null && response.getData().getSections() != null) {
                response.getMappedEntities().addAll(mapSections(response.getData().getSections(), response.getData().getType()));
            }
            return response;
        }
    };

    public static List<BookStoreMapEntity> mapSections(List<BookStoreSectionEntity> sections, String pageType) {
        List<BookStoreMapEntity> rows = new ArrayList<>();
        for (int s = 0; s < sections.size(); s++) {
            BookStoreSectionEntity section = sections.get(s);
            boolean lastModule = s == sections.size() - 1;
            List<BookStoreMapEntity> sectionRows = new ArrayList<>();
            if (section.getSection_header() != null) {
                BookStoreMapEntity header = new BookStoreMapEntity();
                header.setItemType(BookStoreMapEntity.ITEM_TYPE_SECTION_HEADER);
                sectionRows.add(header);
            }
            List<BookStoreBookEntity> books = section.getBooks();
            int itemType = "score".equals(section.getSection_type()) ? BookStoreMapEntity.ITEM_TYPE_TWO_SCORE_BOOKS : BookStoreMapEntity.ITEM_TYPE_TWO_BOOKS;
            int perRow = 2;
            if ("daily_picks".equals(section.getSection_type())) {
                itemType = BookStoreMapEntity.ITEM_TYPE_DAILY_PICKS;
                perRow = Math.max(books.size(), 1);
            } else if ("editor_comment".equals(section.getSection_type())) {
                itemType = BookStoreMapEntity.ITEM_TYPE_EDITOR_COMMENT;
                perRow = 1;
            }
            for (int i = 0; i < books.size(); i += perRow) {
                BookStoreMapEntity row = new BookStoreMapEntity();
                row.setItemType(itemType);
                if (perRow == 1) {
                    row.setBook(books.get(i));
                } else {
                    row.setBooks(new ArrayList<>(books.subList(i, Math.min(i + perRow, books.size()))));
                }
                sectionRows.add(row);
            }
            boolean firstBookRow = true;
            for (int i = 0; i < sectionRows.size(); i++) {
                BookStoreMapEntity row = sectionRows.get(i);
                row.setPageType(pageType);
                row.setSectionHeader(section.getSection_header());
                row.setLastModule(lastModule);
                if (row.getItemType() != BookStoreMapEntity.ITEM_TYPE_SECTION_HEADER) {
                    row.setFirstItemInModule(firstBookRow);
                    firstBookRow = false;
                }
                row.setLastItemInModule(i == sectionRows.size() - 1);
            }
            rows.addAll(sectionRows);
        }
        return rows;
    }
}
