/*
 * Holds one shared base URL in a static field, which is null until something assigns it.
 */
package com.colorbook.helpers;

/**
 * Where the level pictures are downloaded from: baseUrl + category + "/" + name + ".png" (and
 * ".colored.png"). MvManager sets it from the native library.
 */
public class ImageUrls {
    public static String baseUrl;
}
