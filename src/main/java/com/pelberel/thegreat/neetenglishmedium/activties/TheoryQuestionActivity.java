/*
 * Shows one theory question and its answer, both passed in the intent, with newlines rendered as
 * HTML line breaks and text size taken from the "fontSizePref" preference. The toolbar menu shares
 * or copies the pair as plain text, toggles a bookmark row in PdfDatabase keyed on category,
 * subcategory, question and answer, prints a one-entry PDF, or opens a font size dialog. Database
 * lookups and PDF writing run on the disk executor. Icon, toast and dialog changes are posted back
 * through the main-thread executor. An adaptive banner ad is loaded into a frame once that frame
 * has been laid out.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.adapter.PdfDocumentAdapter;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.database.TheoryBookmark;
import com.pelberel.thegreat.neetenglishmedium.model.PDFModel;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TheoryQuestionActivity extends AppCompatActivity {
    TextView textView,questionTextView;
    Toolbar toolbar;
    /**
     * Raw intent extras. The bookmark lookup, PDF entry and shared text all use these unconverted
     * values, not the HTML shown on screen.
     */
    String answer,questions,subCategory,category;
    /**
     * Output folder for the print action's PDF: the "files" child of the app's external files
     * directory.
     */
    File filePath;
    /**
     * Container that loadBanner empties and fills with a new AdView.
     */
    FrameLayout frameLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_question);
        toolbar = findViewById(R.id.toolbar);
        textView = findViewById(R.id.textView);
        questionTextView =findViewById(R.id.question);
        frameLayout = findViewById(R.id.adFrameLyt);
        // post delays the ad load until after layout, so getAdSize can usually read the frame's
        // measured width.
        frameLayout.post(this::loadBanner);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        answer = getIntent().getStringExtra("answer");
        questions = getIntent().getStringExtra("question");
        subCategory =getIntent().getStringExtra("subCategory");
        category= getIntent().getStringExtra("category");
        getSupportActionBar().setTitle(subCategory);
        // Newlines are swapped for <br /> before HTML parsing, because HTML collapses plain
        // newlines into spaces.
        textView.setText(HtmlCompat.fromHtml(answer.replaceAll("\n","<br />"),HtmlCompat.FROM_HTML_MODE_LEGACY));
        questionTextView.setText(HtmlCompat.fromHtml(questions.replaceAll("\n","<br />"),HtmlCompat.FROM_HTML_MODE_LEGACY));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TheoryQuestionActivity.this);
        // The size is stored as a string and parsed to an int; setTextSize reads it as sp, so with
        // no saved value both views use 16 sp.
        String fontSize =prefs.getString("fontSizePref","16");
        textView.setTextSize(Integer.parseInt(fontSize));
        questionTextView.setTextSize(Integer.parseInt(fontSize));

        // Permission is requested only when both are denied. filePath, the app's own folder that
        // the print action writes to, needs neither and is set in any case.
        if ((ContextCompat.checkSelfPermission(TheoryQuestionActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(TheoryQuestionActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(TheoryQuestionActivity.this, new
                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        File file = getExternalFilesDir(null);
        if (file.exists()) {
            filePath = new File(file,"files");
            if(!filePath.exists()){
                filePath.mkdirs();
            }
        }


    }

    /**
     * The bookmark icon is chosen after a database lookup off the main thread. The menu first
     * shows the menu resource's own icon and is updated once the query returns.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.theory_menu,menu);
        AppExecutors.getInstance().diskIO().execute(()->{
            // A row matches only when all four values are equal; a positive id marks a stored
            // bookmark.
            TheoryBookmark theoryBookmark = PdfDatabase.getInstance(this).getBookMarkedDao().getTheoryBookMark(category,subCategory,questions,answer);
            if(theoryBookmark!=null && theoryBookmark.getId()>0){
                AppExecutors.getInstance().mainThread().execute(()->{
                    menu.findItem(R.id.book_mark).setIcon(R.drawable.ic_baseline_bookmark);
                });
            }else {
                AppExecutors.getInstance().mainThread().execute(()->{
                    menu.findItem(R.id.book_mark).setIcon(R.drawable.ic_baseline_bookmark_border);
                });
            }

        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }else if(item.getItemId()==R.id.share){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TITLE,questions);
            // Joins the about_app string, the package name, the raw question and the displayed
            // answer. getText returns the rendered answer, so its HTML tags are already gone.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.about_app)+getPackageName()+"\nQuestion:\n"+questions+"\nAnswer:\n"+textView.getText());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent,"Share To: "));

        }else if(item.getItemId()==R.id.copy){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same text that share sends; "lable" is only the clip's label.
            ClipData clip = ClipData.newPlainText("lable",
                    getString(R.string.about_app)+getPackageName()+"\nQuestion:\n"+questions+"\nAnswer:\n"+textView.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this,"Data Copied",Toast.LENGTH_SHORT).show();

        }else if(item.getItemId()==R.id.book_mark){
            // Toggle: an existing bookmark is deleted, otherwise a new row is inserted. The icon
            // and toast follow on the main thread, so the icon reflects the database result.
            AppExecutors.getInstance().diskIO().execute(()->{
               TheoryBookmark theoryBookmark = PdfDatabase.getInstance(this).getBookMarkedDao().getTheoryBookMark(category,subCategory,questions,answer);
               if(theoryBookmark!=null && theoryBookmark.getId()>0){
                   PdfDatabase.getInstance(this).getBookMarkedDao().deleteBookMark(theoryBookmark);
                   AppExecutors.getInstance().mainThread().execute(()->{
                       item.setIcon(R.drawable.ic_baseline_bookmark_border);
                       Toast.makeText(this,"BookMark Deleted!",Toast.LENGTH_SHORT).show();
                   });

               }else {
                   TheoryBookmark theoryBookmark1 = new TheoryBookmark();
                   theoryBookmark1.setCategory(category);
                   theoryBookmark1.setSubCategory(subCategory);
                   theoryBookmark1.setQuestion(questions);
                   theoryBookmark1.setAnswer(answer);
                   PdfDatabase.getInstance(this).getBookMarkedDao().insertTheoryBookMark(theoryBookmark1);
                   AppExecutors.getInstance().mainThread().execute(()->{
                       item.setIcon(R.drawable.ic_baseline_bookmark);
                       Toast.makeText(this,"You have BookMarked!",Toast.LENGTH_SHORT).show();
                   });
               }
            });
        }else if(item.getItemId()==R.id.print_document){
            // File name made from the app name, a day stamp and milliseconds, e.g.
            // <app_name>_<dd-MM-yyyy>_<millis>.pdf, so repeated prints on one day do not collide.
            String timeStamp = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            String name = getString(R.string.app_name)+"_"+timeStamp + "_" + System.currentTimeMillis() + ".pdf";
            File file = new File(filePath, name);
            // A single checked entry, converted like the generator screen's rows; answers are
            // always included, since true is passed below.
            ArrayList<PDFModel> pdfModels = new ArrayList<>();
            PDFModel pdfModel = new PDFModel();
            pdfModel.setChecked(true);
            pdfModel.setQuestion(questions.replaceAll("\n", "<br />"));
            pdfModel.setAnswers(answer.replaceAll("\n", "<br />"));
            pdfModel.setCategory(category);
            pdfModel.setSubCategory(subCategory);
            pdfModels.add(pdfModel);
            ProgressDialog dialog = new ProgressDialog(TheoryQuestionActivity.this);
            dialog.setMessage("Please Wait...");
            dialog.show();
            AppExecutors.getInstance().diskIO().execute(()->{
                try {
                    boolean pdfGenerated;
                    pdfGenerated = Utils.generateHtmlPDF(TheoryQuestionActivity.this, pdfModels, file,true);
                    if (pdfGenerated) {
                        // On success the dialog is dismissed on the main thread, and the file is
                        // sent to PrintManager through PdfDocumentAdapter with the flag set to
                        // false.
                        AppExecutors.getInstance().mainThread().execute(dialog::dismiss);
                        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                        PrintDocumentAdapter printDocumentAdapter = new PdfDocumentAdapter(TheoryQuestionActivity.this, file.getAbsolutePath(),false);
                        PrintAttributes.Builder builder = new PrintAttributes.Builder();
                        printManager.print("Document", printDocumentAdapter, builder.build());
                    } else Utils.pdfFailed(this, dialog);
                } catch (IOException e) {
                    Log.e("IOException", e.toString());
                    Utils.pdfFailed(this, dialog);
                }

            });


        }else if(item.getItemId()==R.id.textsize){
            // Both views are passed so that one chosen size applies to the question and the answer
            // together.
            Utils.fontSizeDialog(TheoryQuestionActivity.this,textView,questionTextView);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a new AdView on each call and replaces whatever the frame held, sized to the width
     * that getAdSize works out.
     */
    private void loadBanner() {

        AdView adView = new AdView( this );
        adView.setAdUnitId( getString(R.string.Banner));
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize( adSize );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Converts the available width from pixels to dp for an anchored adaptive banner. Example: a
     * 1080 px frame at density 2.75 gives 392 dp after the int cast.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Holds the display density, the pixels-per-dp divisor used below.
        float widthPixels = outMetrics.density;
        float adWidth;
        // Fall back to the screen width while the container is not laid out yet
        if(frameLayout.getWidth()==0){
            adWidth = outMetrics.widthPixels;
        }else {
            adWidth = frameLayout.getWidth();
        }
         int adWidthDp = (int) (adWidth/widthPixels);
         return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    /**
     * Works as onCreate does: a grant under code 100 rebuilds filePath, and any other reply shows
     * the rejection toast.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            File file = getExternalFilesDir(null);
            if (file.exists()) {
                filePath = new File(file,"files");
                if(!filePath.exists()){
                    filePath.mkdirs();
                }
            }
        } else {
            Toast.makeText(TheoryQuestionActivity.this,
                    "You have rejected permission! You can not generate PDF!", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
