/*
 * Builds a Renderer by passing its seven arguments unchanged to the constructor.
 */
package com.app.support;

import android.content.Context;

/**
    Factory for {@link Renderer} instances.
 */
public final class RendererFactory implements Supplier<Renderer> {
    /**
     * Each call returns a new Renderer; nothing is cached or reused.
     */
    public static Renderer create(CloseSource interstitialCloseSource, Context context, LayoutDescriptor layoutDescriptor, int throwableDepth, RenderStrategy renderStrategy, Initializer initializer, ConfigPayload configPayload) {
        return new Renderer(interstitialCloseSource, context, layoutDescriptor, throwableDepth, renderStrategy, initializer, configPayload);
    }
}
