/*
 * Lists the theory bookmarks kept in PdfDatabase and opens a tapped one in TheoryQuestionActivity.
 * The bookmark list is observed for the view's lifetime. Every emission toggles the empty-state
 * view, builds a new adapter over the list and wires its click listener, so each new emission
 * replaces what is shown. The extras sent use the same keys as TheoryFragment's, so the question
 * screen is reached the same way from both lists.
 */
package com.pelberel.thegreat.neetenglishmedium.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;
import com.pelberel.thegreat.neetenglishmedium.activties.TheoryQuestionActivity;
import com.pelberel.thegreat.neetenglishmedium.adapter.TheoryBookMarkAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.database.TheoryBookmark;

import java.util.ArrayList;

/**
 * The saved theory bookmarks; a row opens the question again.
 */
public class TheoryBookmarkFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theory_bookmark, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same back handling as the other top-level screens: this callback disables itself, then
        // MainActivity goes home.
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
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.theory_bookmarks));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        View nothingToShow = view.findViewById(R.id.nothing_to_show);
        PdfDatabase.getInstance(requireContext()).getBookMarkedDao().getAllTheoryBookmark().observe(getViewLifecycleOwner(), bookmarks -> {
            // An empty list shows the placeholder view, and the recycler is still given an
            // adapter, just one with no rows.
            nothingToShow.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
            // The cast needs the emitted list to be an ArrayList at run time; otherwise it throws
            // ClassCastException.
            TheoryBookMarkAdapter adapter = new TheoryBookMarkAdapter(requireContext(), (ArrayList<TheoryBookmark>) bookmarks);
            adapter.setOnItemClickListener(bookmark -> {
                Intent intent = new Intent(requireContext(), TheoryQuestionActivity.class);
                // The keys and values match TheoryFragment.openQuestion, except that category and
                // subcategory come from the names stored in the bookmark rather than from the
                // spinners.
                intent.putExtra("question", bookmark.getQuestion());
                intent.putExtra("answer", bookmark.getAnswer());
                intent.putExtra("category", bookmark.getCategory());
                intent.putExtra("subCategory", bookmark.getSubCategory());
                startActivity(intent);
            });
            recyclerView.setAdapter(adapter);
        });
    }
}
