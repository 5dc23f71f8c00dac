/*
 * Profile screen fragment that shows the current user's name, avatar, counts and description. It
 * hosts a two-tab pager and wires buttons to settings, notifications, follower and following
 * lists, sign-in toggling and closing the activity. onCreateView inflates the layout, stores it in
 * view, fills the profile fields and calls setupViews, which builds the pager, attaches the click
 * handlers and registers userListener with the shared MvManager. Each user change reported by
 * MvManager refills the profile fields through getView(), until onDestroyView unregisters the
 * listener. The login label is refreshed on each resume and after each sign-in toggle.
 */
package com.app.support;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.unity3d.services.core.misc.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MprofileFollowersFollowingActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvNotificationActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvprofileSettingsActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MyWorksProfileFragment extends Fragment {
    /**
     * Root inflated in onCreateView. updateLoginText reads the login label from this field, so it
     * must be set before onResume or toggleSignIn run.
     */
    public View view;

    public MyWorksPagerAdapter adapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView backButton;

    /**
     * Registered at the end of setupViews and removed in onDestroyView. While registered, each
     * user change refills the profile fields of the fragment's current root view.
     */
    public MvManager.UserListener userListener = new MvManager.UserListener() {
        @Override
        public void onUserChanged(UserProfile userProfile) {
            MyWorksProfileFragment.this.updateProfileViews(MyWorksProfileFragment.this.getView());
        }
    };

    public MyWorksProfileFragment() {
        new ArrayList<>();
        new MvManager.UserListener() {
            @Override
            public void onUserChanged(UserProfile userProfile) {
                MyWorksProfileFragment.this.updateLoginText();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginText();
    }

    /**
     * Fills the header from MvManager's current user. With no user it shows an empty name and zero
     * counts and hides the description. Any exception, including one from a null root, is printed
     * and swallowed, so fields set before the failure keep their new values.
     */
    public final void updateProfileViews(View root) {
        try {
            CircleImageView imageView = (CircleImageView) root.findViewById(R.id.iv_book_myworks_profile_pinm);
            TextView textView = (TextView) root.findViewById(R.id.tv_book_myworks_user_description);

            // Resetting to the default icon first means a previous user's picture does not remain
            // when the new user has no picture URL.
            imageView.setImageResource(R.drawable.profile_icn);
            UserProfile userProfile = MvManager.getInstance().getCurrentUser();
            if (userProfile != null) {
                if (userProfile.getProfilePictureUrl() != null) {
                    Log.d("profilePic", "     in");
                    userProfile.showProfilePicture(imageView);
                }

                String displayName = userProfile.getDisplayName();
                // A null display name makes this constructor throw, which ends in the catch block
                // and leaves the remaining fields as they were.
                StringBuilder nameBuilder = new StringBuilder(displayName);
                Log.d("getsUserDisplayName", "         " + nameBuilder.toString());
                ((TextView) root.findViewById(R.id.tv_book_myworks_user_name)).setText(nameBuilder);
                ((TextView) root.findViewById(R.id.tv_book_myworks_published)).setText(UiUtils.formatCount(userProfile.getPublishedCount()));
                ((TextView) root.findViewById(R.id.tv_book_myworks_followers)).setText(UiUtils.formatCount(userProfile.getFollowerCount()));
                ((TextView) root.findViewById(R.id.tv_book_myworks_following)).setText(UiUtils.formatCount(userProfile.getFollowingCount()));
                ((TextView) root.findViewById(R.id.tv_book_myworks_like_count)).setText(UiUtils.formatCount(userProfile.getPublishedTotalLikes()));
                // Null and empty descriptions are treated the same: the text is cleared and the
                // view is hidden so it takes no space.
                if (userProfile.getDescription() == null || userProfile.getDescription().length() <= 0) {
                    textView.setText((CharSequence) null);
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(userProfile.getDescription());
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                ((TextView) root.findViewById(R.id.tv_book_myworks_user_name)).setText("");
                ((TextView) root.findViewById(R.id.tv_book_myworks_published)).setText("0");
                ((TextView) root.findViewById(R.id.tv_book_myworks_followers)).setText("0");
                ((TextView) root.findViewById(R.id.tv_book_myworks_following)).setText("0");
                ((TextView) root.findViewById(R.id.tv_book_myworks_like_count)).setText("0");
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs out when a user is present, otherwise asks MvManager to start login with this context.
     * The label is then refreshed from whatever getCurrentUser returns right after that call.
     */
    public final void toggleSignIn() {
        if (MvManager.getInstance().getCurrentUser() != null) {
            MvManager.getInstance().logout();
        } else {
            MvManager.getInstance().requireLogin(getContext());
        }
        updateLoginText();
    }

    public final void updateLoginText() {
        boolean signedIn = MvManager.getInstance().getCurrentUser() != null;
        ((MvMuseoTextView) this.view.findViewById(R.id.mvtv_general_login)).setText(signedIn ? R.string.book_set_sign_out : R.string.book_set_sign_in1);
    }

    /**
     * Looks up the views, attaches the adapter, binds the tabs and sets the click handlers. It
     * then fills the profile fields and registers the user listener last, once the views that
     * listener updates exist.
     */
    public final void setupViews(View root) {
        this.tabLayout = (TabLayout) root.findViewById(R.id.book_myworks_tabscl);
        this.viewPager = (ViewPager) root.findViewById(R.id.MpBook_myworkscl);
        this.backButton = (ImageView) root.findViewById(R.id.MvibBack);
        // The cast requires getContext() to return an AppCompatActivity.
        MyWorksPagerAdapter pagerAdapter = this.adapter = new MyWorksPagerAdapter(((AppCompatActivity) this.getContext()).getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter's getPageTitle, so the pager must already have its
        // adapter when this is called.
        this.tabLayout.setupWithViewPager(this.viewPager);
        root.findViewById(R.id.mvivSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWorksProfileFragment.this.getContext(), MvprofileSettingsActivityMv.class);
                // The avatar tap below opens the same settings screen without
                // FLAG_ACTIVITY_CLEAR_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyWorksProfileFragment.this.getContext().startActivity(intent);
            }
        });
        root.findViewById(R.id.mvivNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWorksProfileFragment.this.getContext(), MvNotificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyWorksProfileFragment.this.getContext().startActivity(intent);
            }
        });
        root.findViewById(R.id.ll_book_myworks_followers_btnnm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final argument is 0 here and 1 for the following button below; the two
                // launches are otherwise identical.
                MprofileFollowersFollowingActivityMv.launch(MyWorksProfileFragment.this.getContext(), MvManager.getInstance().getUserId(), MvManager.getInstance().getCurrentUser(), 0);
                // Posts the screen-opened notice to the UI thread after the list activity has been
                // started.
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ScreenHelper.onScreenOpened(MyWorksProfileFragment.this.getActivity());
                    }
                });
            }
        });
        root.findViewById(R.id.ll_book_myworks_following_btnnm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MprofileFollowersFollowingActivityMv.launch(MyWorksProfileFragment.this.getContext(), MvManager.getInstance().getUserId(), MvManager.getInstance().getCurrentUser(), 1);
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ScreenHelper.onScreenOpened(MyWorksProfileFragment.this.getActivity());
                    }
                });
            }
        });
        root.findViewById(R.id.iv_book_myworks_profile_pinm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started through the fragment's own startActivity with no extra flags.
                MyWorksProfileFragment.this.startActivity(new Intent(MyWorksProfileFragment.this.getContext(), MvprofileSettingsActivityMv.class));
            }
        });
        root.findViewById(R.id.mvtv_general_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWorksProfileFragment.this.toggleSignIn();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole hosting activity, not just this fragment.
                MyWorksProfileFragment.this.getActivity().finish();
            }
        });
        updateProfileViews(root);
        MvManager.getInstance().addUserListener(this.userListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.mv_frag_profile_new, viewGroup, false);
        // The view is stored before setupViews runs, so later calls to updateLoginText from
        // onResume or the login handler can find the label through it.
        updateProfileViews(this.view);
        setupViews(this.view);
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in setupViews, so MvManager stops calling
        // updateProfileViews once this view is destroyed.
        MvManager.getInstance().removeUserListener(this.userListener);
    }

    /**
     * Two-tab adapter. Position 0 builds a MyImageFragment and position 1 a
     * MyWorksPublishedFragment, and the titles are read from string resources.
     */
    public class MyWorksPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            return this.titles.size();
        }

        @Override
        public int getItemPosition(Object obj) {
            // Every page is recreated on notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * requireContext throws if the fragment is not attached. The adapter is built from
         * setupViews during onCreateView, when the fragment has a context.
         */
        public MyWorksPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.titles.add(MyWorksProfileFragment.this.requireContext().getString(R.string.myworks_number_pics_tab));
            this.titles.add(MyWorksProfileFragment.this.requireContext().getString(R.string.myworks_published_tab));
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return new MyImageFragment();
            }
            // getCount is 2, one for each title, so normal paging asks only for positions 0 and 1.
            if (i != 1) {
                return null;
            }
            return new MyWorksPublishedFragment();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }
}
