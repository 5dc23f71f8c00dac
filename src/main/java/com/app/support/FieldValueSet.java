/*
 * Groups a type, a descriptor, an instance and an array of per-field settings, and compares two
 * such groups at a single field index.
 */
package com.app.support;

public final class FieldValueSet {
    public final GroupSet type;
    public final SelectionSet descriptor;
    public final Object instance;
    public final RendererSettings[] values;

    public FieldValueSet(GroupSet type, SelectionSet descriptor, Object instance, RendererSettings[] values) {
        this.type = type;
        this.descriptor = descriptor;
        this.instance = instance;
        this.values = values;
    }

    /**
     * A null argument gives false; otherwise the descriptor entries and the values elements at
     * fieldNumber must both match through EqualityUtil, so fieldNumber must be a valid index into
     * both values arrays.
     */
    public final boolean equalsAt(FieldValueSet that, int fieldNumber) {
        if (that == null) {
            return false;
        }
        return EqualityUtil.areEqual(this.descriptor.get(fieldNumber), that.descriptor.get(fieldNumber)) && EqualityUtil.areEqual(values[fieldNumber], that.values[fieldNumber]);
    }
}
