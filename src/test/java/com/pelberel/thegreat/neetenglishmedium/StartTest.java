/*
 * Finds the launcher activity from the package manager's launch intent and starts it with
 * Robolectric. It then gathers the text of every visible view under the window's decor view,
 * prints the list, and checks the action bar title and one home tile label.
 */
package com.pelberel.thegreat.neetenglishmedium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The README's start command runs this: the app starts from its launcher activity and shows its home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsOnTheHomeTiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass makes the test fail right here with a ClassCastException if the launcher
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume. The cast is needed for
        // getSupportActionBar below.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // Printing the list means a failing run still shows what the first screen held.
        System.out.println("First screen: " + texts);
        assertEquals(context.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertTrue(texts.contains(context.getString(R.string.one_liners)));
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so returning here skips whole
        // hidden subtrees.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts appear in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
