/*
 * Home screen with two tabs over a pager. The adapter hands out a Tab1 for page 0 and a Tab2 for
 * any other page, and setupWithViewPager builds the tab strip from the adapter's page count and
 * titles. The pager and the tabs are wired once, in onCreate.
 */
package ruok.ddr.com.appruok;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Home screen: the SOS tab (Tab1) and the groups tab (Tab2) in a pager under the toolbar.
 */
public class MainActivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarmain);
        setSupportActionBar(toolbar);
        toolbar.setTitle("RUOK");
        viewPager = (ViewPager) findViewById(R.id.viewpagermain);
        viewPager.setAdapter(new PagerAdaptermain(getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.tab_layoutmain);
        tabLayout.setupWithViewPager(viewPager);
    }

    class PagerAdaptermain extends FragmentPagerAdapter {
        /**
         * This array's length sets the page count (2), and position indexes it for the tab labels,
         * so a new page needs both a title here and a case in getItem.
         */
        String tabTitles[] = new String[] { "SOS", "Groups"};

        public PagerAdaptermain(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager doesn't already hold
            // the fragment for a position, so each call makes a fresh instance.
            if (position == 0) {
                return new Tab1();
            }
            return new Tab2();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
