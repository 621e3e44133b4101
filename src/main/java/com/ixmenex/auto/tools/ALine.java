/*
 * Works on a copy of the text: each URLSpan found is removed and replaced by a ClickableSpan over
 * the same range, so the href value itself is never opened. The copy is then set on the TextView.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ixmenex.auto.aportraitactivity.ServerCancelzcOrderActivity;

/**
 * 退换货说明中的链接：href 只是文字标签不是网址，把每个链接换成打开退换货规则页的点击区域
 */
public class ALine {

	public static void SetAline(CharSequence text, TextView textView, final Activity activity) {
		// Plain text without spans, such as a String, returns without touching the TextView.
		if (!(text instanceof Spannable)) {
			return;
		}
		Spannable sp = (Spannable) text;
		URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		for (URLSpan url : urls) {
			ClickableSpan span = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(activity, ServerCancelzcOrderActivity.class);
					activity.startActivity(intent);
				}
			};
			style.removeSpan(url);
			// Positions come from the original text, because after removeSpan the copy no longer
			// knows the span's range.
			style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		textView.setText(style);
	}
}
