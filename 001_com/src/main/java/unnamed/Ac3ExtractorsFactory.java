/*
 * Supplies ExoPlayer with AC-3 extractors through one shared instance. The no-argument call takes
 * its array from Ac3Extractor.FACTORY.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;

import java.util.List;
import java.util.Map;

/** {@link ExtractorsFactory} for {@link Ac3Extractor}. */
public final class Ac3ExtractorsFactory implements ExtractorsFactory {
  /** 单例 */
  public static final Ac3ExtractorsFactory INSTANCE = new Ac3ExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return Ac3Extractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // The URI and response headers are not used here; the interface's default method handles this
    // overload.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
