/*
 * Exercises the binary-to-text fragment through MainActivity, which adds it on creation, by
 * setting the input field and clicking the remove, copy, paste and share controls. Assertions read
 * the decoded output view, the latest toast, the system clipboard and the next started activity.
 * Each test gets a new activity, so the clipboard starts empty and no toast has been shown yet.
 */
package com.renronia.translate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renronia.translate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BinaryToTextFragmentTest {

    private MainActivity activity;
    private EditText input;
    private TextView output;
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        input = activity.findViewById(R.id.inputEdttv);
        output = activity.findViewById(R.id.opTV);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void decodesEachCompleteByteAsYouType() {
        // Decoding runs as the text changes: 01001000 is 72 (H) and 01101001 is 105 (i).
        input.setText("0100100001101001");
        assertEquals("Hi", output.getText().toString());
        // Three trailing bits do not make a full byte, so nothing is added.
        input.append("010");
        assertEquals("Hi", output.getText().toString());
        // With a space between the bytes only H is expected, so separators are not skipped.
        input.setText("01001000 01101001");
        assertEquals("H", output.getText().toString());
    }

    @Test
    public void removeAllEmptiesInputAndOutput() {
        input.setText("01000001");
        click(R.id.removeAll);
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
    }

    @Test
    public void copyPutsTheOutputOnTheClipboardOnlyWhenThereIsOne() {
        // With nothing decoded, copy does nothing: no toast appears and the clipboard stays empty.
        click(R.id.copyLayout);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(clipboard.hasPrimaryClip());

        input.setText("01000001");
        click(R.id.copyLayout);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertEquals("A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pasteDecodesTheClipboardTextAndSkipsAnEmptyClipboard() {
        // The clipboard starts empty, so paste leaves the typed input as it was.
        input.setText("01000001");
        click(R.id.pasteLayout);
        assertEquals("01000001", input.getText().toString());

        // Paste replaces the input rather than adding to it, and the new text is decoded at once.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "0100100001101001"));
        click(R.id.pasteLayout);
        assertEquals("0100100001101001", input.getText().toString());
        assertEquals("Hi", output.getText().toString());
    }

    @Test
    public void shareOffersTheOutputAsPlainText() {
        input.setText("01000001");
        click(R.id.shareLayout);
        // The share click starts a chooser that wraps an ACTION_SEND intent carrying the output.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("A", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
