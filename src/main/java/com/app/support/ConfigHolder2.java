/*
 * Final class whose constructor takes a ConfigSource and keeps nothing from it.
 */
package com.app.support;

public final class ConfigHolder2 {

    public ConfigHolder2(ConfigSource configSource) {
    }


}
