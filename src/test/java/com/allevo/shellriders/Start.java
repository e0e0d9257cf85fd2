package com.allevo.shellriders;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README: {@code mvn -B test -Dtest=Start}): starts the stub server and the launcher activity under
 * Robolectric, lets the first screen load from the stub, writes target/start-screen.png and prints the texts on
 * screen. Its name is outside the test patterns, so a plain {@code mvn test} does not run it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ListView articles = (ListView) activity.findViewById(R.id.showListView);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.pointLayout);
        waitFor(() -> articles.getAdapter().getCount() > 0 && dots.getChildCount() > 0);
        // then the pictures (xUtils shows an AsyncDrawable while it loads one)
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.pagerBanner);
        waitFor(() -> loaded(banner.getChildAt(0)) && loaded(articles.getChildAt(0).findViewById(R.id.img_home_article)));

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        System.out.println("texts on screen:");
        printTexts(decor);
    }

    private static boolean loaded(View image) {
        return !((ImageView) image).getDrawable().getClass().getSimpleName().equals("AsyncDrawable");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
