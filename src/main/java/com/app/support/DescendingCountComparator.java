/*
 * Sorts PlayerEvent objects by count, highest first: for counts 5 and 3, compare returns 3 - 5 =
 * -2.
 */
package com.app.support;

import java.util.Comparator;

public final class DescendingCountComparator implements Comparator {
  @Override
  public final int compare(Object left, Object right) {
    PlayerEvent leftEvent = (PlayerEvent)left;
    PlayerEvent rightEvent = (PlayerEvent)right;
    return rightEvent.count - leftEvent.count;
  }

  public DescendingCountComparator(EventSorter sorter) {
  }
}
