/*
 * Three text pages in a pager, built in code with no page layout, and a button that finishes the
 * activity. The adapter keeps no cache: each page that comes into range gets a new TextView added
 * to the pager, and the pager removes it again when the page goes out of range.
 */
package ruok.ddr.com.appruok;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Intro shown on the first start. Its button finishes it, so the splash screen's onStart runs
 * again and routes.
 */
public class PagerActivity extends AppCompatActivity {

    ViewPager viewPager;
    Button botfin;
    /**
     * One page per string; the adapter's count is this array's length, so adding a string adds a
     * page.
     */
    String paginas[] = new String[] {
            "RUOK keeps the people of your help group together.",
            "Send an SOS and every group you belong to sees where you are.",
            "Post alerts, answer them, see your group on the map and chat."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_pager);
        viewPager = (ViewPager) findViewById(R.id.viewpagerintro);
        botfin = (Button) findViewById(R.id.buttonfinintro);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paginas.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match the pager needs.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView pagina = new TextView(PagerActivity.this);
                pagina.setText(paginas[position]);
                pagina.setTextSize(22);
                pagina.setGravity(Gravity.CENTER);
                // The view must be added to the container here; returning it alone would leave the
                // page blank.
                container.addView(pagina);
                return pagina;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        botfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only finishing happens here; nothing records that the intro was shown.
                finish();
            }
        });
    }
}
