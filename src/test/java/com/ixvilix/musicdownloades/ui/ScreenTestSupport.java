package com.ixvilix.musicdownloades.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.musicdownloades.R;

import org.robolectric.shadows.ShadowPopupMenu;

/** Taps the screens' lists, popup menus and dialogs as a user would. */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** The row view at position, laid out first so the list has bound it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses the item of the popup menu shown last. */
    public static void chooseMenuItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Types text into the open input dialog and taps OK. */
    public static void enterText(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        activity.findViewById(R.id.buttonOk).performClick();
    }

    public static CharSequence title(Activity activity) {
        return ((android.widget.TextView) activity.findViewById(R.id.labelTitle)).getText();
    }
}
