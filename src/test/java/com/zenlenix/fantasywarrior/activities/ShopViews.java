package com.zenlenix.fantasywarrior.activities;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.Predicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;


/** What the player sees on the shop screens (issue 13 tests): texts, tagged rows, dialogs. */
final class ShopViews {

	private ShopViews() {
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The first view under root whose tag matches, or null. */
	static View tagged(View root, Predicate<Object> tag) {
		if (root.getTag() != null && tag.test(root.getTag())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = tagged(((ViewGroup) root).getChildAt(i), tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the action, waits for a message dialog (not a progress dialog) newer than the one showing now, returns its message. */
	static String nextDialog(Runnable action) throws InterruptedException {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		GameRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == before || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
	}
}
