/*
 * A static pass-through to BaseResourcesHelper.getResources for the given context, adding no
 * behavior of its own.
 */
package com.app.support;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesHelper extends BaseResourcesHelper {
    public static Resources getResources(Context context) {
        return BaseResourcesHelper.getResources(context);
    }
}
