/*
 * An EditText limited to digits, and to six characters by a length filter, so neither typing nor
 * setText can make it longer. Every text change runs afterTextChanged, which calls inputComplete
 * at exactly six characters and invalidContent at any other length, including an emptied field.
 * Nothing is reported while no listener is set. showSoft focuses the field before asking the input
 * method for the keyboard.
 */
package cn.valvavel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Entry for the 6-digit code that the cloud mails on sign-up and password reset. The listener
 * hears inputComplete once all digits are in, and invalidContent while some are missing.
 */
public class VerifyCodeView extends EditText {
    private static final int LENGTH = 6;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters given in the layout with this single length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) {
                    return;
                }
                // Only the length is checked here; whether the code is right is left to the
                // listener.
                if (s.length() == LENGTH) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.invalidContent();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        return getText().toString();
    }

    /** Focuses the entry and opens the keyboard. */
    public void showSoft() {
        requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request comes after requestFocus because the input method serves the focused view;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }
}
