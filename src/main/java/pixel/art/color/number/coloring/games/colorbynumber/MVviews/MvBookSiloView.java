/*
 * Builds the tabbed screen of one silo. The type selects the title and description strings and an
 * accent color: 1 is imports, 2 is dailies, 3 is debuts, and 0 or any other value is recolor. A
 * ViewPager backed by SiloPagerAdapter shows three pages, which are recent and popular
 * publications followed by recolorists. Each page fragment receives the type and its page index as
 * arguments. initTabs does its work only while tabLayout is still null, so a later call with
 * another type changes nothing.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.support.MvPublicationsFragment;
import com.app.support.RecoloristsFragment;
import com.app.support.TabStyler;
import com.app.support.UiUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * View showing the tabs and the content of a silo.
 */
public class MvBookSiloView extends CoordinatorLayout {

    public static String TAG = "GallerySiloView";

    public TabLayout tabLayout;

    public MvBookSiloView(Context context) {
        super(context);
    }

    public MvBookSiloView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvBookSiloView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The hosting context has to be an AppCompatActivity, because the pager needs its support
     * fragment manager.
     */
    public void initTabs(int type) {
        Log.d(TAG, "initView");

        if (isInEditMode()) {
            return;
        }

        // This color is used for the recolor type and is replaced by the switch for types 1 to 3.
        int color = 0xFFD83C4E;

        // All setup sits behind this check, so it runs once per view instance.
        if (tabLayout == null) {
            tabLayout = (TabLayout) findViewById(R.id.book_sillo_tabs);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            TabStyler.apply(tabLayout);

            ViewPager viewPager = (ViewPager) findViewById(R.id.vp_book_sillo);
            // With three pages, a limit of 3 keeps every page's fragment alive while swiping.
            viewPager.setOffscreenPageLimit(3);
            // The context must be an AppCompatActivity, otherwise this cast throws.
            viewPager.setAdapter(new SiloPagerAdapter(((AppCompatActivity)getContext()).getSupportFragmentManager(), type));
            tabLayout.setupWithViewPager(viewPager);

            int descriptionId = R.string.sillo_recolor_desc;
            int titleId = R.string.sillo_recolor_title;
            // Types with no case, including 0, keep the recolor strings set just above.
            switch (type) {
                case 1: {
                    descriptionId = R.string.sillo_imports_desc;
                    titleId = R.string.sillo_imports_title;
                    color = 0xFF7B48C2;

                    break;
                }
                case 2: {
                    descriptionId = R.string.sillo_dailies_desc;
                    titleId = R.string.sillo_dailies_title;
                    color = 0xFF00ACD4;

                    break;
                }
                case 3: {
                    descriptionId = R.string.sillo_debuts_desc;
                    titleId = R.string.sillo_debuts_title;
                    color = 0xFFF8A13E;

                    break;
                }
            }

            UiUtils.lightenColor(color, 12);
            UiUtils.darkenColor(color, 12);

            {
                TextView tV = (TextView) findViewById(R.id.book_sillo_description);
                tV.setText(descriptionId);
            }
            {
                TextView tV = (TextView) findViewById(R.id.book_sillo_title);
                tV.setText(titleId);
            }
            {
                // The same title string also goes into the toolbar title view.
                TextView tV = (TextView) findViewById(R.id.mvtv_titlecl);
                tV.setText(titleId);
            }

        }
    }

    public void releaseView() {
        Log.d(TAG, "uninitView");
    }

    public static int unsetIndex = -1;

    /**
     * Declared as an inner class so it can read the view's resources for the tab titles. The
     * titles list also sets the page count, which is three.
     */
    public class SiloPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> titles = new ArrayList<String>();
        public int      type;

        public SiloPagerAdapter(FragmentManager fm, int type) {
            super(fm);
            this.type = type;
            titles.add(MvBookSiloView.this.getResources().getString(R.string.sillo_recents));
            titles.add(MvBookSiloView.this.getResources().getString(R.string.sillo_popular));
            titles.add(MvBookSiloView.this.getResources().getString(R.string.sillo_recolorists));
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Title order matches the page order in getItem.
            return titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {

            Bundle args = new Bundle();
            args.putInt("type", type);

            if (i == 0) {
                MvPublicationsFragment ret = new MvPublicationsFragment();
                args.putInt("index", 0);
                ret.setArguments(args);
                return ret;
            } else if (i == 1) {
                MvPublicationsFragment ret = new MvPublicationsFragment();
                args.putInt("index", 1);
                ret.setArguments(args);
                return ret;
            } else if (i == 2) {
                RecoloristsFragment ret = new RecoloristsFragment();
                args.putInt("index", 2);
                ret.setArguments(args);
                return ret;
            }
            return null;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing fragments.
            return POSITION_NONE;
        }
    }
}
