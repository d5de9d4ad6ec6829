/*
 * A TextView that rewrites text in dd-MM-yyyy form into the same date as dd/MM/yyyy. Each
 * constructor attaches one TextWatcher whose onTextChanged parses the whole current text with the
 * dash pattern and, when that succeeds, sets the slashed form back; text that does not parse is
 * left as it is.
 */
package com.fenvirel.customer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class customTextViewDateFormat extends AppCompatTextView
{
    private static final String TAG = "CustomTextView";
    public customTextViewDateFormat(final Context context){
        super(context);
        addDateRewriter();
    }

    public customTextViewDateFormat(final Context context, final AttributeSet attrs){
        super(context,attrs);
        addDateRewriter();
    }

    public customTextViewDateFormat(final Context context, final AttributeSet attrs, final int defStyle){
        super(context,attrs,defStyle);
        addDateRewriter();
    }

    // rewrites text given as dd-mm-yyyy into dd/mm/yyyy whenever it changes
    private void addDateRewriter()
    {
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the full current text rather than the changed range passed in.
                String inputDate = getText().toString();
                // setText below fires onTextChanged again; the slashed text no longer matches the
                // dash pattern, so that second parse throws and is swallowed, which ends the
                // repetition.
                try {
                    @SuppressLint("SimpleDateFormat") DateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
                    // parse needs only a leading match, so text after the date is dropped, and
                    // SimpleDateFormat is lenient by default, so an out-of-range day or month
                    // rolls over instead of failing.
                    Date date = fmt.parse(inputDate);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat slashFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String finalDate = slashFormat.format(date);
                    setText(finalDate);
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
}
