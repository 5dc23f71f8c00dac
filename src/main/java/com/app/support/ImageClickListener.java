/*
 * Routes the two platform click interfaces to two abstract methods, so one instance can be set as
 * both listeners of a view.
 */
package com.app.support;

import android.view.View;

/**
 * Click listener for a picture that reports taps and long presses through their own callbacks.
 * Set it with setOnClickListener for taps and setOnLongClickListener for long presses; a long
 * press is always consumed.
 */
public abstract class ImageClickListener implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onClick(View v) {
        onImageClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        onImageLongClick(v);
        // Returning true consumes the long press, so the view performs no tap after it.
        return true;
    }

    public abstract void onImageClick(View v);

    public abstract void onImageLongClick(View v);
}
