package com.app.support;

import androidx.fragment.app.Fragment;

/**
 * The community list of posts. Its paging position and refresh flags are static, shared with
 * MvManager's feeds and the other post lists.
 */
public class StoryListFragment extends Fragment {
    public static boolean shouldRefresh;
    public static boolean pendingRefresh;
    public static int lastPosition;
}
