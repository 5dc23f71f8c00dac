package com.app.support;

/**
 * The "recents" and "popular" pages of a silo: a grid of the posts in
 * MvManager.getFeed(type, index), with "type" and "index" in its arguments. It is BookFragment
 * as it is.
 */
public class MvPublicationsFragment extends BookFragment {
}
