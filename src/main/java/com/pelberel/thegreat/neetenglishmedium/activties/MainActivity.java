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

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.HomeAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDatabase;
import com.pelberel.thegreat.neetenglishmedium.fragment.MCQBookMarkedFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.ProgressFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.SelfChallengeFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.SingleLineBookMarkFragment;
import com.pelberel.thegreat.neetenglishmedium.fragment.SingleLineFragmentCategory;
import com.pelberel.thegreat.neetenglishmedium.fragment.TestRecordsFragment;
import com.pelberel.thegreat.neetenglishmedium.model.HomeModel;

import java.util.ArrayList;

/**
 * The launcher: a grid of home tiles, each opening its section's fragment in the container above
 * the grid. Sections come back here through goToHome().
 */
public class MainActivity extends AppCompatActivity {
    /** The question bank; WorkSheetFragment reads it as sheetDatabase. */
    public static SingleLineDatabase mcqDatabase, sheetDatabase;
    private RecyclerView homeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences preferences = getSharedPreferences("PDF", MODE_PRIVATE);
        mcqDatabase = SingleLineDatabase.getInstance(this, preferences.getString("databasePassword", "databasePassword"));
        sheetDatabase = mcqDatabase;

        ArrayList<HomeModel> tiles = new ArrayList<>();
        tiles.add(new HomeModel(getString(R.string.one_liners), "Quiz by chapter", R.drawable.ic_one_liner));
        tiles.add(new HomeModel(getString(R.string.one_liner_bookmarks), "Saved one-liners", R.drawable.ic_one_liner_bookmark));
        tiles.add(new HomeModel(getString(R.string.self_challenge), "Timed MCQ test", R.drawable.ic_self_challenge));
        tiles.add(new HomeModel(getString(R.string.test_records), "Tests taken", R.drawable.ic_test_records));
        tiles.add(new HomeModel(getString(R.string.mcq_bookmarks), "Saved MCQs", R.drawable.ic_mcq_bookmark));
        tiles.add(new HomeModel(getString(R.string.progress), "Answers by chapter", R.drawable.ic_progress));
        HomeAdapter adapter = new HomeAdapter(tiles);
        // Positions follow the order of the tiles above.
        adapter.setOnItemClickListener((homeModel, position) -> {
            switch (position) {
                case 0:
                    openSection(new SingleLineFragmentCategory());
                    break;
                case 1:
                    openSection(new SingleLineBookMarkFragment());
                    break;
                case 2:
                    openSection(new SelfChallengeFragment());
                    break;
                case 3:
                    openSection(new TestRecordsFragment());
                    break;
                case 4:
                    openSection(new MCQBookMarkedFragment());
                    break;
                case 5:
                    openSection(new ProgressFragment());
                    break;
            }
        });
        homeList = findViewById(R.id.homeRecyclerView);
        homeList.setLayoutManager(new GridLayoutManager(this, 2));
        homeList.setAdapter(adapter);
        goToHome();
    }

    /**
     * ResultActivity's Home comes back here (with the "type" extra) over the finished screens.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goToHome();
    }

    private void openSection(Fragment fragment) {
        homeList.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void goToHome() {
        Fragment section = getSupportFragmentManager().findFragmentById(R.id.container);
        if (section != null) getSupportFragmentManager().beginTransaction().remove(section).commit();
        homeList.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle(R.string.app_name);
    }
}
