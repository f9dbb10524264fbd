/*
 * Starts the launcher activity named by the launch property, then builds each activity it starts
 * in turn, idling the main looper for six seconds after each one. The last activity is laid out at
 * the display size, its visible view tree is printed, and its screen is written as a PNG.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stand-in for the phone that starts the app (not a test; it asserts nothing). It starts the
 * launcher activity named by -Dlaunch (default the manifest's launcher, TdxTempActivity), follows
 * the activities it starts, lets the main looper run, prints the visible view tree (class, id,
 * text) and writes the screen to target/screen.png. Run: mvn -q test -Dtest=Phone [-Dlaunch=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone
{
	@Test
	public void start() throws Exception
	{
		String launch = System.getProperty("launch", "com.syvitix.Android.TdxTempActivity");
		Activity activity = Start(new Intent().setClassName(RuntimeEnvironment.getApplication(), launch));
		Intent next;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
		{
			activity = Start(next);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		}

		View screen = activity.getWindow().getDecorView();
		int w = screen.getResources().getDisplayMetrics().widthPixels;
		int h = screen.getResources().getDisplayMetrics().heightPixels;
		screen.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, w, h);
		System.out.println("Activity " + activity.getClass().getName());
		Print(screen, "");
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to target/screen.png (" + w + "x" + h + ")");
	}

	@SuppressWarnings("unchecked")
	private static Activity Start(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void Print(View view, String indent)
	{
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0)
			return;
		StringBuilder sb = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID)
			sb.append(" id=").append(IdName(view));
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			sb.append(" text=\"").append(((TextView) view).getText()).append('"');
		sb.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
		System.out.println(sb);
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				Print(group.getChildAt(i), indent + "  ");
		}
	}

	private static String IdName(View view)
	{
		if ((view.getId() >>> 24) != 0)
			return view.getResources().getResourceEntryName(view.getId());
		return String.valueOf(view.getId());
	}
}
