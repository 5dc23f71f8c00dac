/*
 * Adapts a ValueSource to Supplier. getValue and getView both call provideView on each use, and
 * getView returns the result typed as View.
 */
package com.app.support;

import android.view.View;

public final class ViewSupplierWrapper implements Supplier {
    public final ValueSource source;

    public ViewSupplierWrapper(ValueSource valueSource) {
        this.source = valueSource;
    }

    @Override
    public final Object getValue() {
        return this.source.provideView();
    }

    public final View getView() {
        return this.source.provideView();
    }
}
