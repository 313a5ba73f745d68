/*
 * Formats an 11-digit phone number as the user types, into groups like "138 1234 5678", and
 * reports the number without spaces to one listener. An input filter drops a typed single space or
 * newline and any edit that would exceed 13 characters. onTextChanged then rebuilds the text with
 * separators after the third and seventh digits, rewrites it when it differs, and repositions the
 * cursor. getPhoneNumber and the listener both go through cleanText, so callers get the text with
 * whitespace removed.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.R;

public class PhoneNumberEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Group lengths are builder lengths at which a separator must sit just before the last
     * appended character; gap indices are where the separators sit in "138 1234 5678".
     */
    public static final int FIRST_GROUP_LENGTH = 4;
    public static final int SECOND_GROUP_LENGTH = 9;
    public static final int FIRST_GAP_INDEX = 3;
    public static final int SECOND_GAP_INDEX = 8;
    /**
     * Because \s* can match an empty string, find succeeds on any input and removeWhitespace
     * strips every whitespace character; the tab and line-break alternatives are already covered
     * by \s.
     */
    public final String phoneNumberPattern = "\\s*|\t|\r|\n";   // 空格和换行等正则匹配
    /**
     * Single listener slot; each setter call replaces the previous listener.
     */
    public PhoneChangeListener textChangedListener;

    public PhoneNumberEditText(Context context) {
        super(context);
        initFilters();
    }


    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilters();
    }


    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilters();
    }


    public final void initFilters() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Returning "" rejects the whole insert, while null accepts the source unchanged.
                // Only a source that is exactly one space or newline is rejected, so formatted
                // text with embedded spaces, set by onTextChanged, passes.
                int sourceLength = end - start;
                int destLength = TextUtils.isEmpty(dest) ? 0 : dest.length();
                // 13 = 11 digits plus the two group spaces. The replaced range is subtracted, so
                // an edit that would leave more than 13 characters is rejected entirely.
                boolean isWithinMaxLength = (sourceLength + destLength - (dend - dstart)) <= (11 + 2);
                if (" ".equals(source.toString())
                        || source.toString().contentEquals("\n")
                        || !isWithinMaxLength) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(sequence, start, lengthBefore, lengthAfter);
        try {
            if (sequence != null && sequence.length() != 0) {
                // The larger 22sp size applies while the field holds any text.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_22));
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < sequence.length(); index++) {
                    // Spaces are dropped except at the two gap positions, where any character is
                    // kept. For example, typing the fourth digit of "1381" appends '1' at builder
                    // length 4, so a space is inserted before it, giving "138 1".
                    if (index == FIRST_GAP_INDEX || index == SECOND_GAP_INDEX || sequence.charAt(index) != ' ') {
                        sb.append(sequence.charAt(index));
                        if (sb.length() == FIRST_GROUP_LENGTH || sb.length() == SECOND_GROUP_LENGTH) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // Digits past the eleventh, as of a longer number pasted at once, are dropped, so
                // the formatted text passes the filter's 13 characters when set below.
                String resultString = sb.length() > 11 + 2 ? sb.substring(0, 11 + 2) : sb.toString();
                if (!resultString.equals(sequence.toString())) {
                    // The cursor goes one past the edit start and then adjusts. Typing onto a
                    // separator position skips past the new space: for "1381", start 3 gives 5,
                    // the end of "138 1". Deleting at a separator, or deleting one digit, moves it
                    // back one.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (lengthBefore == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (lengthBefore == 1) {
                            index--;
                        }
                    }
                    setText(resultString);
                    // The bound check keeps setSelection from receiving an index beyond the
                    // truncated text.
                    if (index >= 0 && index <= resultString.length()) {
                        setSelection(index);
                    }
                }
                if (textChangedListener != null) {
                    textChangedListener.onPhoneNumberChanged(cleanText(sequence));
                }
            } else {
                // Empty text still notifies the listener, with "" (or null for a null sequence),
                // and switches back to the smaller 16sp size.
                if (textChangedListener != null) {
                    textChangedListener.onPhoneNumberChanged(cleanText(sequence));
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_16));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Null stays null and empty stays empty; otherwise all whitespace is removed, so "138 1234
     * 5678" becomes "13812345678".
     */
    public final String cleanText(CharSequence source) {
        if (source == null) {
            return null;
        }

        if (source.length() == 0) {
            return "";
        }
        return removeWhitespace(source.toString());
    }

    public final String removeWhitespace(String source) {
        if (source != null) {
            Matcher matcher = Pattern.compile(phoneNumberPattern).matcher(source);
            if (matcher.find()) {
                return matcher.replaceAll("");
            }
        }
        return "";
    }

    /**
     * Reads the displayed text through cleanText, so the grouping spaces never reach callers.
     */
    public String getPhoneNumber() {
        return cleanText(getText());
    }

    public void setTextChangedListener(PhoneChangeListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface PhoneChangeListener {
        void onPhoneNumberChanged(String phoneNumber);
    }

}
