/*
 * Shows a clear button only while an EditText holds text, and makes that button empty the field.
 * The constructor does not register the watcher, so the caller must add it to the EditText for
 * afterTextChanged to run. Clearing the text fires afterTextChanged again, which hides the button.
 */
package com.caldavik.baxi.filter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 监听EditText内容改变, 显示或隐藏清除按钮
 */
public class TextChangeClear implements TextWatcher {

    private EditText editText;
    private View clearButton;

    public TextChangeClear(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextChangeClear.this.editText != null) {
                    TextChangeClear.this.editText.setText("");
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editText != null && clearButton != null) {
            // The visibility is read from the field's current text rather than from the editable
            // argument, so an empty field gives GONE.
            clearButton.setVisibility(TextUtils.isEmpty(editText.getText().toString()) ? View.GONE : View.VISIBLE);
        }
    }

}
