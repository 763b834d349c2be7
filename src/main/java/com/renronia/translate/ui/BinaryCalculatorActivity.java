/*
 * Provides a two-operand binary calculator screen. Digit and delete buttons edit whichever operand
 * field has focus. The four operation buttons parse both fields as base-2 integers, compute in
 * double and write the result back in binary. The operands pass through the shared firstNum and
 * secondNum fields, which getIntegrValueOfBinary must fill before each operation reads them.
 * Results go through convert, which renders ten fractional bits, and then setResultToEdtTV, which
 * trims them. An interstitial ad is requested when back is pressed and is shown from its load
 * callback.
 */
package com.renronia.translate.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renronia.translate.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigDecimal;
import java.math.BigInteger;

import mehdi.sakout.fancybuttons.FancyButton;

public class BinaryCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in inItAds during onCreate, so onBackPressed and showInterstitial depend on that
     * having run first.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        inItAds();
        inItUi();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad is only requested here; it appears later, when the listener set in inItAds
        // receives onAdLoaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void inItAds() {
        // show full screen ads on backpress
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        // Showing from the load callback means each request displays the ad as soon as loading
        // completes, with no separate show call elsewhere.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private EditText firstNum1ETV, firstNum2ETV, resultETV;
    private RelativeLayout additionRL, substractionRL, multiplicationRL, divisionRL;

    private RelativeLayout one, zero, delete;
    private FancyButton exit;

    private void inItUi() {
        zero = findViewById(R.id.zero);
        one = findViewById(R.id.one);
        delete = findViewById(R.id.delete);

        firstNum1ETV = findViewById(R.id.firstNum1ETV);
        firstNum2ETV = findViewById(R.id.firstNum2ETV);
        resultETV = findViewById(R.id.resultETV);

        zero.setOnClickListener(this);
        one.setOnClickListener(this);
        delete.setOnClickListener(this);

        substractionRL = findViewById(R.id.substractionRL);
        additionRL = findViewById(R.id.additionRL);
        multiplicationRL = findViewById(R.id.multiplicationRL);
        divisionRL = findViewById(R.id.divisionRL);

        substractionRL.setOnClickListener(this);
        additionRL.setOnClickListener(this);
        multiplicationRL.setOnClickListener(this);
        divisionRL.setOnClickListener(this);

        exit = findViewById(R.id.exit);
        exit.setOnClickListener(this);
    }

    /**
     * Returns 0 only when the first operand has focus. Any other state, including focus on the
     * result field or no focus at all, yields 1, so the keypad then edits the second operand and
     * the else-if branches in onClick are always taken in that case.
     */
    public int getFocus(){
        if (firstNum1ETV.hasFocus()){
            return 0;
        } else{
            return 1;
        }
    }

    /**
     * Converts to fixed point with ten fractional bits: the value is scaled by 2^10 = 1024,
     * truncated toward zero by toBigInteger, written in base 2, left-padded to at least 11 digits
     * so a digit precedes the point, then split ten digits from the end. Example: 1/3 gives
     * 341.33, truncated to 341 = 101010101, padded to 00101010101, returned as 0.0101010101. Bits
     * beyond the tenth are lost.
     */
    private static String convert(double number) {
        int n = 10;
        // new BigDecimal(double) keeps the exact binary value of the double, so the scaling adds
        // no decimal rounding.
        BigDecimal bd = new BigDecimal(number);
        BigDecimal mult = new BigDecimal(2).pow(n);
        BigInteger bi = bd.multiply(mult).toBigInteger();
        StringBuilder str = new StringBuilder(bi.toString(2));
        while (str.length() < 11)
            str.insert(0, "0");
        str.insert(str.length() - n, ".");
        return str.toString();
    }

    /**
     * Reads the text as an unsigned base-2 int. It must be non-empty, contain only 0 and 1, and
     * have at most 31 digits, or parseInt throws NumberFormatException.
     * The layout lets the operand fields hold nothing else.
     */
    private Double parseBinary(String bChar) {

        int convertedInt = Integer.parseInt(bChar, 2);
        return (double) convertedInt;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.exit: {
                new AlertDialog.Builder(this)
                        .setTitle("EXIT")
                        .setMessage("Are sure you want to exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

                break;
            }

            case R.id.zero:
            {
                Log.d("111",getFocus()+"");
                if (getFocus()==0){
                    firstNum1ETV.setText(firstNum1ETV.getText().toString()+ "0");
                    // Places the cursor after the appended digit so it stays at the end of the
                    // text.
                    firstNum1ETV.setSelection(firstNum1ETV.getText().toString().length());
                }else if (getFocus()==1){
                    firstNum2ETV.setText(firstNum2ETV.getText().toString()+ "0");
                    firstNum2ETV.setSelection(firstNum2ETV.getText().toString().length());
                }


                break;
            }

            case R.id.one:
            {
                if (getFocus()==0){
                    firstNum1ETV.setText(firstNum1ETV.getText().toString() + "1");
                    firstNum1ETV.setSelection(firstNum1ETV.getText().toString().length());
                }else if (getFocus()==1){
                    firstNum2ETV.setText(firstNum2ETV.getText().toString() + "1");
                    firstNum2ETV.setSelection(firstNum2ETV.getText().toString().length());
                }

                break;
            }

            // Removes the last character of the focused operand; an empty field is left unchanged,
            // which keeps substring from getting a negative end index.
            case R.id.delete: {
                if (getFocus()==0){


                if (firstNum1ETV.getText().toString().length() > 0) {
                    firstNum1ETV.setText(firstNum1ETV.getText().toString().substring(0,
                            firstNum1ETV.getText().toString().length() - 1));
                    firstNum1ETV.setSelection(firstNum1ETV.getText().toString().length());
                }
                }else if (getFocus()==1){
                    if (firstNum2ETV.getText().toString().length() > 0) {
                        firstNum2ETV.setText(firstNum2ETV.getText().toString().substring(0,
                                firstNum2ETV.getText().toString().length() - 1));
                        firstNum2ETV.setSelection(firstNum2ETV.getText().toString().length());
                    }
                }

                break;
            }
            case R.id.additionRL: {
                Double result;
                // Both operands must be non-empty because parseBinary throws on an empty string;
                // with either one empty the tap does nothing and the previous result stays.
                if (firstNum1ETV.getText().toString().length() > 0 && firstNum2ETV.getText().toString().length() > 0) {
                    // Fills firstNum and secondNum, which the next line reads.
                    getIntegrValueOfBinary();
                    result = firstNum+secondNum;

                    setResultToEdtTV(result);
                }
                break;
            }
            case R.id.substractionRL: {

                Double result;
                if (firstNum1ETV.getText().toString().length() > 0 && firstNum2ETV.getText().toString().length() > 0) {
                    getIntegrValueOfBinary();
                    // Operands are non-negative, so a larger second operand gives a negative
                    // result; convert keeps the minus sign from BigInteger.toString(2), e.g. 1 -
                    // 11 = -2 is shown as -10.
                    result = firstNum-secondNum;

                    setResultToEdtTV(result);
                }
                break;
            }
            case R.id.multiplicationRL: {

                Double result;
                if (firstNum1ETV.getText().toString().length() > 0 && firstNum2ETV.getText().toString().length() > 0) {
                    getIntegrValueOfBinary();
                    result = firstNum*secondNum;

                    setResultToEdtTV(result);
                }
                break;
            }
            case R.id.divisionRL: {

                Double result;
                if (firstNum1ETV.getText().toString().length() > 0 && firstNum2ETV.getText().toString().length() > 0) {
                    getIntegrValueOfBinary();
                    // A zero divisor clears any earlier result and shows a toast; this break
                    // leaves the switch, so the division below never runs with zero.
                    if (secondNum == 0) {
                        resultETV.setText("");
                        Toast.makeText(this, "Cannot divide by zero", Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Division is the only operation that can give a fraction, which convert shows
                    // to ten bits, e.g. 1 / 10 = 0.5 is shown as 0.1.
                    result = firstNum/secondNum;

                    setResultToEdtTV(result);
                }
                break;
            }

        }

    }

    /**
     * The binary string from convert is parsed as a decimal number, so its digits display
     * unchanged. Example: 5 becomes 101.0000000000, shown as 101. Values with fraction
     * bits keep the decimal form, with trailing zeros dropped.
     * BigDecimal keeps every digit exactly, and toPlainString writes no exponent.
     */
    private void setResultToEdtTV(Double result) {
        BigDecimal binaryResult = new BigDecimal(convert(result)).stripTrailingZeros();
        resultETV.setText(binaryResult.toPlainString());
    }


    /**
     * Operand values shared between getIntegrValueOfBinary and the operation cases in onClick;
     * they stay null until the first operation runs.
     */
    private Double firstNum, secondNum;

    /**
     * Both fields must hold non-empty 0/1 text, or parseBinary throws NumberFormatException;
     * onClick checks only for emptiness before calling this.
     */
    public void getIntegrValueOfBinary() {
        firstNum = parseBinary(firstNum1ETV.getText().toString());
        secondNum = parseBinary(firstNum2ETV.getText().toString());
    }
}
