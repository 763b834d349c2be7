/*
 * Drives the binary calculator screen under Robolectric by clicking its keypad, operator, exit and
 * back controls, then checks the fields, toasts, dialogs and logs that result. Each test gets a
 * fresh activity whose two operand fields and result field are found once in setUp. The calculate
 * helper fills both operands, presses one operator and reads the result, so each call sees the
 * result left by the call before.
 */
package com.renronia.translate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renronia.translate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BinaryCalculatorActivityTest {

    private BinaryCalculatorActivity activity;
    private EditText first, second, result;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        activity = Robolectric.buildActivity(BinaryCalculatorActivity.class).setup().get();
        first = activity.findViewById(R.id.firstNum1ETV);
        second = activity.findViewById(R.id.firstNum2ETV);
        result = activity.findViewById(R.id.resultETV);
    }

    private void click(int id) {
        press(activity.findViewById(id));
    }

    private void press(View view) {
        view.performClick();
        // Running the work queued on the main looper lets click effects, such as a shown dialog,
        // reach the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String calculate(String a, int operator, String b) {
        first.setText(a);
        second.setText(b);
        click(operator);
        return result.getText().toString();
    }

    @Test
    public void keysEditTheFocusedFirstFieldElseTheSecond() {
        first.requestFocus();
        click(R.id.one);
        click(R.id.zero);
        click(R.id.one);
        // Typing 1, 0, 1 and then one delete leaves 10, so delete drops the last digit of the
        // focused field.
        click(R.id.delete);
        assertEquals("10", first.getText().toString());

        second.requestFocus();
        click(R.id.zero);
        click(R.id.delete);
        click(R.id.delete);
        assertEquals("", second.getText().toString());
        assertEquals("10", first.getText().toString());

        // The field is expected to refuse the appended 2. With the second field focused, all 32
        // presses go there and it stops at 31 digits.
        first.getText().append("2");
        for (int i = 0; i < 32; i++) {
            click(R.id.one);
        }
        assertEquals("10", first.getText().toString());
        assertEquals(31, second.length());
        // 10 plus thirty-one ones is 2 + (2^31 − 1) = 2^31 + 1, which is a 1, thirty zeros and a
        // 1.
        click(R.id.additionRL);
        assertEquals("10000000000000000000000000000001", result.getText().toString());
    }

    @Test
    public void operatorsShowTheResultInBinaryAndNeedBothFields() {
        assertEquals("1000", calculate("101", R.id.additionRL, "11"));
        assertEquals("10", calculate("101", R.id.substractionRL, "11"));
        assertEquals("1111", calculate("101", R.id.multiplicationRL, "11"));
        // Quotients are expected with ten fraction bits and trailing zeros dropped: 1/10 gives
        // 0.0001100110, shown as 0.000110011.
        assertEquals("0.1", calculate("1", R.id.divisionRL, "10"));
        assertEquals("0.0101010101", calculate("1", R.id.divisionRL, "11"));
        assertEquals("10000000000", calculate("100000", R.id.multiplicationRL, "100000"));
        // An empty operand leaves the previous result, 10000000000 (32 × 32 = 1024), unchanged.
        assertEquals("10000000000", calculate("", R.id.additionRL, "11"));
        assertEquals("0.000110011", calculate("1", R.id.divisionRL, "1010"));
        // 1023 × 1023 = 1046529 = 2^20 − 2^11 + 1.
        assertEquals("11111111100000000001", calculate("1111111111", R.id.multiplicationRL, "1111111111"));
        assertEquals("", calculate("1", R.id.divisionRL, "0"));
        assertEquals("Cannot divide by zero", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksFirstAndOnlyYesFinishes() {
        click(R.id.exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Are sure you want to exit?", message.getText().toString());
        press(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.exit);
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAndShowsTheInterstitial() {
        activity.onBackPressed();
        // InterstitialAd.show logs the ad unit id, so this line shows that the
        // interstitial_full_screen ad was shown.
        assertTrue(activity.isFinishing());
        assertEquals("Showing interstitial " + activity.getString(R.string.interstitial_full_screen),
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
