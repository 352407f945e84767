package com.velrolin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in server, launches the launcher activity,
 * lets the app route by itself, prints the screen in front with its texts and saves its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Activity front = new AppRunner().launch();
        System.out.println("In front: " + front.getClass().getName());
        for (String text : AppRunner.visibleTexts(front)) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + AppRunner.screenshot(front, "target/start.png").getAbsolutePath());
    }
}
