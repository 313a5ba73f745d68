/*
 * Dispatches lifecycle events to a BookDownloadView: ON_RESUME calls onResume and ON_DESTROY calls
 * destroy. When a MethodCallsLogger is given, each call happens only if it approves that method
 * name.
 */
package com.torlebex.reader.detail;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BookDownloadView_LifecycleAdapter implements GeneratedAdapter {
  public final BookDownloadView bookView;

  public BookDownloadView_LifecycleAdapter(BookDownloadView bookView) {
      this.bookView = bookView;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Returns at once for the catch-all pass, because the view has no handler for every event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
        if (!hasLogger || logger.approveCall("onResume", 1)) {
        bookView.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
        if (!hasLogger || logger.approveCall("destroy", 1)) {
        bookView.destroy();
      }
      return;
    }
  }
}
