/*
 * Static checks that return booleans; the string checks return false for null, and all except
 * isNumeric trim before matching.
 */
package com.ixmenex.auto.tools;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入校验工具
 */
public class ValidateTool {

	/** 输入框去掉首尾空格后是否为空 */
	public static boolean isEmpty(EditText editText) {
		return editText.getText().toString().trim().length() == 0;
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean decidenumber(String number) {
		return number != null && Pattern.matches("^1\\d{10}$", number.trim());
	}

	/** 固定电话：可带区号（0 开头 3-4 位）和分机号 */
	public static boolean decideGnumber(String number) {
		// For example, "010-12345678-123" and "12345678" match, while "123456" is too short.
		return number != null && Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", number.trim());
	}

	/** 密码：6-16 位，不含空白 */
	public static boolean DecidePass(EditText editText) {
		// Trimming first means leading and trailing spaces do not count toward the 6 to 16
		// characters.
		return Pattern.matches("^\\S{6,16}$", editText.getText().toString().trim());
	}

	/** 两次输入的密码是否一致 */
	public static boolean decide(EditText pass, EditText repass) {
		return pass.getText().toString().trim().equals(repass.getText().toString().trim());
	}

	public static boolean validateEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
	}

	/** 是否全为数字 */
	public static boolean isNumeric(String str) {
		// There is no trim and no sign or dot, so " 12", "-1" and "" all fail.
		return str != null && Pattern.matches("^\\d+$", str);
	}
}
