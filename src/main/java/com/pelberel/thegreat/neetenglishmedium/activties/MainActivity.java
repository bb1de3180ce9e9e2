/*
 * Opens the question database with the password stored in the "PDF" preferences and builds the
 * home grid. It maps each tile position to a fragment class, which openSection swaps into the
 * container while hiding the grid. goToHome removes whatever section is in the container and shows
 * the grid again, and both onCreate and onNewIntent end there. On each resume, a reading position
 * saved in the same preferences is offered in a snackbar, and continueReading rebuilds the tab set
 * and reopens ShowPdfActivity at that page. homeList is shared by these paths and is set in
 * onCreate before goToHome first uses it.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.HomeAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDatabase;
import com.pelberel.thegreat.neetenglishmedium.fragment.MCQBookMarkedFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.OneLinerPdfGenerator;
import com.pelberel.thegreat.neetenglishmedium.fragment.PDfDashBoardFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.ProgressFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.SelfChallengeFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.ShowGeneratedPdfFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.SingleLineBookMarkFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.SingleLineFragmentCategory;
import com.pelberel.thegreat.neetenglishmedium.fragment.TestRecordsFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.TheoryBookmarkFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.TheoryFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.TheoryGeneratorFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.WorkSheetFragment;
import com.pelberel.thegreat.neetenglishmedium.model.HomeModel;
import com.pelberel.thegreat.neetenglishmedium.model.TabsModel;

import java.util.ArrayList;

/**
 * The launcher: a grid of home tiles, each opening its section's fragment in the container above
 * the grid. Sections come back here through goToHome().
 */
public class MainActivity extends AppCompatActivity {
    /** The question bank; WorkSheetFragment reads it as sheetDatabase. */
    public static SingleLineDatabase mcqDatabase, sheetDatabase;
    /**
     * Hidden while a section is shown; it also anchors the resume snackbar.
     */
    private RecyclerView homeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The "PDF" preferences hold both the database password and the saved reading position
        // used by onResume and continueReading.
        SharedPreferences preferences = getSharedPreferences("PDF", MODE_PRIVATE);
        // With no stored password, the literal default is passed instead.
        mcqDatabase = SingleLineDatabase.getInstance(this, preferences.getString("databasePassword", "databasePassword"));
        // Both fields point to the same database instance.
        sheetDatabase = mcqDatabase;

