/*
 * Renders the first screen as a launcher start would and checks that it lands on the main menu.
 * The choreographer is paused before the activity is built, so frames run only while idleFor moves
 * the clock. The decor view is then drawn into a bitmap sized to its laid-out width and height and
 * written as PNG, so the target directory must already exist. The toolbar title, pager item 0 and
 * the visible cv tile are the checks.
 */
package com.pribetec.construyefacilapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** The app's start, as the launcher does it: opens MainActivity, saves target/screen.png, prints the title. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void opensOnMainMenu() throws Exception {
        // The mixer pictures blink forever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A bounded 100 ms lets queued layout and draw frames run before measuring; without it the
        // root could still be 0 by 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this line relies on the idle above
        // having laid the root out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String title = ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
        System.out.println("Toolbar title: " + title);
        assertEquals(activity.getString(R.string.menuPrincipal), title);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.cv).isShown());
    }
}
