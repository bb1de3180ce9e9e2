/*
 * Shows one-liner bookmarks filtered by a category and a subcategory picked from two spinners.
 * Categories come from the shared database at MainActivity.mcqDatabase; picking a real category
 * loads its subcategories, and picking a real subcategory queries the bookmarks again with both
 * ids. Each query is a LiveData observed with the view's lifecycle, and the previous bookmark and
 * subcategory observers are removed before new ones are added, so only the newest filter fills
 * arrayList. The text views act for the spinners: a tap opens the matching spinner, and a
 * selection restyles the label.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineBookmarkAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineSubSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineBookMark;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineCategory;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineSubCategory;

import java.util.ArrayList;
import java.util.List;

public class SingleLineBookMarkFragment extends Fragment {
    Spinner cateSpinner, subCateSpinner;
    MaterialTextView textView,tvCateName, tvSubCateName;
    SingleLineBookmarkAdapter lineBookmarkAdapter;
    FrameLayout frameLayout;
    RecyclerView recyclerView;
    /**
     * Backing list of the bookmark adapter; cleared and refilled by each emission of the current
     * bookmark query.
     */
    ArrayList<SingleLineBookMark> arrayList = new ArrayList<>();
    /**
     * Held so its observers can be removed when a new filter is applied.
     */
    LiveData<List<SingleLineBookMark>> bookMarks;
    private LiveData<List<SingleLineSubCategory>> subCategories;
    /**
     * cateId and subCateId keep the last real category and subcategory chosen, and stay -1 until
     * one is picked.
     */
    int cateId = -1, subCateId = -1, ID = -1;
    RelativeLayout subCateLyt;
    ArrayList<SingleLineCategory> categoryList = new ArrayList<>();
    ArrayList<SingleLineSubCategory> subCategoryList = new ArrayList<>();
    ProgressBar progressBar1, progressBar2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_single_line_bookmark, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("OneLiner BookMark");
        requireActivity().setTitle("OneLiner BookMark");
        recyclerView = view.findViewById(R.id.recycler_view);
        textView = view.findViewById(R.id.nothing_to_show);
        frameLayout = view.findViewById(R.id.frameLayout);

        subCateLyt = view.findViewById(R.id.subCateLyt);
        tvCateName =  view.findViewById(R.id.tvCateName);
        tvSubCateName =  view.findViewById(R.id.tvSubCateName);
        cateSpinner = view.findViewById(R.id.cateSpinner);
        subCateSpinner = view.findViewById(R.id.subCateSpinner);
        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar2 = view.findViewById(R.id.progressBar2);

        // Puts the expand arrow at the end of each label; setTextViewDrawableColor later tints it.
        tvCateName.setCompoundDrawablesWithIntrinsicBounds(0,
                0,
                R.drawable.ic_expand,
                0);
        tvSubCateName.setCompoundDrawablesWithIntrinsicBounds(0,
                0,
                R.drawable.ic_expand,
                0);
        // The labels forward taps to their spinners, so the spinner opens from the label.
        tvCateName.setOnClickListener(v-> cateSpinner.performClick());
        tvSubCateName.setOnClickListener(v-> subCateSpinner.performClick());
        getCategories();
        recyclerView.setHasFixedSize(true);
        lineBookmarkAdapter = new SingleLineBookmarkAdapter(requireContext(), arrayList);
        recyclerView.setAdapter(lineBookmarkAdapter);
        // Initial query with -1 for both ids, the same ids the placeholder rows carry.
        getSingleLineBookMarkList(-1,-1);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEnabled()) {
                    setEnabled(false);
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void getSingleLineBookMarkList(int cateId, int subCateId) {
        // Only the latest filter's list is shown; an earlier one would refill the list on each change.
        if (bookMarks != null) bookMarks.removeObservers(getViewLifecycleOwner());
        // Any earlier observer was removed above, so only this query now writes into arrayList.
        bookMarks = MainActivity.mcqDatabase.singleLineDao().getSingleLineBookMarkFilter(cateId, subCateId);
        bookMarks.observe(getViewLifecycleOwner(), list -> {
            arrayList.clear();
            // An empty result leaves arrayList cleared and shows the nothing-to-show text in place
            // of the list.
            if (list.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                arrayList.addAll(list);
            }
            lineBookmarkAdapter.notifyDataSetChanged();
        });
    }
    public void getCategories() {
        progressBar1.setVisibility(View.VISIBLE);
        // Runs only when the shared database is set; otherwise the spinner gets no adapter and the
        // progress bar stays visible.
        if (MainActivity.mcqDatabase != null) {
            MainActivity.mcqDatabase.singleLineDao().getAllSingleLineCategory().observe(getViewLifecycleOwner(), singleLineCategories -> {
                categoryList.clear();
                // Placeholder with id -1 at position 0, so spinner position n shows query row n -
                // 1.
                SingleLineCategory category = new SingleLineCategory();
                category.setId(-1);
                category.setCatname("Select Category");
                category.setCatdetail("Select Category");
                categoryList.add(category);
                categoryList.addAll(singleLineCategories);
                SingleLineSpinnerAdapter spinnerAdapter = new SingleLineSpinnerAdapter(categoryList, requireContext());
                cateSpinner.setAdapter(spinnerAdapter);
                progressBar1.setVisibility(ProgressBar.GONE);
                // A new adapter and listener are installed on every emission, which replaces the
                // previous ones.
                cateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The placeholder only restyles the label; cateId, the subcategory spinner
                        // and the bookmark list keep their last values.
                        if (position == 0) {
                            SingleLineCategory singleLineCategory = (SingleLineCategory) parent.getItemAtPosition(position);
                            tvCateName.setText(singleLineCategory.getCatname());
                            setTextViewDrawableColor(tvCateName, R.color.grey_60);
                        } else {
                            SingleLineCategory singleLineCategory = (SingleLineCategory) parent.getItemAtPosition(position);
                            cateId = singleLineCategory.getId();
                            tvCateName.setText(singleLineCategory.getCatname());
                            setTextViewDrawableColor(tvCateName, R.color.color_white);
                            // Loads the subcategories of the chosen category; the bookmarks are
                            // not filtered again until a real subcategory is chosen.
                            getSubCategory(singleLineCategory.getId());
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            });
        }
    }

    public void getSubCategory(int cateId){
        progressBar2.setVisibility(View.VISIBLE);
        // Only the latest category's subcategories may fill the spinner.
        if (subCategories != null) subCategories.removeObservers(getViewLifecycleOwner());
        // The parameter hides the cateId field, so the query uses the id passed by the category
        // listener.
        subCategories = MainActivity.mcqDatabase.singleLineDao().getAllSingleLineSubCategory(cateId);
        subCategories.observe(getViewLifecycleOwner(), singleLineSubCategories -> {
            // An empty result hides the subcategory row and leaves the previous subcategory list
            // and spinner adapter as they were.
            if (!singleLineSubCategories.isEmpty()) {
                subCateLyt.setVisibility(View.VISIBLE);
                subCategoryList.clear();
                SingleLineSubCategory subCategory = new SingleLineSubCategory();
                subCategory.setCatid(-1);
                subCategory.setId(-1);
                subCategory.setSubcatname("Select SubCategory");
                subCategory.setNoQuestions(0);
                subCategory.setSubcatdetail("Select SubCategory");
                subCategoryList.add(subCategory);
                subCategoryList.addAll(singleLineSubCategories);
                SingleLineSubSpinnerAdapter subSpinnerAdapter = new SingleLineSubSpinnerAdapter(requireContext(), subCategoryList);
                subCateSpinner.setAdapter(subSpinnerAdapter);
                progressBar2.setVisibility(View.GONE);
                subCateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Same placeholder rule as the category spinner: position 0 changes only
                        // the label's look.
                        if (position == 0) {
                            SingleLineSubCategory category = (SingleLineSubCategory) parent.getItemAtPosition(position);
                            tvSubCateName.setText(category.getSubcatname());
                            setTextViewDrawableColor(tvSubCateName, R.color.dark_gray);
                        } else {
                            SingleLineSubCategory category = (SingleLineSubCategory) parent.getItemAtPosition(position);
                            subCateId = category.getId();
                            tvSubCateName.setText(category.getSubcatname());
                            setTextViewDrawableColor(tvSubCateName, R.color.color_white);
                            // Filters with the cateId field, which the category listener set
                            // before it loaded these subcategories.
                            getSingleLineBookMarkList(cateId, subCateId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

            } else {
                subCateLyt.setVisibility(View.GONE);
            }
            // Hides the spinner's progress bar in both branches, including when the category has
            // no subcategories.
            progressBar2.setVisibility(View.GONE);

        });
    }

    /**
     * Both kinds of selection get the gradient background and white text; only the compound
     * drawables take the given colour, and SRC_IN keeps each drawable's shape while replacing its
     * colour, e.g. grey for the placeholder and white for a real choice.
     */
    private void setTextViewDrawableColor(MaterialTextView textView, int color) {
        textView.setBackgroundResource(R.drawable.button_gradient);
        textView.setTextColor(Color.WHITE);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(requireContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The home item sends MainActivity home, and the call to the superclass still runs for
        // every item.
        if (id == R.id.go_to_home) {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }
}
