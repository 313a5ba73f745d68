/*
 * Builds a new ZLTextWordCursor from start, moves it to the given paragraph index and returns that
 * cursor's paragraph cursor.
 */
package unnamed;

import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

public class ParagraphCursors {

  public static ZLTextParagraphCursor paragraphCursorAt(ZLTextWordCursor start, int index) {
    ZLTextWordCursor cursor = new ZLTextWordCursor(start);
    cursor.moveToParagraph(index);
      return cursor.getParagraphCursor();
  }
}
