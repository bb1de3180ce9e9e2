/*
 * Shows the outcome of a finished quiz and records it. onCreate reads the question list and ids
 * from the launching intent and sorts each question into correct, wrong or skipped. It stores
 * those counts in the history table on the disk executor while the main thread fills the timer
 * ring and the count labels. ReviewAnswers passes the same list on to ReviewActivity. shareScore
 * checks storage permission first, then takeScreenshot saves the scroll view as a PNG and
 * openScreenshot hands it to a share chooser through a FileProvider URI.
 */
package com.pelberel.thegreat.neetenglishmedium.activties;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.pelberel.thegreat.neetenglishmedium.R;
import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.MCQHistory;
import com.pelberel.thegreat.neetenglishmedium.database.MCQSubCategory;
import com.pelberel.thegreat.neetenglishmedium.model.Question;
import com.pelberel.thegreat.neetenglishmedium.widget.CircleTimer;
import com.pelberel.thegreat.neetenglishmedium.widget.Constant;
import com.pelberel.thegreat.neetenglishmedium.widget.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class ResultActivity extends AppCompatActivity {

    public CircleTimer progressBar;
    public TextView tvTime, tvResultMsg, tvChallengeTime, tvCorrect, tvInCorrect, sharePic, unAttemptedText;
    public Toolbar toolbar;
    public Context context;
    public ScrollView scrollView;
    public ConstraintLayout mainLayout;
    /**
     * Set once in onCreate from the intent; ReviewAnswers forwards this same list.
     */
    private ArrayList<Question> arrayList;
    private String category;
    /**
     * Both default to -1 when the launching intent leaves them out; they are stored unchanged in
     * the history row.
     */
    private int subCatId, catId;
    FrameLayout frameLayout;
    /**
     * Topic ids from the intent, joined into one comma-separated string for the history record.
     */
    ArrayList<Integer> topicList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        this.mainLayout = findViewById(R.id.mainLayout);
        this.toolbar = findViewById(R.id.toolbar);
        frameLayout = findViewById(R.id.adFrameLyt);
        setSupportActionBar(this.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.result));
        this.progressBar = findViewById(R.id.progressBar);
        this.tvTime = findViewById(R.id.tvTime);
        this.tvChallengeTime = findViewById(R.id.tvChallengeTime);
        this.scrollView = findViewById(R.id.scrollView);
        this.tvResultMsg = findViewById(R.id.tvResultMsg);
        this.tvCorrect = findViewById(R.id.right);
        this.tvInCorrect = findViewById(R.id.wrong);
        this.sharePic = findViewById(R.id.sharePic);
        this.unAttemptedText = findViewById(R.id.unAttempted);

        this.tvCorrect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_thumb_up, 0, 0, 0);
        this.tvInCorrect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_thumb_down, 0, 0, 0);
        this.unAttemptedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_block, 0, 0, 0);

        ArrayList<String> answeredList = new ArrayList<>();
        ArrayList<String> notAnsweredList = new ArrayList<>();
        ArrayList<String> unAttendedList = new ArrayList<>();
        this.arrayList = getIntent().getParcelableArrayListExtra("QuestionArray");
        this.category = getIntent().getStringExtra("category");
        subCatId = getIntent().getIntExtra("subCatId", -1);
        catId = getIntent().getIntExtra("catId", -1);
        topicList = getIntent().getIntegerArrayListExtra("topicIds");
        // "BookMarkPlay" marks a replay of bookmarked questions; it hides the timer views and
        // changes the stored chapter name.
        String SourceType = getIntent().getStringExtra("from");

        if (SourceType != null && SourceType.equalsIgnoreCase("BookMarkPlay")) {
            progressBar.setVisibility(View.GONE);
            tvResultMsg.setVisibility(View.GONE);
            tvChallengeTime.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            tvResultMsg.setVisibility(View.VISIBLE);
            tvChallengeTime.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
        }

        // Each question lands in exactly one bucket, checked in this order, so a correct question
        // is never also counted as attempted-wrong. Only the list sizes are used later. With 10
        // questions, 6 correct, 3 answered wrongly and 1 untouched, the lists hold 6, 3 and 1
        // entries.
        for (Question question : this.arrayList) {
            if (question.isCorrect()) {
                answeredList.add(getString(R.string.correct));
            } else if (question.isAttended()) {
                notAnsweredList.add(getString(R.string.incorrect));
            } else {
                unAttendedList.add(getString(R.string.un_attend));
            }
        }

        // Store this attempt in the test history off the main thread
        AppExecutors.getInstance().diskIO().execute(() -> {
            MCQHistory data = new MCQHistory();
            // Attempted is the total minus the skipped ones: 10 - 1 = 9 in the example above.
            data.setAttemptedQues(this.arrayList.size() - unAttendedList.size());
            data.setCorrect(answeredList.size());
            data.setInCorrect(notAnsweredList.size());
            data.setSkipped(unAttendedList.size());
            data.setCatId(catId);
            data.setSubCatId(subCatId);
            data.setCategory(category);
            // Commas go only between ids, so [3, 7, 12] becomes "3,7,12" and a single id has no
            // comma.
            StringBuilder topicIds = new StringBuilder();
            for(int i = 0; i < topicList.size(); i++) {
                topicIds.append(topicList.get(i));
                if(i < topicList.size() -1)
                    topicIds.append(",");
            }
            data.setTopicId(topicIds.toString());
            MCQSubCategory mcqSubCategory;
            if ("BookMarkPlay".equalsIgnoreCase(SourceType)) {
                data.setChapterName("BookMark Played");
            } else {
                // The chapter name is taken from the first question's subcategory, so the whole
                // list is treated as one chapter.
                mcqSubCategory = MainActivity.mcqDatabase.singleLineDao().getSingleMCQSubCategory(this.arrayList.get(0).getSubCategory());
                data.setChapterName(mcqSubCategory.getSubCategory());
            }

            // Chapter number also comes from the first question, for bookmark replays too.
            data.setChapterNo(this.arrayList.get(0).getSubCategory());
            data.setTestDate(new Date());
            // Both times are stored as formatted "mm:ss" strings, not as milliseconds.
            data.setTimeTaken(getMinuteSeconds(Constant.TAKE_TIME));
            data.setTotalTime(getMinuteSeconds(Constant.CHALLENGE_TIME));
            MainActivity.mcqDatabase.singleLineDao().insertTestRecord(data);
        });

        // The lambda above only reads the three lists after this loop has filled them, so the
        // background insert sees the final counts.
        this.progressBar.SetTimerAttributes(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark), -1);
        // The ring's maximum is the allowed challenge time and its progress is the time used. Both
        // are cast to int milliseconds, so 125000 of 600000 fills about a fifth of the ring.
        this.progressBar.setMaxProgress((int) Constant.CHALLENGE_TIME);
        this.progressBar.setCurrentProgress((int) Constant.TAKE_TIME);
        this.tvTime.setText("" + getMinuteSeconds(Constant.TAKE_TIME));
        this.tvResultMsg.setText(getString(R.string.time_challenge_msg) + " " + getMinuteSeconds(Constant.TAKE_TIME) + " " + getString(R.string.sec));
        this.tvChallengeTime.setText(getString(R.string.challenge_time) + " " + getMinuteSeconds(Constant.CHALLENGE_TIME));
        this.tvCorrect.setText("" + answeredList.size());
        this.tvInCorrect.setText("" + notAnsweredList.size());
        this.unAttemptedText.setText(String.valueOf(unAttendedList.size()));
        // A native ad is loaded into the frame below the results.
        Utils.LoadNativeAd(this, frameLayout);
    }

    /**
     * counter is treated as milliseconds. 125000 gives 125 seconds, which splits into 2 minutes
     * and 5 seconds and is returned as "02:05". Minutes are not capped, so 6000000 gives "100:00".
     */
    public String getMinuteSeconds(long counter) {
        long seconds = counter / 1000;
        long m = seconds / 60;
        long s = seconds % 60;

        return String.format("%02d", m) + ":" + String.format("%02d", s);
    }

    /**
     * Click handler; the list goes under "questionArray", the key ReviewActivity reads it from.
     */
    public void ReviewAnswers(View view) {
        Intent intent = new Intent(this, ReviewActivity.class);
        intent.putExtra("from", "challenge");
        intent.putExtra("questionArray", arrayList);
        startActivity(intent);
    }

    /**
     * 100 matches the request made in shareScore. A first result other than granted means the
     * write permission was refused; granting does not resume the share, so the user taps share again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty results array, as when the request is interrupted, shows no toast.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "You will not be able to share your result!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void shareScore(View view) {
        // Either storage permission alone is enough to go ahead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String shareBody = "I have finished   " + getMinuteSeconds(Constant.CHALLENGE_TIME) + " minute self challenge in "
                    + getMinuteSeconds(Constant.TAKE_TIME) + " minute in " + getString(R.string.app_name);
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            // The current time in milliseconds is appended, so every share writes a new file
            // instead of overwriting the last one.
            String path = getString(R.string.app_name) + System.currentTimeMillis();
            // The link is both appended to the message text and sent as the share subject.
            takeScreenshot(this.scrollView, path, shareBody + " \n" + url, url);
            return;
        }
        // Request code 100 is the value onRequestPermissionsResult tests for.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
    }

    public void takeScreenshot(View v, String fileName, String shareBody, String subject) {
        try {
            // The app-specific external files directory is used, so the image sits under the app's
            // own storage.
            String path = getExternalFilesDir(null).getPath();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String mPath = path + "/" + fileName + ".png";
            // The drawing cache is switched on only long enough to copy its bitmap. The copy keeps
            // the image after the cache is switched off again.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Sharing starts only after the file has been fully written and closed. An IOException
            // skips the share and is only logged.
            openScreenshot(imageFile, shareBody, subject);
        } catch (IOException e) {
            Log.e("IOException", e.toString());
        }
    }

    public void openScreenshot(File imageFile, String shareBody, String subject) {
        Toast.makeText(this, "Screenshot captured. Now you can share the screenshot.", Toast.LENGTH_LONG).show();
        // Replaces the VM policy with one that has no checks enabled before a file is handed to
        // another app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Log.e("File Path", imageFile.getAbsolutePath());
        // The authority is the package name plus ".provider" and has to match a FileProvider
        // declared for the app. Otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
        grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setDataAndType(uri, "image/*");
        // The read grant on the intent lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(intent, "Share image to.."));
        } catch (ActivityNotFoundException e) {
        }
    }

    // Draws the watermark scaled to the given height ratio, centred and faint, over a copy of the source
    private Bitmap addWatermark(Bitmap blankBitmap, Bitmap src, float alpha) {
        int x = blankBitmap.getWidth();
        int y = blankBitmap.getHeight();
        Bitmap bitMap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(bitMap);
        canvas.drawBitmap(blankBitmap, 0.0f, 0.0f, paint);
        // The alpha argument sets the watermark's height as a fraction of the base height. With a
        // base 1000 px high, alpha 0.5 and a logo 100×200, the scale is 1000 × 0.5 / 200 = 2.5,
        // giving a 250×500 logo.
        float logoWatermarkScale = y * alpha / src.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(logoWatermarkScale, logoWatermarkScale);
        RectF logoDestinationRectangle = new RectF(0.0f, 0.0f, src.getWidth(), src.getHeight());
        matrix.mapRect(logoDestinationRectangle);
        // Shifts the scaled logo so its centre meets the base centre; for a 800-wide base that is
        // 400 - 125 = 275 px from the left. The x / 2 and y / 2 terms are integer divisions.
        matrix.postTranslate(x / 2 - logoDestinationRectangle.width() / 2.0f,
                y / 2 - logoDestinationRectangle.height() / 2.0f);
        // Transparency comes from this fixed paint alpha of 50 out of 255, not from the alpha
        // argument.
        paint.setAlpha(50);
        canvas.drawBitmap(src, matrix, paint);
        return bitMap;
    }

    /**
     * Click handler. CLEAR_TOP finishes the activities above an existing MainActivity in the task,
     * this one included.
     */
    public void Home(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "default");
        startActivity(intent);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
