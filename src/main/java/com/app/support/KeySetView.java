/*
 * Set view of a multimap's distinct keys that reads through to the base class's map m. Queries,
 * equality and hashing delegate to m.keySet(). Iteration wraps m's entry iterator in a
 * KeyIterator.
 */
package com.app.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * View of all the distinct keys in the multimap.
 */

public class KeySetView extends AbstractMultimapView {
  public final MapBackedMultimap multimap;

  @Override
  public final void clear() {
    // Clearing removes each key through the iterator rather than clearing m directly.
    IteratorSupport.clear(iterator());
  }

  public KeySetView(MapBackedMultimap multimap, Map map) {
    super( map);
    this.multimap = multimap;
  }


  @Override
  public final boolean containsAll(Collection<?> c) {
    return m.keySet().containsAll(c);
  }

  @Override
  public final boolean equals(@CheckForNull Object object) {
    if (this == object) {
      return true;
    }

    return m.keySet().equals(object);
  }

  @Override
  public final int hashCode() {
    return m.keySet().hashCode();
  }

  @Override
  public final Iterator iterator() {
    Iterator entryIterator = m.entrySet().iterator();
    return new KeyIterator(this, entryIterator);
  }

  @Override
  public final boolean remove(@CheckForNull Object key) {
    Collection collection = (Collection) m.remove(key);
    if (collection != null) {
      int count = collection.size();
      collection.clear();
      // The total shrinks by the removed collection's size: 7 total with 3 values under the key
      // leaves 4. An empty collection still removes the key but returns false.
      MapBackedMultimap.setTotalSize(this.multimap, (MapBackedMultimap.getTotalSize(this.multimap) - count));
      if (count > 0) {
        return true;
      }
    }
    return false;
  }
}
