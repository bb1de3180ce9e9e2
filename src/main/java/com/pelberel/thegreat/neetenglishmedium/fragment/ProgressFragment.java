/*
 * Shows progress per subcategory for one MCQ category picked from a spinner. Once the view exists,
 * the category list is observed from the database, and each emission rebuilds the spinner. Each
 * selection observes that category's subcategories and hands them to a ProgressAdapter, together
 * with the database and the category id. The recyclerView field is the only shared state, and it
 * is set in onViewCreated before any observer can fire. A back press returns to the home screen
 * through MainActivity.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.MainSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.ProgressAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.MCQCategory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.model.Category;

import java.util.ArrayList;

/**
 * The answers given so far, per subcategory of the chosen MCQ category.
 */
public class ProgressFragment extends Fragment {
    /**
     * Set in onViewCreated; showSubCategories puts a fresh adapter into it on every subcategory
     * emission.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered against this fragment's lifecycle, so the callback only intercepts back while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Disabling the callback stops it from catching later presses, so any further back
                // press goes to the dispatcher's next handler.
                setEnabled(false);
                ((MainActivity) requireActivity()).goToHome();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.progress));
        recyclerView = view.findViewById(R.id.recycler_view);
        Spinner cateSpinner = view.findViewById(R.id.cateSpinner);
        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed.
        // Each emission replaces the spinner's adapter and listener.
        MainActivity.mcqDatabase.singleLineDao().getAllMCQCategory().observe(getViewLifecycleOwner(), mcqCategories -> {
            ArrayList<Category> categories = new ArrayList<>();
            for (MCQCategory item : mcqCategories) {
                Category category = new Category();
                category.setId(item.getId());
                category.setName(item.getCategory());
                categories.add(category);
            }
            cateSpinner.setAdapter(new MainSpinnerAdapter(requireContext(), categories, "cate"));
            // The listener maps a spinner position back into the categories list built just above,
            // so the adapter and the list must keep the same order. The spinner reports its first
            // item once it is laid out, so the first category's subcategories load without a tap,
            // while an empty list loads nothing.
            cateSpinner.setOnItemSelectedListener(new TheoryFragment.Selection(position -> showSubCategories(categories.get(position).getId())));
        });
    }

    /**
     * Turns the subcategories of catId into id/name pairs and gives them to a new ProgressAdapter
     * along with the database and catId. An empty result gives an adapter with no rows.
     */
    private void showSubCategories(int catId) {
        MainActivity.mcqDatabase.singleLineDao().getAllSubCategory(catId).observe(getViewLifecycleOwner(), mcqSubCategories -> {
            ArrayList<Category> subCategories = new ArrayList<>();
            for (MCQSubCategory item : mcqSubCategories) {
                Category category = new Category();
                category.setId(item.getId());
                category.setName(item.getSubCategory());
                subCategories.add(category);
            }
            recyclerView.setAdapter(new ProgressAdapter(subCategories, MainActivity.mcqDatabase, catId));
        });
    }
}
