/*
 * Lets the user pick a theory category, then a subcategory, and lists that subcategory's
 * questions; tapping a row opens it in TheoryQuestionActivity. Control runs through nested
 * observers. The category list fills the first spinner, a category selection loads its
 * subcategories into the second, and a subcategory selection refills the shared theories list that
 * the single adapter reads. The chosen category and subcategory names are kept in fields so
 * openQuestion can send them with the question. Selection, which ProgressFragment also uses, turns
 * spinner callbacks into a lambda that receives only the position.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.TheoryQuestionActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.TheoryMainSpinnerAdapter;
import com.pelberel.thegreat.neetenglishmedium.adapter.TheoryQuestionAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.Category;
import com.pelberel.thegreat.neetenglishmedium.database.Theory;
import com.pelberel.thegreat.neetenglishmedium.database.TheoryCategory;
import com.pelberel.thegreat.neetenglishmedium.database.TheorySubCategory;

import java.util.ArrayList;

/**
 * Theory questions of the chosen category and subcategory; a row opens the question on its own.
 */
public class TheoryFragment extends Fragment {
    private Spinner subCateSpinner;
    private RecyclerView recyclerView;
    /**
     * The one list backing the adapter. It is cleared and refilled in place rather than replaced,
     * because the adapter and the row click handler both hold this same reference.
     */
    private final ArrayList<Theory> theories = new ArrayList<>();
    /**
     * Names of the current choices, written by the spinner listeners and read by openQuestion.
     * They stay null until a selection arrives.
     */
    private String category, subCategory;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theory, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                ((MainActivity) requireActivity()).goToHome();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.theory));
        Spinner cateSpinner = view.findViewById(R.id.cateSpinner);
        subCateSpinner = view.findViewById(R.id.subCateSpinner);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Created once over the still-empty theories list; later data reaches it only through
        // notifyDataSetChanged.
        recyclerView.setAdapter(new TheoryQuestionAdapter(requireContext(), theories));
        // Click listeners are set as rows attach rather than inside the adapter. The position is
        // read at click time, so a recycled row opens the question it currently shows.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                row.setOnClickListener(v -> openQuestion(theories.get(recyclerView.getChildAdapterPosition(row))));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        MainActivity.mcqDatabase.singleLineDao().getAllTheoryCategory().observe(getViewLifecycleOwner(), theoryCategories -> {
            ArrayList<Category> categories = new ArrayList<>();
            for (TheoryCategory item : theoryCategories) {
                Category category = new Category();
                category.setId(item.getId());
                category.setName(item.getCatname());
                categories.add(category);
            }
            cateSpinner.setAdapter(new TheoryMainSpinnerAdapter(requireContext(), categories, "cate"));
            // The category name is stored before the subcategories load, so it is already set by
            // the time a question can be opened.
            cateSpinner.setOnItemSelectedListener(new Selection(position -> {
                category = categories.get(position).getName();
                showSubCategories(categories.get(position).getId());
            }));
        });
    }

    private void showSubCategories(int catId) {
        // catId is captured by this lambda and paired with the chosen subcategory's id when
        // questions are requested.
        MainActivity.mcqDatabase.singleLineDao().getAllTheorySubCategory(catId).observe(getViewLifecycleOwner(), theorySubCategories -> {
            ArrayList<Category> subCategories = new ArrayList<>();
            for (TheorySubCategory item : theorySubCategories) {
                Category category = new Category();
                category.setId(item.getId());
                category.setName(item.getSubcatname());
                // Only subcategory entries carry a count; the category entries built in
                // onViewCreated leave it unset.
                category.setTtlQues(String.valueOf(item.getNoQuestions()));
                subCategories.add(category);
            }
            subCateSpinner.setAdapter(new TheoryMainSpinnerAdapter(requireContext(), subCategories, "subCat"));
            subCateSpinner.setOnItemSelectedListener(new Selection(position -> {
                subCategory = subCategories.get(position).getName();
                // Questions are fetched by the pair of ids, not by the names stored for
                // openQuestion.
                MainActivity.mcqDatabase.singleLineDao().getAllTheoryQuestions(catId, subCategories.get(position).getId())
                        .observe(getViewLifecycleOwner(), list -> {
                            // Clearing and then adding keeps the same list object the adapter
                            // holds. notifyDataSetChanged then redraws every row, because no
                            // finer-grained change is known.
                            theories.clear();
                            theories.addAll(list);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        });
            }));
        });
    }

    private void openQuestion(Theory theory) {
        Intent intent = new Intent(requireContext(), TheoryQuestionActivity.class);
        intent.putExtra("question", theory.getQuestions());
        intent.putExtra("answer", theory.getAnswers());
        intent.putExtra("category", category);
        intent.putExtra("subCategory", subCategory);
        startActivity(intent);
    }

    /** A spinner listener for the chosen position only. */
    static class Selection implements AdapterView.OnItemSelectedListener {
        /**
         * Passes on only the selected position, leaving out the parent view and the row id.
         */
        interface OnSelected {
            void onSelected(int position);
        }

        private final OnSelected onSelected;

        Selection(OnSelected onSelected) {
            this.onSelected = onSelected;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onSelected.onSelected(position);
        }

        /**
         * Nothing happens when the selection clears, so the last loaded list and the stored names
         * stay as they were.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
