/*
 * Empty interface with no members, carrying only the MarkerInterface annotation.
 */
package unnamed;

@MarkerInterface
public interface CashRewardMarker {
}
