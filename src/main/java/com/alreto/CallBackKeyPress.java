package com.alreto;

/**
 * Key presses of CustomKeyboard and PopupCustomKeyboard, handed to the screen that shows them.
 */
public interface CallBackKeyPress {

    void clickDigitKey(String aKeyValue);

    void clickClearKey();

    void clickOkKey();
}
