/*
 * Reports each change to one EditText to an EmtpyListener: whether the field has content and, if
 * so, the text joined with an integer code and the field's tag. All three TextWatcher callbacks
 * run the same check, so one edit produces several reports.
 */
package com.ixmenex.auto.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**繁琐的watcher
 */
public class Watcher implements TextWatcher {
	/**
	 * Caller-supplied number that identifies this field in the string sent to the listener.
	 */
	private int Code = 0;
	private EditText editText;
	private EmtpyListener listener;

	public Watcher(int i, EditText editText) {
		this.Code = i;
		this.editText = editText;
	}

	/**
	 * Must be set before any text changes, because setContent calls the listener without checking
	 * it.
	 */
	public void setListener(EmtpyListener listener) {
		this.listener = listener;
	}

	@Override
	public void afterTextChanged(Editable s) {
		setContent();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// The field still holds the pre-edit text here, so the first report of an edit carries the
		// old value.
		setContent();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setContent();
	}

	private void setContent() {
		String editable = "";
		if (!ValidateTool.isEmpty(editText)) {
			// Builds "text,code,tag", for example "abc,2,phone"; a null tag becomes the word
			// "null".
			editable = editText.getText().toString() + "," + Code + ","
					+ editText.getTag();
			listener.Sendvalidate(true, editable);
		} else {
			listener.Sendvalidate(false,null);
		}
	}

	public interface EmtpyListener {
		//edittext对应的code 和 是否非空
		void Sendvalidate(boolean validate, String textandcode);
	}
}