        ArrayList<HomeModel> tiles = new ArrayList<>();
        tiles.add(new HomeModel(getString(R.string.study_pdfs), "Chapters and notes", R.drawable.ic_pdf_dashboard));
        tiles.add(new HomeModel(getString(R.string.one_liners), "Quiz by chapter", R.drawable.ic_one_liner));
        tiles.add(new HomeModel(getString(R.string.one_liner_bookmarks), "Saved one-liners", R.drawable.ic_one_liner_bookmark));
        tiles.add(new HomeModel(getString(R.string.self_challenge), "Timed MCQ test", R.drawable.ic_self_challenge));
        tiles.add(new HomeModel(getString(R.string.test_records), "Tests taken", R.drawable.ic_test_records));
        tiles.add(new HomeModel(getString(R.string.mcq_bookmarks), "Saved MCQs", R.drawable.ic_mcq_bookmark));
        tiles.add(new HomeModel(getString(R.string.progress), "Answers by chapter", R.drawable.ic_progress));
        tiles.add(new HomeModel(getString(R.string.worksheet), "PDF of MCQs", R.drawable.ic_worksheet));
        tiles.add(new HomeModel(getString(R.string.theory_pdf), "PDF of theory", R.drawable.ic_theory_pdf));
        tiles.add(new HomeModel(getString(R.string.one_liner_pdf), "PDF of one-liners", R.drawable.ic_one_liner_pdf));
        tiles.add(new HomeModel(getString(R.string.generated_pdfs), "PDFs made so far", R.drawable.ic_generated_pdfs));
        tiles.add(new HomeModel(getString(R.string.theory), "Questions and answers", R.drawable.ic_theory));
        tiles.add(new HomeModel(getString(R.string.theory_bookmarks), "Saved theory", R.drawable.ic_theory_bookmark));
        // The tile order is the contract with the sections array below: position n opens
        // sections[n].
        HomeAdapter adapter = new HomeAdapter(tiles);
        // The section each tile opens, in the order of the tiles above.
        Class<?>[] sections = {PDfDashBoardFragment.class,
                SingleLineFragmentCategory.class,
                SingleLineBookMarkFragment.class,
                SelfChallengeFragment.class,
                TestRecordsFragment.class,
                MCQBookMarkedFragment.class,
                ProgressFragment.class,
                WorkSheetFragment.class,
                TheoryGeneratorFragment.class,
                OneLinerPdfGenerator.class,
                ShowGeneratedPdfFragment.class,
                TheoryFragment.class,
                TheoryBookmarkFragment.class};
        // For example, a tap on the fourth tile (position 3) makes a SelfChallengeFragment by
        // class name through the fragment factory, which by default needs a public no-argument
        // constructor. A new fragment is made on every tap. The thirteen tiles and thirteen
        // classes line up; a tile added without a class would index past the end of the array.
        adapter.setOnItemClickListener((homeModel, position) -> openSection(getSupportFragmentManager()
                .getFragmentFactory().instantiate(getClassLoader(), sections[position].getName())));
        homeList = findViewById(R.id.homeRecyclerView);
        // Two tiles per row.
        homeList.setLayoutManager(new GridLayoutManager(this, 2));
        homeList.setAdapter(adapter);
        // On a recreation the fragment manager restores the last section in super.onCreate, so
        // this call removes it and the grid shows again.
        goToHome();
    }

    /**
     * Offers the page that the PDF viewer saved on its way back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pdf = getSharedPreferences("PDF", MODE_PRIVATE);
        // Only the presence of "title" decides whether resuming is offered; the page defaults to
        // 1.
        if (pdf.contains("title")) {
            // The string resource is formatted with the saved title and page, e.g. a title of
            // "Cells" and page 12.
            Snackbar.make(homeList, getString(R.string.continue_reading, pdf.getString("title", ""), pdf.getInt("pageNumber", 1)), Snackbar.LENGTH_LONG)
                    .setAction(R.string.open, view -> continueReading()).show();
        }
    }

    /**
     * Reopens the saved chapter on its tab and page, with the password it was read with.
     */
    public void continueReading() {
        SharedPreferences pdf = getSharedPreferences("PDF", MODE_PRIVATE);
        // Missing tab strings come back null and missing flags false, so a partial save gives a
        // TabsModel with those gaps.
        TabsModel tabs = new TabsModel(pdf.getString("firstTabName", null), pdf.getString("secondTabName", null),
                pdf.getString("firstTabPdf", null), pdf.getString("secondTabPdf", null), pdf.getString("firstTabType", null),
                pdf.getString("secondTabType", null), pdf.getBoolean("isPasswordProtected", false),
                pdf.getBoolean("showFirstFab", false), pdf.getBoolean("showSecondFab", false));
        Intent intent = new Intent(this, ShowPdfActivity.class);
        intent.putExtra("mainCat", pdf.getString("mainCat", null));
        intent.putExtra("title", pdf.getString("title", null));
        intent.putExtra("tabs", tabs);
        // Sent as true on every resume, whatever was stored.
        intent.putExtra("isBookMarked", true);
        intent.putExtra("password", pdf.getString("password", null));
        intent.putExtra("pageNumber", pdf.getInt("pageNumber", 1));
        intent.putExtra("queAns", pdf.getString("queAns", null));
        startActivity(intent);
    }

    /**
     * ResultActivity's Home comes back here (with the "type" extra) over the finished screens.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance does not run onCreate again, so the grid is restored here.
        goToHome();
    }

    private void openSection(Fragment fragment) {
        // The grid is hidden so only the section shows.
        homeList.setVisibility(View.GONE);
        // replace drops any section already in the container, and commit is scheduled rather than
        // run at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void goToHome() {
        Fragment section = getSupportFragmentManager().findFragmentById(R.id.container);
        // There is nothing to remove on first launch, when the container is empty.
        if (section != null) getSupportFragmentManager().beginTransaction().remove(section).commit();
        homeList.setVisibility(View.VISIBLE);
        // The title goes back to the app name, whichever section was open.
        getSupportActionBar().setTitle(R.string.app_name);
    }
}
