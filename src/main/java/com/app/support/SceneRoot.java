package com.app.support;

import android.view.View;
import android.view.ViewGroup;

/**
 * Associates a scene with its scene root view and runs the exit action when the
 * scene is still the current one of that root.
 */
public class SceneRoot {
    public ViewGroup sceneRoot;
    public Runnable pendingExit;

    /**
     * Runs the exit action only while this scene is still the root's current scene and an action
     * is set. Otherwise it does nothing.
     */
    public void exit() {
        if (getCurrentScene(sceneRoot) == this && pendingExit != null) {
            pendingExit.run();
        }
    }

    public static void setCurrentScene(View view, SceneRoot scene) {
        // The scene is stored as a view tag under a fixed id, so a view holds one current scene
        // and a new one replaces it.
        view.setTag(R.id.transition_current_scene, scene);
    }

    public static SceneRoot getCurrentScene(View view) {
        return (SceneRoot) view.getTag(R.id.transition_current_scene);
    }

}
