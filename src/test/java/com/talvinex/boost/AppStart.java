package com.talvinex.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import booster.BoosterStandIn;

/**
 * Starts the app as a phone would, under Robolectric: a booster stand-in is put in range, the
 * manifest's launcher activity is launched, the main looper runs past the splash, and the screen
 * in front is printed with the text of its visible views (and drawn to target/start.png).
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs first so singletons left by an earlier test are gone before the app starts.
        Application app = TestSupport.freshPhone();
        // Put in range before launch, so it is already there when the app starts.
        new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:D2").putInRange();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible.
        Activity front = Robolectric.buildActivity(classOf(launcher), launcher).setup().get();
        // Lets the main looper run everything due within 1.5 s, so the splash's delayed work
        // fires.
        TestSupport.run(1500);
        Intent next;
        // Follows each started activity in turn until a step starts nothing; the last one built is
        // the one in front.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            front = Robolectric.buildActivity(classOf(next), next).setup().get();
            TestSupport.run(1500);
        }

        System.out.println("In front: " + front.getClass().getSimpleName());
        print(front.getWindow().getDecorView());
        View root = front.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a view that was never laid out would
        // give.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative to the working directory, where Maven's target directory already exists during
        // tests.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Expects an explicit intent; one without a component fails here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
