/*
 * Helpers that run Robolectric's paused main looper by hand, so that results posted by worker
 * threads and by dialog buttons are handled before a test asserts.
 */
package cn.com.valrerix.webgation;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the main looper until a worker thread's result has arrived, for at most ten seconds. */
public final class Idle {

	public static void until(BooleanSupplier done) throws InterruptedException {
		// Runs at most 1000 rounds of 10 ms. If the condition never holds, it returns quietly and
		// the caller's own assertion reports the failure.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view, then runs what the click posted (dialog buttons post their listeners). */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The latest dialog shown that is not a progress dialog, once it is there. */
	public static AlertDialog resultDialog() throws InterruptedException {
		// A ProgressDialog is itself an AlertDialog, so it is skipped while it is still the
		// latest.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
