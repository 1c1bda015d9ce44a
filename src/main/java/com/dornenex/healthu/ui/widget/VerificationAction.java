/*
 * Contract for a segmented code-entry field: setters for box count, spacing, underline and
 * current-box colors and underline height, plus a listener told about each text change and about a
 * complete code.
 */
package com.dornenex.healthu.ui.widget;

public interface VerificationAction {

	void setFigures(int figures);
	void setVerCodeMargin(int verCodeMargin);
	void setBottomSelectedColor(int selectedColor);
	void setBottomNormalColor(int normalColor);
	void setSelectedBackgroundColor(int selectedBackgroundColor);
	void setBottomLineHeight(int bottomLineHeight);

	void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

	interface OnVerificationCodeChangedListener {
        /**
         * verificationCode completed
         * @param content verificationCode content
         */
        void onInputCompleted(CharSequence content);

        /**
         * verificationCode text changed listener
         */
		void onVerCodeChanged(CharSequence content, int start, int before, int count);
	}
}
