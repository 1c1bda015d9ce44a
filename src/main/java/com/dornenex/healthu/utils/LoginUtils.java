package com.dornenex.healthu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.dornenex.healthu.R;

/**
 * Checks of the e-mail and password typed on the login, register and reset screens. The password
 * rules are those of the reset screen: 6 to 16 letters or digits, no Chinese characters.
 */
public class LoginUtils {

    /**
     * True when the text is an e-mail address (name@domain.tld).
     */
    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Checks the password; on failure shows the reason as a toast and returns false.
     */
    public static boolean checkPassword(String password, Context context) {
        return check(password, context, R.string.pwdNotEmpty);
    }

    /**
     * Checks the repeated password by the same rules; an empty field has its own message.
     */
    public static boolean checkConfirmPassword(String password, Context context) {
        return check(password, context, R.string.pwdCNotEmpty);
    }

    private static boolean check(String password, Context context, int emptyRes) {
        int error = 0;
        if (TextUtils.isEmpty(password)) {
            error = emptyRes;
        } else if (password.length() < 6) {
            error = R.string.pwdC6;
        } else if (password.length() > 16) {
            error = R.string.pwdC16;
        } else if (password.matches(".*[\\u4e00-\\u9fbb].*")) {
            error = R.string.pwdCNotRZh;
        } else if (!password.matches("[a-zA-Z0-9]{6,16}")) {
            error = R.string.pwdCNotNormal;
        }
        if (error != 0) {
            ToastUtils.showShort(context, error);
        }
        return error == 0;
    }
}
