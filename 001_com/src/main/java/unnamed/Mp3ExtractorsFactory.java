/*
 * Gives ExoPlayer only MP3 extractors by returning what Mp3Extractor's own factory creates;
 * DEFAULT is one shared instance.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

public final class Mp3ExtractorsFactory implements ExtractorsFactory {
  
  public static final Mp3ExtractorsFactory DEFAULT = new Mp3ExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return Mp3Extractor.FACTORY.createExtractors();
  }

  // ExtractorsFactory implementation.

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // Falls back to the interface's default method, which in ExoPlayer ignores the URI and headers
    // and calls the no-argument createExtractors.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
