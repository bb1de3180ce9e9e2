/*
 * Shows a title's content in two fixed, non-swipeable tabs, passing the same intent data to each
 * tab's fragment. onCreate reads the extras, converts the page number, attaches the adapter,
 * chooses the starting tab and lets TabLayoutMediator label the tabs from the TabsModel names.
 * Switching tabs happens only by tapping them.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.fragment.FirstTabFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.SecondTabFragment;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;

public class ShowPdfActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager2 viewPager;
    TabLayout tabLayout;
    TabsModel tabs;
    String title;
    String password;
    boolean isBookMarked;

    /**
     * Zero-based page index handed to both fragments. onCreate overwrites it from the intent.
     */
    int pageNumber = 1;
    String mainCat = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabLayout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setSubtitle("SampleTutor");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            mainCat = getIntent().getStringExtra("mainCat");
            tabs = getIntent().getParcelableExtra("tabs");
            title = getIntent().getStringExtra("title");
            isBookMarked = getIntent().getBooleanExtra("isBookMarked", false);
            password = getIntent().getStringExtra("password");
            // A 1-based "pageNumber" extra becomes zero-based. For example, 5 becomes 4, while a
            // missing extra or 0 becomes 0.
            if (getIntent().hasExtra("pageNumber") && getIntent().getIntExtra("pageNumber", 0) != 0) {
                pageNumber = getIntent().getIntExtra("pageNumber", 0) - 1;
            } else {
                pageNumber = 0;
            }


            viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), getLifecycle()));
            // With swiping off, tab taps through the mediator are the only way to change page.
            viewPager.setUserInputEnabled(false); // Makes ViewPager2 Un-Swipeable

            if (getIntent().hasExtra("queAns")) {
                // Opens on the second tab unless the "queAns" text matches the first tab's name,
                // ignoring case. Without the extra it opens on the first tab.
                if (getIntent().getStringExtra("queAns").equalsIgnoreCase(tabs.getFirstTabName())) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            } else {
                viewPager.setCurrentItem(0);
            }

            // A null name leaves that tab without text. Only positions 0 and 1 exist.
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                if (position == 0) {
                    if (tabs.getFirstTabName() != null) {
                        tab.setText(tabs.getFirstTabName());
                    }
                } else {
                    if (position == 1) {
                        if (tabs.getSecondTabName() != null) {
                            tab.setText(tabs.getSecondTabName());
                        }
                    }
                }
            }).attach();
        }
    }

    private class ViewPagerFragmentAdapter extends FragmentStateAdapter {
        public ViewPagerFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new FirstTabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mainCat", mainCat);
                bundle.putString("title", title);
                bundle.putInt("pageNumber", pageNumber);
                bundle.putParcelable("tabs", tabs);
                bundle.putBoolean("isBookMarked", isBookMarked);
                bundle.putString("password", password);
                fragment.setArguments(bundle);
            } else {
                fragment = new SecondTabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mainCat", mainCat);
                bundle.putString("title", title);
                bundle.putInt("pageNumber", pageNumber);
                bundle.putParcelable("tabs", tabs);
                bundle.putBoolean("isBookMarked", isBookMarked);
                bundle.putString("password", password);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Fixed at two, matching the two tab names in TabsModel.
            return 2;
        }
    }
}
