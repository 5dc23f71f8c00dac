/*
 * Empty class carrying JSR-305's default non-null parameter annotation.
 */
package com.app.support;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class NonNullDefaults {
}
