/*
 * Static helpers that build a Book from a file path, set its text encoding, and read or write
 * shelf-sync flags. The tourist-login and old-shelf flags go through KeyValueStore, while the
 * book-sync, upgrade and merging flags go through PreferenceManager preferences of the application
 * context. A flag counts as set only when it holds "1", or an int 1 for the book-sync flag. The
 * defaults decide the absent case: isOldShelfMigrated defaults to "1" and so reports true when
 * nothing is stored, while isUpgradeUserPending defaults to "0" and so reports pending.
 */
package unnamed;

import android.text.TextUtils;

import com.torlebex.qmreader.reader.ReaderApplicationLike;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.BookUtil;
import org.geometerplus.fbreader.book.EncodingDetect;

/**
 * 书籍模型工具类
 * 
 * 这个文件有什么用？
 * 1. 提供创建Book对象的工厂方法
 * 2. 处理书籍编码检测
 * 3. 管理书籍相关的偏好设置
 * 
 * 涉及到的主要功能：
 * - 创建Book对象：使用createBook方法
 * - 编码检测：使用detectEncoding方法
 * - 偏好设置管理：使用isTouristLoginFlagSet、setTouristLoginFlag、isOldShelfMigrated方法
 * - 书籍同步状态：使用isBookSyncedToServer、markBookSyncedToServer方法
 * - 用户升级状态：使用isUpgradeUserPending方法
 * - 服务器合并状态：使用isServerMerging方法
 */
public class BookModelUtils {

    public static final String TAG = "BookModelUtils";

    // 创建Book对象
    public static Book createBook(String filePath) {
        // 使用Book的构造函数创建一个Book对象
        Book book = new Book(-1L, filePath, "", null, null);
        // Only an empty title is replaced. The extension is cut at the last dot only when that dot
        // is past index 0: "novel.txt" gives "novel", "a.b.txt" gives "a.b", and ".txt" stays
        // whole.
        if (book.isTitleEmpty()) {
            // 获取文件的短名称（不包含路径）
            String name = BookUtil.fileByBook(book).getShortName();
            // 找到最后一个点的位置（用于去掉文件后缀）
            int pointIndex = name.lastIndexOf('.');
            // 如果有后缀，则去掉后缀
            name = pointIndex > 0 ? name.substring(0, pointIndex) : name;
            // 设置书籍标题为文件名（不包含后缀）
            book.setTitle(name);
        }
        return book;
    }

    // 检测书籍编码
    public static void detectEncoding(Book book) {
        // 如果书籍路径为空，直接返回
        if (TextUtils.isEmpty(book.getPath())) {
            // A book without a path keeps whatever encoding it already had.
            return;
        }
        // 检测书籍的Java编码
        String javaEncoding = EncodingDetect.getJavaEncode(book.getPath());
        // 如果检测到的编码不为空且为"OTHER"，则设置为"GBK"
        if (!TextUtils.isEmpty(javaEncoding) && javaEncoding.equals("OTHER")) {
            // "OTHER" is mapped to GBK; every other result, including an empty or null one, is
            // stored unchanged.
            book.setEncoding("GBK");
        } else {
            // 设置书籍的编码
            book.setEncoding(javaEncoding);
        }
    }

    // 检查游客登录标记是否设置
    public static boolean isTouristLoginFlagSet() {
        // 从应用偏好设置中获取游客登录标记
        return "1".equals(KeyValueStore.getInstance().getString("SHELF_SYNC_NORMAL_OPEN_TOURIST_LOGIN", ""));
    }

    // 设置游客登录标记
    public static void setTouristLoginFlag(String value) {
        // 将游客登录标记保存到应用偏好设置中
        KeyValueStore.getInstance().putString("SHELF_SYNC_NORMAL_OPEN_TOURIST_LOGIN", value);
    }

    // 检查旧书架同步是否完成
    public static boolean isOldShelfMigrated() {
        // 从应用偏好设置中获取旧书架同步完成标记
        return "1".equals(KeyValueStore.getInstance().getString("SHELF_SYNC_OLD_SHELF_TO_NEW", "1"));
    }

    // 检查书籍是否已同步到服务器
    public static boolean isBookSyncedToServer() {
        // 从应用偏好设置中获取书籍是否已同步到服务器的标记
        return PreferenceManager.getInstance()
                .getPreferences(ReaderApplicationLike.getContext())
                .getInt("KEY_SYNC_BOOK_TO_SERVER", 0) == 1;
    }

    // 标记书籍已同步到服务器
    public static void markBookSyncedToServer() {
        // 将书籍已同步到服务器的标记保存到应用偏好设置中
        PreferenceManager.getInstance()
                .getPreferences(ReaderApplicationLike.getContext())
                .putInt("KEY_SYNC_BOOK_TO_SERVER",1);
    }

    // 检查游客升级用户的书架同步是否尚未完成
    public static boolean isUpgradeUserPending() {
        // 从应用偏好设置中获取升级用户书架同步成功的标记
        return !"1".equals(PreferenceManager.getInstance()
                .getPreferences(ReaderApplicationLike.getContext())
                .getString("SHELF_SYNC_UPGRADE_USER_SUCCESS", "0"));
    }

    // 检查服务器是否正在合并书架
    public static boolean isServerMerging() {
        // 从应用偏好设置中获取服务器合并中的标记
        return "1".equals(PreferenceManager.getInstance()
                .getPreferences(ReaderApplicationLike.getContext())
                .getString("SHELF_SYNC_SERVER_MERGING", "0"));
    }
}
