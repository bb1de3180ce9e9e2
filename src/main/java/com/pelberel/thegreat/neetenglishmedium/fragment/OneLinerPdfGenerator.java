/*
 * Lets the user pick a one-liner category and, when that category has any, a sub-category, both
 * read as LiveData from MainActivity.mcqDatabase, and then opens OneLinerPdfGeneratorActivity with
 * the choices. onViewCreated binds the views and calls getCategories, whose observer fills the
 * category spinner. Choosing a category calls getSubCategory, which swaps the sub-category
 * observer and either hides or fills the sub-category row. cateId, subCateId, isSubCateAvailable
 * and categoryName are the shared state that startChallenge checks before it builds the intent.
 * The name text views forward taps to their spinners, and both back and the home menu item leave
 * through MainActivity.goToHome.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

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

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.OneLinerPdfGeneratorActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineSubSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineCategory;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineSubCategory;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class OneLinerPdfGenerator extends Fragment {


    ConstraintLayout layout;
    ProgressBar progressBar1, progressBar2, progressBar3;
    Spinner catSpinner, subCatSpinner;

    RecyclerView catRecyclerView, subCatRecyclerView;
    MaterialTextView tvCatName, tvSubCatName;
    RelativeLayout subCateLyt;
    MaterialTextView tvStartChallenge;
    /**
     * -1 means no category has been chosen, and startChallenge will not go on while it holds -1;
     * otherwise it holds the chosen SingleLineCategory id.
     */
    int cateId = -1;
    /**
     * -1 means no sub-category. It is reset to -1 when the chosen category has none, and in that
     * case it is sent to the activity as -1.
     */
    int subCateId = -1;
    /**
     * Kept so that getSubCategory can remove the previous category's observer before it observes a
     * new query.
     */
    private LiveData<List<SingleLineSubCategory>> subCategories;
    /**
     * True only while the latest sub-category emission is non-empty; it tells startChallenge
     * whether a sub-category is required.
     */
    boolean isSubCateAvailable;
    AppCompatCheckBox checkBox;
    /**
     * Stored apart from tvCatName's text so the intent carries the category name from the model
     * itself.
     */
    String categoryName = "";

    public OneLinerPdfGenerator() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_oneliner_pdf_generator, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Makes onCreateOptionsMenu run, which inflates home_menu with its go_to_home item.
        setHasOptionsMenu(true);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Choose Category");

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

        // Utils loads a native ad into this container.
        FrameLayout adFrameLyt = view.findViewById(R.id.adFrameLyt);
        Utils.LoadNativeAd(requireActivity(), adFrameLyt);


        // Set drawableEnd for both TextViews
        tvCatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        tvSubCatName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);

        // Handle click on the TextView
        tvCatName.setOnClickListener(view1 -> {
            // Simulate a click on the Spinner to open its dropdown
            catSpinner.performClick();

        });


        tvSubCatName.setOnClickListener(view12 -> {
            // Simulate a click on the Spinner to open its dropdown
            subCatSpinner.performClick();
        });

        // Called only after every view is bound, because the observer writes to catSpinner,
        // tvCatName and progressBar1.
        getCategories();

        tvStartChallenge.setOnClickListener(view13 -> {
            startChallenge();
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner. The first back press disables the
        // callback and goes home, so any later press is passed to the dispatcher's other handlers.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* Enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event.

                if (isEnabled()) {
                    setEnabled(false); // Disable the callback
                    ((MainActivity) requireActivity()).goToHome();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Shows progressBar1 and observes all categories for the view's lifecycle. Each emission
     * builds a new adapter and a new selection listener, and the listener indexes the same emitted
     * list that the adapter was built from. If mcqDatabase is null, nothing is observed and
     * progressBar1 stays visible.
     */
    public void getCategories() {
        progressBar1.setVisibility(View.VISIBLE);

        if (MainActivity.mcqDatabase != null) {

            MainActivity.mcqDatabase.singleLineDao().getAllSingleLineCategory().observe(getViewLifecycleOwner(), singleLineCategories -> {

                // The cast succeeds only when the emitted List is really an ArrayList; any other
                // List type throws ClassCastException.
                SingleLineSpinnerAdapter adapter = new SingleLineSpinnerAdapter((ArrayList < SingleLineCategory > ) singleLineCategories, requireContext());
                catSpinner.setAdapter(adapter);

                progressBar1.setVisibility(View.GONE);

                catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView < ? > adapterView, View view, int i, long l) {
                        SingleLineCategory category = singleLineCategories.get(i);
                        // Both the id and the name are captured here before the chosen category's
                        // sub-categories are loaded.
                        cateId = category.getId();
                        categoryName = category.getCatname();
                        tvCatName.setText(category.getCatname());

                        // Restyles the field as filled and tints its expand icon white.
                        setTextViewDrawableColor(tvCatName, R.color.color_white);
                        getSubCategory(category.getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView < ? > adapterView) {

                    }
                });

            });

        }


    }




    /**
     * Loads the sub-categories of catId and keeps the form consistent with them. It is called only
     * from the category listener, which exists only when mcqDatabase was non-null, so the
     * unchecked use below relies on that path.
     */
    public void getSubCategory(int catId) {

        progressBar2.setVisibility(View.VISIBLE);

        // Only the latest category's sub-categories may fill the spinner.
        if (subCategories != null) subCategories.removeObservers(getViewLifecycleOwner());
        // A new LiveData is made for each category, which is why the previous one is released
        // above.
        subCategories = MainActivity.mcqDatabase.singleLineDao().getAllSingleLineSubCategory(catId);
        subCategories.observe(getViewLifecycleOwner(), singleLineSubCategories -> {
            // With no sub-categories the row is hidden, and startChallenge no longer asks for one;
            // an earlier category's sub-category is dropped.
            if (singleLineSubCategories.isEmpty()) {
                isSubCateAvailable = false;
                subCateLyt.setVisibility(View.GONE);
                subCateId = -1;
                tvSubCatName.setText(R.string.select_subcategory);

            } else {
                isSubCateAvailable = true;

                subCateLyt.setVisibility(View.VISIBLE);
                // The same ArrayList cast rule applies to the sub-category emission.
                SingleLineSubSpinnerAdapter adapter = new SingleLineSubSpinnerAdapter(requireContext(), (ArrayList < SingleLineSubCategory > ) singleLineSubCategories);
                subCatSpinner.setAdapter(adapter);

                progressBar2.setVisibility(View.GONE);

                subCatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView < ? > adapterView, View view, int i, long l) {
                        // Position i indexes the list captured by this lambda, which is the list
                        // the current adapter shows.
                        SingleLineSubCategory model = singleLineSubCategories.get(i);

                        subCateId = model.getId();
                        tvSubCatName.setText(model.getSubcatname());

                        setTextViewDrawableColor(tvSubCatName, R.color.color_white);


                    }

                    @Override
                    public void onNothingSelected(AdapterView < ? > adapterView) {

                    }
                });

            }

            // Hides the progress bar in both branches, including the empty case, where no adapter
            // is set.
            progressBar2.setVisibility(View.GONE);

        });


    }
    /**
     * Checks in order: first the category, then the sub-category, but the sub-category only when
     * one is required. For example, a category whose sub-category list is empty leaves
     * isSubCateAvailable false and subCateId at -1, so the intent is sent with subCatId -1.
     */
    public void startChallenge() {
        if (cateId == -1) {
            Toast.makeText(requireContext(), "please select category", Toast.LENGTH_SHORT).show();
        } else if (isSubCateAvailable && subCateId == -1) {
            Toast.makeText(requireContext(), "please select subCategory", Toast.LENGTH_SHORT).show();

        } else {

            Intent challengeIntent = new Intent(requireContext(), OneLinerPdfGeneratorActivity.class);
            challengeIntent.putExtra("catId", cateId);
            challengeIntent.putExtra("subCatId", subCateId);
            challengeIntent.putExtra("category", categoryName);
            // Read from the text view, so when the category has no sub-categories this is the
            // select_subcategory placeholder text.
            challengeIntent.putExtra("subcategory", tvSubCatName.getText().toString());
            // Tells the activity whether the answers-checkbox was ticked.
            challengeIntent.putExtra("AddAnswers", checkBox.isChecked());



            startActivity(challengeIntent);
        }

    }



    /**
     * Gives the view a gradient background and white text, then tints each non-null compound
     * drawable (here the ic_expand end icon) with colorRes. SRC_IN keeps the icon's shape and
     * replaces its colours with the tint.
     */
    private void setTextViewDrawableColor(MaterialTextView textView, int colorRes) {
        // Set gradient background for TextView
        textView.setBackgroundResource(R.drawable.button_gradient);
        // Set text color
        textView.setTextColor(Color.WHITE);

        // Tint the compound drawables
        Drawable[] drawables = textView.getCompoundDrawables();
        for (Drawable drawable: drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(requireContext(), colorRes), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any other item falls through to super, and super's result is also returned after going
        // home.
        if (item.getItemId() == R.id.go_to_home) {
            ((MainActivity) requireActivity()).goToHome();
        }
        return super.onOptionsItemSelected(item);
    }

}
