package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The answer to one reader ad request: the loaded packages, or the error when none loaded.
 */
public class AdResult {
    private final List<AdResponsePackage> packages;
    private final AdError2 error;

    public AdResult(List<AdResponsePackage> packages, AdError2 error) {
        this.packages = packages == null ? Collections.<AdResponsePackage>emptyList() : packages;
        this.error = error;
    }

    public List<AdResponsePackage> getPackages() {
        return packages;
    }

    public AdError2 getError() {
        return error;
    }

    public boolean isSuccess() {
        return !packages.isEmpty();
    }
}
