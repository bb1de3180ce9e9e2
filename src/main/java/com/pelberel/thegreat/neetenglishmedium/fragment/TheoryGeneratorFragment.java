/*
 * Lets the user choose a theory category and, where that category has any, a subcategory from two
 * spinners, then opens TheoryPdfGeneratorActivity with that choice. Once the view exists,
 * getCategories observes every theory category in MainActivity.mcqDatabase. Choosing one stores
 * its id in cateId and calls getSubCategory, which observes that category's subcategories and
 * either fills the second spinner or hides its row. The fields cateId, subCateId and
 * isSubCateAvailable carry the selection to startChallenge, which checks them before it builds the
 * intent. Both the back button and the home menu item leave through MainActivity.goToHome.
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
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.TheoryPdfGeneratorActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.TheoryMainSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.Category;
import com.pelberel.thegreat.neetenglishmedium.database.TheoryCategory;
import com.pelberel.thegreat.neetenglishmedium.database.TheorySubCategory;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class TheoryGeneratorFragment extends Fragment {
    /**
     * Both lists are replaced whole on each LiveData emission, never appended to, so they always
     * mirror what the spinners last showed.
     */
    public ArrayList<Category> categoryList, subCateList;
    RecyclerView catRecyclerView, subCatRecyclerView;
    MaterialTextView tvCatName, tvSubCatName, tvStartChallenge;
    ProgressBar progressBar1, progressBar2, progressBar3;
    Spinner catSpinner, subCatSpinner;
    /**
     * True only while the chosen category has at least one subcategory; startChallenge uses it to
     * decide whether a subcategory choice is required.
     */
    boolean isSubCateAvailable;
    RelativeLayout subCateLyt;
    ConstraintLayout layout;
    /**
     * Zero stands for no category chosen yet, and startChallenge tests for exactly that value.
     */
    int cateId = 0;
    /**
     * Set back to 0 when the chosen category has no subcategories, and that 0 is then sent as the
     * subcategory id.
     */
    int subCateId = 0;
    /**
     * Holds the subcategory query now being observed, so its observer can be removed before the
     * next category's query is attached.
     */
    private LiveData<List<TheorySubCategory>> subCategories;
    AppCompatCheckBox checkBox;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_theorygenerator, container ,false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the home item never shows.
        setHasOptionsMenu(true);

        ((MainActivity)requireActivity()).getSupportActionBar().setTitle("Choose Category");
        // Sets both the action bar title and the activity title to the same text.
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

        // This local FrameLayout shadows the layout field. The field still holds the
        // ConstraintLayout found above, which getCategories uses as the Snackbar anchor.
        FrameLayout layout = view.findViewById(R.id.adFrameLyt);
        Utils.LoadNativeAd(requireActivity() , layout);

        // Puts the expand arrow at the right end of each label. setTextViewDrawableColor later
        // tints that arrow white once a choice is made.
        tvCatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        tvSubCatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);

        // The labels act as the visible controls: a tap opens the matching spinner's dropdown
        // through performClick.
        tvCatName.setOnClickListener(view1 -> catSpinner.performClick());

        tvSubCatName.setOnClickListener(view1 -> subCatSpinner.performClick());

        // Runs only after every view is bound, because its callbacks write to the spinners, labels
        // and progress bars.
        getCategories();

        tvStartChallenge.setOnClickListener(view1 -> startChallenge());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled from the start. Because it is registered with this fragment as lifecycle owner,
        // it is active only while the fragment is started and is removed when the fragment is
        // destroyed.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEnabled()) {
                    // Disables itself first, so this callback takes only one back press and later
                    // presses go to other callbacks or the default handling.
                    setEnabled(false);
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Marks a label as chosen: it gets a gradient background, white text, and a white SRC_IN
     * filter on each non-null compound drawable. SRC_IN keeps each icon's shape from its alpha but
     * replaces its colours.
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
        // When the static database is null, no query runs and only a Snackbar appears, so both
        // spinners stay empty.
        if (MainActivity.mcqDatabase != null) {
            progressBar1.setVisibility(View.VISIBLE);

            // Observed with the view's lifecycle, so the callback runs only while the view exists.
            // It runs again with the full list whenever the category data changes.
            MainActivity.mcqDatabase.singleLineDao().getAllTheoryCategory().observe(
                    getViewLifecycleOwner(), theoryCategories -> {
                        ArrayList<Category> arrayList = new ArrayList<>();
                        for (TheoryCategory model : theoryCategories) {
                            Category category = new Category();
                            category.setId(model.getId());
                            category.setName(model.getCatname());
                            // Every entry gets the same value, the total number of categories as
                            // text; with 5 categories each entry holds "5".
                            category.setNoOfCate(theoryCategories.size() + "");
                            arrayList.add(category);
                        }
                        categoryList = arrayList;
                        // A new adapter and listener are set on each emission, so a spinner
                        // position always indexes the arrayList captured in this callback.
                        TheoryMainSpinnerAdapter adapter = new TheoryMainSpinnerAdapter(requireContext(), arrayList, "cate");
                        catSpinner.setAdapter(adapter);
                        progressBar1.setVisibility(View.GONE);
                        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Category category = arrayList.get(position);
                                cateId = category.getId();
                                tvCatName.setText(category.getName());
                                setTextViewDrawableColor(tvCatName);

                                // subCateId is not cleared here. It changes only when the new
                                // result is empty or a subcategory is picked.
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
        // The query depends on cateId, so each category choice fetches its own LiveData.
        subCategories = MainActivity.mcqDatabase.singleLineDao().getAllTheorySubCategory(cateId);
        subCategories.observe(getViewLifecycleOwner(),theorySubCategories -> {
                    // An empty list means the category has no subcategories. The else branch then
                    // hides the subcategory row and clears subCateId, so startChallenge accepts
                    // the category on its own.
                    if (theorySubCategories.size() > 0) {
                        ArrayList<Category> arrayList = new ArrayList<>();
                        StringBuilder text1;
                        for (TheorySubCategory model : theorySubCategories) {
                            text1 = new StringBuilder();
                            Category category = new Category();
                            category.setId(model.getId());
                            category.setName(model.getSubcatname());
                            // The StringBuilder turns whatever getNoQuestions returns into its
                            // text form for setTtlQues; a count of 12 is stored as "12".
                            text1.append(model.getNoQuestions());
                            category.setTtlQues(text1.toString());
                            arrayList.add(category);
                        }
                        subCateList = arrayList;
                        // Tells startChallenge that a subcategory must be chosen before it
                        // continues.
                        isSubCateAvailable = true;
                        subCateLyt.setVisibility(View.VISIBLE);
                        TheoryMainSpinnerAdapter adapter = new TheoryMainSpinnerAdapter(requireContext(), arrayList, "subCat");
                        subCatSpinner.setAdapter(adapter);
                        progressBar2.setVisibility(View.GONE);
                        subCatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Looks up the same arrayList this adapter was built from, so the
                                // position and the list stay in step.
                                Category category = arrayList.get(position);
                                subCateId = category.getId();
                                tvSubCatName.setText(category.getName());
                                setTextViewDrawableColor(tvSubCatName);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                     else {
                        isSubCateAvailable = false;
                        subCateLyt.setVisibility(View.GONE);
                        subCateId = 0;
                        // Restores the placeholder label. With no subcategories, this placeholder
                        // text is what startChallenge sends as the subcategory name.
                        tvSubCatName.setText(R.string.select_subcategory);
                    }
                });

    }

    /**
     * Checks the category first and the subcategory second, and starts the PDF activity only when
     * both checks pass. Example: cateId 4 with an empty subcategory list leaves isSubCateAvailable
     * false and subCateId 0, so the intent goes out with subCatId 0.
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
                intent = new Intent(requireContext(), TheoryPdfGeneratorActivity.class);

            intent.putExtra("catId", cateId);
            intent.putExtra("subCatId", subCateId);
            // The names come from the label text rather than from categoryList or subCateList, so
            // they carry whatever the labels show at that moment.
            intent.putExtra("category", tvCatName.getText().toString());
            intent.putExtra("subcategory", tvSubCatName.getText().toString());
            // Sends the state of the answers checkbox as a boolean extra.
            intent.putExtra("AddAnswers", checkBox.isChecked());
            startActivity(intent);
        }
    }

    // Inflate the menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds home_menu's items after the superclass has had its turn with the menu.
        inflater.inflate(R.menu.home_menu, menu);
    }

    // Handle the "Go to Home" menu item click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only go_to_home gets special handling here; every item, that one included, still returns
        // the superclass result.
        if (item.getItemId() == R.id.go_to_home) {
            // Navigate to the home screen
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }


}
