/*
 * Declares the contract for a paged book cache: adding pages in order, removing chapters, and
 * looking pages up by global index or by chapter and page pair. It also exposes the book's
 * metadata, a chapter listener hook and the calls prepare, refresh, reset, clear and onDestroy.
 * The interface itself enforces no order among these calls.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.List;

/**
 * 管理缓存章节, 提供章节的增删接口
 */
public interface BookReader {

    /**
     * 清空旧的章节信息
     */
    void clear();

    /**
     * 重新获取范围内的章节信息
     */
    void updateRange(int currentChapter, int currentPage, int endChapter, int endPage);

    void refresh();

    void reset();

    /**
     * 按顺序添加章节信息
     */
    boolean addPage(@NonNull ReaderPage page);

    /**
     * 删除指定章节缓存
     */
    boolean removeChapters(Integer... indexes);

    /**
     * 根据全局 page 获取章节信息
     *
     * @param index 全局 page
     */
    ReaderPage getPage(int index);

    /**
     * 获取书籍信息
     */
    CommonBook getBook();

    /**
     * 检查目录是否与当前加载的数据列表一致
     */
    boolean hasChapters(List<KMChapter> chapters);

    void prepare();

    /**
     * 根据当前阅读位置得到所属章节
     */
    BookReader selectChapter(int chapter);

    /**
     * 章节的页面数量
     */
    int getCount();

    /**
     * 根据页面的章节和序号，获取页面
     */
    ReaderPage getPageAt(int aimChapter, int aimPage);

    /**
     * 释放资源
     */
    void onDestroy();

    void setListener(ChapterListener listener);

    boolean isPageLoaded(int pageId);
}
