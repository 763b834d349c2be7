/*
 * Decodes binary text that is typed or pasted into the input field into characters, eight bits per
 * character, and shows the decoded text live in the output view. A text watcher reruns the
 * decoding on every change, so the clear and paste actions, which only set the input text, also
 * refresh the output. The copy and share actions read their text from the output view.
 */
package com.renronia.translate.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renronia.translate.R;

public class BinaryToTextFragment extends Fragment implements View.OnClickListener {

    private View view;
    private EditText inputEdttv;
    private TextView opTV;
    private ImageView removeAll;
    private LinearLayout copyLayout, pasteLayout, shareLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_binarytotext, container, false);
        inItUI();
        return view;
    }

    private void inItUI() {
        removeAll = view.findViewById(R.id.removeAll);
        removeAll.setOnClickListener(this);
        opTV = view.findViewById(R.id.opTV);
        opTV.setOnClickListener(this);
        inputEdttv = view.findViewById(R.id.inputEdttv);
        inputEdttv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Decodes the whole current text on each change rather than only the edited part,
                // so the output always matches the input.
                covertAndSet(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        copyLayout = view.findViewById(R.id.copyLayout);
        pasteLayout = view.findViewById(R.id.pasteLayout);
        shareLayout = view.findViewById(R.id.shareLayout);
        copyLayout.setOnClickListener(this);
        pasteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    // Decodes each complete group of 8 binary digits into one character.
    private void covertAndSet(String bChar) {

        String returnChar = "";
        // Integer division drops a trailing partial group: with 12 digits only the first 8 decode,
        // and fewer than 8 digits give an empty output.
        int lengthDivider = bChar.length() / 8;


        for (int v = 0; v < lengthDivider; v++) {
            Log.d("startPos", "startPos");
            int startPos = v * 8;
            int endPos = (v + 1) * 8;
            // Each group is 0..255 and becomes the char with that code. Decoding stops at the first
            // group that is not eight binary digits.
            String group = bChar.substring(startPos, endPos);
            if (!group.matches("[01]{8}")) {
                break;
            }
            // Example: 01000001 parses to 65 and is appended as A.
            int convertedInt = Integer.parseInt(group, 2);
            String strAsciiTab = Character.toString((char) convertedInt);
            returnChar = returnChar + strAsciiTab;
        }

        // Replaces the output every time, so input that decodes to nothing clears it.
        opTV.setText(returnChar);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.removeAll:
            {
                // Clearing the input fires the watcher, which empties the output as well.
                inputEdttv.setText("");

                break;
            }

            case R.id.copyLayout:
            {
                // An empty output copies nothing and shows no toast.
                if (opTV.getText().toString().length()>0){
                    Toast.makeText(getActivity(),"Copied",Toast.LENGTH_LONG).show();
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", opTV.getText().toString());
                    clipboard.setPrimaryClip(clip);
                }
                break;
            }

            case R.id.pasteLayout:
            {
                ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData primaryClip = clipboard.getPrimaryClip();
                // Stops when there is no clip, an empty clip, or a first item without text,
                // leaving the input unchanged.
                if (primaryClip == null || primaryClip.getItemCount() == 0) {
                    break;
                }
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item.getText() == null) {
                    break;
                }
                String pasteData = item.getText().toString();
                // Replaces rather than appends to the input; the watcher then decodes the pasted
                // text.
                inputEdttv.setText(pasteData);
                break;
            }

            case R.id.shareLayout:
            {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra(Intent.EXTRA_TEXT, opTV.getText().toString());
                sendIntent.setType("text/plain");
                // The chooser lets the user pick a target app for the plain-text output, which is
                // sent even when it is empty.
                startActivity(Intent.createChooser(sendIntent, "Share with"));
                break;
            }
        }
    }
}
