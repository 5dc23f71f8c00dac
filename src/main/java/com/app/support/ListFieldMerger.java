/*
 * Works on list fields reached by raw offset through UnsafeAccess: one method freezes the list,
 * and the other merges in another message's list.
 */
package com.app.support;

public final class ListFieldMerger extends ListFieldAccessor {
    @Override
    public final void makeImmutableListAt(Object message, long offset) {
        ((ModifiableList) UnsafeAccess.getObject(message, offset)).makeImmutable();
    }

    @Override
    public final <E> void mergeListsAt(Object message, Object otherMessage, long offset) {
        ModifiableList list = (ModifiableList) UnsafeAccess.getObject(message, offset);
        ModifiableList otherList = (ModifiableList) UnsafeAccess.getObject(otherMessage, offset);
        int size = list.size();
        int size2 = otherList.size();
        // Nothing is appended when either list is empty; an unmodifiable target is first copied
        // into a list sized for both.
        if (size > 0 && size2 > 0) {
            if (!list.isModifiable()) {
                list = list.mutableCopyWithCapacity(size2 + size);
            }
            list.addAll(otherList);
        }
        // An empty target takes the other message's list object itself, so sizes 0 and 3 leave
        // both messages holding one list.
        UnsafeAccess.putObject(message, offset, size > 0 ? list : otherList);
    }

    public ListFieldMerger(ListFieldMarker marker) {
        super(null);
    }
}
