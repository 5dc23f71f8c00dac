/*
 * Looks up a KeyTemplateSpec by name in the map from KeyRegistry.getKeyTemplates, throwing
 * GeneralSecurityException when the name is not a key there.
 */
package com.app.support;

import java.security.GeneralSecurityException;

public final class KeyTemplates {

    /**
     * Returns the {@link KeyTemplateSpec} registered under {@code name}.
     */
    public static KeyTemplateSpec getKeyTemplate(String name) throws GeneralSecurityException {
        if (!KeyRegistry.getKeyTemplates().containsKey(name)) {
            // For a non-empty name, the message ends with that name.
            throw new GeneralSecurityException(name.length() != 0 ? "cannot find key template: ".concat(name) : new String("cannot find key template: "));
        }
        return (KeyTemplateSpec) KeyRegistry.getKeyTemplates().get(name);
    }

}
