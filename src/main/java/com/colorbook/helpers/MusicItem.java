/*
 * An immutable pair of a display name and a location string. OnlineMusicAdapter also uses the name
 * as the file name of the downloaded copy.
 */
package com.colorbook.helpers;

/**
 * One music track of the game's music dialogs: its shown name and where it is, a URL (online
 * list) or a file path (the device's music).
 */
public class MusicItem {
    public final String name;
    public final String path;

    public MusicItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
