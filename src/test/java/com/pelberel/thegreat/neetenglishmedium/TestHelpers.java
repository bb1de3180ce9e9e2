package com.pelberel.thegreat.neetenglishmedium;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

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
