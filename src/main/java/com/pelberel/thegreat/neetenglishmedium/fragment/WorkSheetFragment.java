/*
 * Lets the user choose an MCQ category and, where it has any, a subcategory for a worksheet, then
 * opens GeneratePdfActivity with that choice and the answers option. getCategories observes the
 * MCQ categories in MainActivity.sheetDatabase. A spinner choice sets cateId and triggers
 * getSubCategory, which either fills the subcategory spinner or hides it and clears subCateId.
 * startChallenge reads cateId, subCateId, isSubCateAvailable and the two labels to validate the
 * choice and build the intent. The back button and the home menu item both call
 * MainActivity.goToHome.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.GeneratePdfActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.MainSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.model.Category;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorkSheetFragment extends Fragment {
    /**
     * Rebuilt whole on each emission from the sheet database, holding model.Category rows for the
     * two spinners.
     */
    public ArrayList<Category> categoryList, subCateList;
    RecyclerView catRecyclerView, subCatRecyclerView;
    MaterialTextView tvCatName, tvSubCatName, tvStartChallenge;
    ProgressBar progressBar1, progressBar2, progressBar3;
    Spinner catSpinner, subCatSpinner;
    /**
     * True only while the current category has at least one subcategory, which makes a subcategory
     * choice mandatory in startChallenge.
     */
    boolean isSubCateAvailable;
    RelativeLayout subCateLyt;
    ConstraintLayout layout;
    /**
     * 0 means unselected, and startChallenge refuses to continue while it stays 0.
     */
    int cateId = 0;
    /**
     * Remains 0 for a category without subcategories, and that value is passed on unchanged.
     */
    int subCateId = 0;
    /**
     * Keeps the current subcategory LiveData so its observer can be detached when another category
     * is chosen.
     */
    private LiveData<List<MCQSubCategory>> subCategories;
    AppCompatCheckBox checkBox;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into
        // container.
        return inflater.inflate(R.layout.fragment_work_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);

        // Required before onCreateOptionsMenu will be called for this fragment.
        setHasOptionsMenu(true);

        ((MainActivity)requireActivity()).getSupportActionBar().setTitle("Choose Category");
        // The same title goes on both the action bar and the activity.
        requireActivity().setTitle("Choose Category");

        layout = view.findViewById(R.id.constraint);
        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar2 = view.findViewById(R.id.progressBar2);
        progressBar3 = view.findViewById(R.id.progressBar3);

        catSpinner = view.findViewById(R.id.cateSpinner);
        subCatSpinner = view.findViewById(R.id.subCateSpinner);

        catRecyclerView = view.findViewById(R.id.cateRecyclerview);
        subCatRecyclerView = view.findViewById(R.id.subRecyclerview);

        tvCatName = view.findViewById(R.id.tvCateName);
        tvSubCatName = view.findViewById(R.id.tvSubCateName);
        subCateLyt = view.findViewById(R.id.subCateLyt);
        tvStartChallenge = view.findViewById(R.id.tvStartChallenge);
        checkBox = view.findViewById(R.id.checkboxAnswer);

        // A local that shadows the layout field. The Snackbar in getCategories still uses the
        // ConstraintLayout bound earlier.
        FrameLayout layout = view.findViewById(R.id.adFrameLyt);
        Utils.LoadNativeAd(requireActivity() , layout);

        // The expand arrow is drawn at the end of each label and is tinted white after a
        // selection.
        tvCatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        tvSubCatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);

        // Tapping a label opens the matching spinner's dropdown through performClick.
        tvCatName.setOnClickListener(view1 -> catSpinner.performClick());

        tvSubCatName.setOnClickListener(view1 -> subCatSpinner.performClick());

        // Called after all findViewById calls, because its callbacks touch those views.
        getCategories();

        tvStartChallenge.setOnClickListener(view1 -> startChallenge());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so it takes back presses only while
        // the fragment is started and goes away with it.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEnabled()) {
                    // Turning itself off first means a second back press is no longer caught here.
                    setEnabled(false);
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Gives a selected label the gradient background and white text, and tints each non-null
     * compound drawable white with SRC_IN, which keeps the icon's outline and replaces its colour.
     */
    private void setTextViewDrawableColor(@NonNull TextView textView) {
        textView.setBackgroundResource(R.drawable.button_gradient);
        textView.setTextColor(Color.WHITE);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor((requireContext()), R.color.color_white),
                        PorterDuff.Mode.SRC_IN));
            }
        }
    }


    private void getCategories() {
        // If sheetDatabase is null, nothing is queried and a short Snackbar is shown instead.
        if (MainActivity.sheetDatabase != null) {
            progressBar1.setVisibility(View.VISIBLE);

            // Tied to the view lifecycle, so updates stop when the view is destroyed and every
            // change to the category data delivers the full list again.
            MainActivity.sheetDatabase.singleLineDao().getAllMCQCategory().observe(
                    getViewLifecycleOwner(), singleLines -> {
                        ArrayList<Category> arrayList = new ArrayList<>();
                        for (MCQCategory model : singleLines) {
                            Category category = new Category();
                            category.setId(model.getId());
                            category.setName(model.getCategory());
                            // Each entry stores the total category count as text; with 8
                            // categories every entry holds "8".
                            category.setNoOfCate(singleLines.size() + "");
                            arrayList.add(category);
                        }
                        categoryList = arrayList;
                        // A fresh adapter and listener on each emission keep spinner positions
                        // aligned with this callback's arrayList.
                        MainSpinnerAdapter adapter = new MainSpinnerAdapter(requireContext(), arrayList, "cate");
                        catSpinner.setAdapter(adapter);
                        progressBar1.setVisibility(View.GONE);
                        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Category category = arrayList.get(position);
                                cateId = category.getId();
                                tvCatName.setText(category.getName());
                                setTextViewDrawableColor(tvCatName);

                                // Starts the subcategory query for the new category; subCateId
                                // keeps its old value until that result arrives or a subcategory
                                // is picked.
                                getSubCategory(cateId);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    });
        } else {
            Snackbar.make(layout, "You haven't downloaded database!", Snackbar.LENGTH_SHORT).show();
        }
    }

    private void getSubCategory(int cateId) {
        progressBar2.setVisibility(View.VISIBLE);

        // Only the latest category's subcategories may fill the spinner, while the view lives.
        if (subCategories != null) subCategories.removeObservers(getViewLifecycleOwner());
        // A separate query per category id, so the earlier LiveData is detached just above before
        // this one is observed.
        subCategories = MainActivity.sheetDatabase.singleLineDao().getAllSubCategory(cateId);
        subCategories.observe(getViewLifecycleOwner(),
                mcqSubCategories -> {
                    // With no subcategories, the else branch hides the row, clears subCateId and
                    // restores the placeholder, so the category alone is enough.
                    if (mcqSubCategories.size() > 0) {
                        ArrayList<Category> arrayList = new ArrayList<>();
                        for (MCQSubCategory model : mcqSubCategories) {
                            Category category = new Category();
                            category.setId(model.getId());
                            category.setName(model.getSubCategory());
                            // getNoQues is passed to setTtlQues directly, with no conversion.
                            category.setTtlQues(model.getNoQues());
                            arrayList.add(category);
                        }
                        subCateList = arrayList;
                        // Makes startChallenge require a subcategory choice from here on.
                        isSubCateAvailable = true;
                        subCateLyt.setVisibility(View.VISIBLE);
                        MainSpinnerAdapter adapter = new MainSpinnerAdapter(requireContext(), arrayList, "subCat");
                        subCatSpinner.setAdapter(adapter);
                        progressBar2.setVisibility(View.GONE);
                        subCatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Indexes the arrayList this adapter was built from.
                                Category category = arrayList.get(position);
                                subCateId = category.getId();
                                tvSubCatName.setText(category.getName());
                                setTextViewDrawableColor(tvSubCatName);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        isSubCateAvailable = false;
                        subCateLyt.setVisibility(View.GONE);
                        subCateId = 0;
                        // This placeholder becomes the subcategory extra if the user then starts
                        // without subcategories.
                        tvSubCatName.setText(R.string.select_subcategory);
                    }
                });

    }

    /**
     * Rejects a missing category first and a missing required subcategory second. Example: a
     * category whose query returned two subcategories, with none picked yet, gives
     * isSubCateAvailable true and subCateId 0, so the second message shows.
     */
    public void startChallenge() {
        // No category selected yet
        if (cateId == 0) {
            Toast.makeText(requireContext(), "please select category", Toast.LENGTH_SHORT).show();
        } else if (isSubCateAvailable && subCateId == 0) {
            // Both category and subcategory are involved, and subcategory is not selected
            Toast.makeText(requireContext(), "please select subCategory", Toast.LENGTH_SHORT).show();
        } else {
            // Both category and subcategory are selected or only category is involved
            Intent intent = null;
                intent = new Intent(requireContext(), GeneratePdfActivity.class);

            intent.putExtra("catId", cateId);
            intent.putExtra("subCatId", subCateId);
            // Display names are read from the labels, not from the lists, so they match what the
            // user sees.
            intent.putExtra("category", tvCatName.getText().toString());
            intent.putExtra("subcategory", tvSubCatName.getText().toString());
            // Whether answers are included is passed as the checkbox's boolean state.
            intent.putExtra("AddAnswers", checkBox.isChecked());
            startActivity(intent);
        }
    }

    // Inflate the menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // home_menu supplies the go_to_home item handled below.
        inflater.inflate(R.menu.home_menu, menu);
    }

    // Handle the "Go to Home" menu item click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Navigates home for go_to_home; the method then returns the superclass result for every
        // item.
        if (item.getItemId() == R.id.go_to_home) {
            // Navigate to the home screen
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }

}
