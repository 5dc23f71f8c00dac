/*
 * Has a single method, so an anonymous class or lambda can supply the name when it is asked for.
 */
package com.app.support;

/**
 * Supplies the name of the item a dialog acts on, read when the dialog is created (e.g. the music
 * file name DownloadDeleteDialog shows and deletes).
 */
public interface NameProvider {
    String getName();
}
