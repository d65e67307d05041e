/*
 * Runs as a JUnit test under Robolectric with native graphics, so screens really draw into the
 * saved bitmaps. One StubServer serves the whole walk. launch() builds each activity from the
 * intent that the previous one started, settle() waits for it to start another, and show() prints
 * and saves it. The walk stops when a screen starts nothing within 8 s or after five screens, and
 * the server is stopped either way.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welratec.yourong.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README), not a test: starts the server replacement, launches the launcher
 * activity of the part named by -Dpart, follows the activities that it starts, and prints each
 * screen's title and visible texts, saving a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		// The port is the text after the first colon of Constants.SERVER, so "host:8080" gives
		// 8080. The stub must listen on the port the app itself calls.
		StubServer server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		try {
			String part = System.getProperty("part", "yourong");
			// Any -Dpart other than "yourong" selects the yrhy MainActivity, including misspelt
			// values.
			Class<?> launcher = Class.forName("yourong".equals(part) ? "com.welratec.yourong.StartActivity"
					: "com.welratec.yrhy.MainActivity");
			Intent intent = new Intent();
			// screen counts from 1, so at most five activities are shown. A null intent from
			// settle ends the loop early.
			for (int screen = 1; intent != null && screen <= 5; screen++) {
				@SuppressWarnings("unchecked")
				Activity activity = Robolectric.buildActivity((Class<Activity>) launcher, intent).setup().get();
				// The screen is settled before it is shown, so the printed texts and the PNG
				// include what its replies filled in.
				intent = settle(activity);
				show(activity, screen);
				if (intent != null) {
					// The next activity is built from the class named in the started intent, and
					// the intent itself is passed on as its extras.
					launcher = Class.forName(intent.getComponent().getClassName());
				}
			}
		} finally {
			server.stop();
		}
	}

	/** lets the screen's requests finish; returns the screen that it starts, if any */
	private Intent settle(Activity activity) throws InterruptedException {
		// Each screen gets at most 8 s. The first started activity seen ends the wait, even if
		// other requests are still running.
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			// Idling the main looper runs the callbacks that finished requests have posted.
			// Without it, replies would never reach the screen.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private void show(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + activity.getClass().getName() + ": " + activity.getTitle());
		for (String text : texts) {
			System.out.println("   " + text);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// Bitmap.createBitmap rejects a zero width or height, so an unlaid-out root still gets a
		// 1×1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// For example, screen 2 showing MainActivity is saved as 2-MainActivity.png. A later run
		// overwrites it.
		File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (" + png + ")");
	}

	private void collect(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is hidden, so a hidden group skips its
		// whole subtree.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out, so blank fields print nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
