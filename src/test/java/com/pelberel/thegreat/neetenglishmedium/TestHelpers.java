package com.pelberel.thegreat.neetenglishmedium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.pelberel.thegreat.neetenglishmedium.activties.MainActivity;

import com.pelberel.thegreat.neetenglishmedium.database.AppExecutors;
import com.pelberel.thegreat.neetenglishmedium.database.PdfDatabase;
import com.pelberel.thegreat.neetenglishmedium.database.SingleLineDatabase;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work, and forgets the database singletons between tests. */
public final class TestHelpers {
    private TestHelpers() {
    }

    /** Runs the main looper until the condition holds (up to ten seconds). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value the LiveData emits. */
    public static <T> T await(LiveData<T> liveData) {
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        liveData.observeForever(observer);
        waitFor(() -> value.get() != null);
        liveData.removeObserver(observer);
        return value.get();
    }

    /** Runs a blocking DAO call on the app's disk thread, as the screens do. */
    public static <T> T onDisk(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** Drains the disk thread, so that what a screen queued there has run. */
    public static void drainDisk() throws Exception {
        onDisk(() -> null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test gets a new application; the database singletons and shared file roots would outlive it. */
    public static void resetApp() throws Exception {
        drainDisk();
        for (Class<?> type : new Class<?>[]{SingleLineDatabase.class, PdfDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            RoomDatabase database = (RoomDatabase) field.get(null);
            if (database != null) database.close();
            field.set(null, null);
        }
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs SQL on the question bank, on its disk thread, and lets its open lists read it again. */
    public static void bankSql(String sql, Object... args) throws Exception {
        onDisk(() -> {
            MainActivity.mcqDatabase.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            return null;
        });
        MainActivity.mcqDatabase.getInvalidationTracker().refreshVersionsAsync();
    }

    /** Lets background reads and what they post to the main thread run for a while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * On the picker behind this tile, with its first category and subcategory chosen and then the
     * given step taken: adds a category without subcategories and picks it, then gives the first
     * category another subcategory. The subcategory row must stay hidden, and its list untouched.
     */
    public static void pickCategoryWithoutSubcategories(MainActivity main, int tile, String addCategory, String addSubCategory, Runnable step) throws Exception {
        bankSql(addCategory);
        openTile(main, tile);
        View row = main.findViewById(R.id.subCateLyt);
        waitFor(() -> row.getVisibility() == View.VISIBLE && ((TextView) main.findViewById(R.id.tvSubCateName)).getText().length() > 0);
        step.run();
        Spinner categories = main.findViewById(R.id.cateSpinner);
        categories.setSelection(categories.getAdapter().getCount() - 1);
        waitFor(() -> row.getVisibility() == View.GONE);
        stillAfter(main, addSubCategory);
        assertEquals(View.GONE, row.getVisibility());
    }

    /** Runs the SQL; the subcategory spinner must keep its list, as no earlier category may refill it. */
    public static void stillAfter(MainActivity main, String sql) throws Exception {
        SpinnerAdapter subCategories = ((Spinner) main.findViewById(R.id.subCateSpinner)).getAdapter();
        bankSql(sql);
        settle();
        assertSame(subCategories, ((Spinner) main.findViewById(R.id.subCateSpinner)).getAdapter());
    }

    /** Taps the home tile at this position. */
    public static void openTile(MainActivity main, int position) {
        RecyclerView home = main.findViewById(R.id.homeRecyclerView);
        home.measure(0, 0);
        home.layout(0, 0, 1000, 2000);
        home.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    /** The row at this position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
