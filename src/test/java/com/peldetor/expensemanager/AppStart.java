package com.peldetor.expensemanager;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabaseHolder;
import app.expense.repository.AccountRepository;
import app.expense.repository.CategoryRepository;
import app.expense.repository.DateRangeRepository;
import app.expense.repository.PreferencesManager;
import app.expense.repository.SummaryRepository;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldetor.expensemanager.services.NotificationSchedulerService;
import com.peldetor.expensemanager.ui.main.MainActivity;
import com.peldetor.expensemanager.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, from SplashActivity through to MainActivity's first screen, prints what
 * the screen shows and writes a PNG of the window to target/app-start.png. README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Robolectric keeps statics and the database file between tests: start each test from a fresh install. */
    public static void reset() {
        dropSingletons();
        try {
            // Lifecycle keeps its first factory, with an earlier test's Application, in a static.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RuntimeEnvironment.getApplication().deleteDatabase("expense_db");
        RuntimeEnvironment.getApplication().getSharedPreferences("expense_manager", 0).edit().clear().commit();
    }

    /** What a new process has: none of the last one's singletons. */
    private static void dropSingletons() {
        if (AppDatabaseHolder.instance != null) {
            AppDatabaseHolder.instance.close();
            AppDatabaseHolder.instance = null;
        }
        SummaryRepository.instance = null;
        DateRangeRepository.instance = null;
        AccountRepository.instance = null;
        CategoryRepository.instance = null;
        PreferencesManager.instance = null;
    }

    /** Runs the splash until it has started MainActivity, and returns that activity on screen. */
    public static MainActivity launch() throws InterruptedException {
        dropSingletons();
        // Robolectric starts no service for bindService; the host hands MainActivity the real service's binder.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), NotificationSchedulerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), NotificationSchedulerService.class),
                Robolectric.buildService(NotificationSchedulerService.class, bind).create().get().onBind(bind));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("SplashActivity never opened MainActivity");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Lets background work (Room, coroutines) finish and the main looper deliver it. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void start() throws Exception {
        MainActivity main = launch();
        View decor = main.getWindow().getDecorView();
        BottomNavigationView bar = main.findViewById(R.id.bottom_appbar);
        System.out.println("Toolbar title: " + ((TextView) main.findViewById(R.id.text_toolbar_title)).getText());
        System.out.println("Month: " + ((TextView) main.findViewById(R.id.text_toolbar_calendar)).getText());
        System.out.println("Bottom bar: " + bar.getMenu().findItem(bar.getSelectedItemId()).getTitle());
        printRows(decor);
        // Drawn at the size it was laid out at, so the tutorial's spotlight stays on its target.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void printRows(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                collectText(list.getChildAt(i), row);
                System.out.println("Row: " + row.toString().trim());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
