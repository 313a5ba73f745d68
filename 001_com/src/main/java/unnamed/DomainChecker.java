/*
 * Answers whether a URL is allowed by passing it, with the context from MainApplication, to
 * DomainResolver; getInstance always returns the single instance held by the nested holder class.
 */
package unnamed;

import com.dalsavel.reader.app.MainApplication;

public class DomainChecker {

    public static DomainChecker getInstance() {
        return ReporterDomainChecker.getInstance();
    }

    public boolean isDomainAllowed(String url) {
        return DomainResolver.isAllowed(MainApplication.getContext(), url);
    }

    public static class ReporterDomainChecker {
        public static final DomainChecker INSTANCE = new DomainChecker();

        public static DomainChecker getInstance() {
            return INSTANCE;
        }
    }

}
