/*
 * Supplies ExoPlayer with extractors for FLV media only. Each createExtractors() call returns a
 * one-element array holding a new FlvExtractor. The URI-and-headers overload defers to the
 * interface default, which ignores both arguments and calls createExtractors(). INSTANCE is a
 * shared instance.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.List;
import java.util.Map;

/**
 * An {@link ExtractorsFactory} that provides an array of {@link FlvExtractor}.
 */
public final class FlvExtractorsFactory implements ExtractorsFactory {

  public static final FlvExtractorsFactory INSTANCE = new FlvExtractorsFactory();

  @Override
  public Extractor[] createExtractors() {
    return new Extractor[] {new FlvExtractor()};
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
