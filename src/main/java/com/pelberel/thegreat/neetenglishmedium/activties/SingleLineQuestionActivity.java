/*
 * Shows a scrollable list of single-line questions for one category and subcategory, read from the
 * launching Intent, with a banner ad in a frame below and a menu item that flips the adapter's
 * showing flag. Rows come from the shared database's LiveData query, observed with this activity
 * as lifecycle owner, and are appended into the list given to the adapter. The extras must be read
 * before the adapter is built, because the adapter receives them at construction.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.SingleLineQuestionAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLine;
import com.pelberel.thegreat.neetenglishmedium.widget.ScrollingViewOnApplyWindowInsetsListener;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.util.ArrayList;

import me.zhanghai.android.fastscroll.FastScroller;
import me.zhanghai.android.fastscroll.FastScrollerBuilder;

public class SingleLineQuestionActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    SingleLineQuestionAdapter adapter;
    MaterialTextView questiontextview,answertextview;
    FrameLayout frameLayout;
    /**
     * Starts empty and is handed to the adapter in onCreate; rows only appear once the database
     * observer adds to it.
     */
    ArrayList<SingleLine> arrayList=new ArrayList<>();
    String categoryName;
    int subCatId;
    int catId;
    /**
     * Kept as the raw extra string and parsed to an int only when the query is built.
     */
    String limit;
    String subCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_single_line_question);
         recyclerView=findViewById(R.id.recyclerView);
         toolbar=findViewById(R.id.toolbar);
         frameLayout=findViewById(R.id.adFrameLyt);
        FastScroller fastScroller =
                new FastScrollerBuilder(recyclerView).useMd2Style()
                        .setPadding(0, 0, 0, 0)
                        .build();
        recyclerView.setOnApplyWindowInsetsListener(new ScrollingViewOnApplyWindowInsetsListener(recyclerView, fastScroller));
        questiontextview=findViewById(R.id.question);
        answertextview=findViewById(R.id.answer);
        // post queues the banner load on the frame's message queue, so it runs after onCreate
        // returns instead of inside it.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {

                Utils.loadBanner(SingleLineQuestionActivity.this, frameLayout);
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        categoryName=getIntent().getStringExtra("categoryName");
        // -1 is the fallback for a missing id; it is passed unchanged to both the adapter and the
        // query.
        catId=getIntent().getIntExtra("catId",-1);
        subCatId=getIntent().getIntExtra("subCatId",-1);
        limit=getIntent().getStringExtra("limit");
        subCategory=getIntent().getStringExtra("subCategory");
        getSupportActionBar().setTitle(subCategory);
        adapter=new SingleLineQuestionAdapter(SingleLineQuestionActivity.this,arrayList,categoryName,subCategory,catId,subCatId);
        recyclerView.setAdapter(adapter);
      // Integer.parseInt throws NumberFormatException when the "limit" extra is missing or not a
      // whole number, so callers must send a numeric string such as "50". Each emission is added
      // to the end of arrayList rather than replacing it, and the observer stops receiving once
      // this activity is destroyed.
      MainActivity.mcqDatabase.singleLineDao().
              getAllSingleLineQuestions(catId,subCatId,Integer.parseInt(limit)).
              observe(SingleLineQuestionActivity.this, list -> {
              arrayList.addAll(list);
              adapter.notifyDataSetChanged();
              });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eye_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Neither branch returns early, so both still reach the super call below.
        if (id == android.R.id.home) {
            finish();
        }
        else  if (id == R.id.view_oneliner) {
            // Flips the flag, then reads it back to pick the icon: if it was true it becomes false
            // and the visibility-off icon is set; if it was false, the visibility icon.
            adapter.setShowing(!adapter.isShowing());
            if(!adapter.isShowing()){
                item.setIcon(R.drawable.ic_baseline_visibility_off_24);

            }else {
                item.setIcon(R.drawable.ic_baseline_visibility_24);

            }

        }


        return super.onOptionsItemSelected(item);
    }

}
