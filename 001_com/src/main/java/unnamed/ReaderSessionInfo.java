/*
 * Declares access to a session id, an IPv4 string and integer tab-click observers.
 */
package unnamed;

import androidx.lifecycle.Observer;

public interface ReaderSessionInfo {
    String getSessionId();

    String getIPv4();

    void subscribeTabClick(Observer<Integer> observer);
}
