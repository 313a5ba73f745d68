/*
 * Declares two boolean queries, isValid and isEnabled, for implementers to answer.
 */
package unnamed;

public interface ValidityChecker {

    boolean isValid();

    boolean isEnabled();
}
