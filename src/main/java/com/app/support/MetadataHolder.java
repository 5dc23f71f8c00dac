/*
 * Exposes a Descriptor through its single method, getInfo.
 */
package com.app.support;

public interface MetadataHolder {
    Descriptor getInfo();
}
