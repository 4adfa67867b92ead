/*
 * Tells whether the item at an adapter position is currently visible.
 */
package calender.sitck;

public interface ItemVisibilityAdapter {
  boolean isPositionVisible(int position);
}
