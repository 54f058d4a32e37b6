/*
 * Builds an on-screen keyboard view whose layout is chosen by the type passed at construction, and
 * forwards each key press to a callback. The constructor stores the context, callback and type,
 * then init inflates one of two layouts, binds its buttons and calls setOnclick to attach
 * listeners. Character and digit keys send the button's current label, trimmed, to clickDigitKey,
 * so the text the callback receives follows whatever case the letter keys show at that moment. The
 * clear and done keys call clickClearKey and clickOkKey. The caps key sends nothing; it flips
 * mCapsStatus and relabels all 26 letter buttons between upper and lower case.
 */
package com.alreto;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Because this is a LinearLayout, the inflated layout's children become children of this view, so
 * callers add this object itself to their view hierarchy to show the keyboard.
 */
public class PopupCustomKeyboard extends LinearLayout {
    private Context mContext;
    /**
     * Receives every key event from the listeners set in setOnclick; they call it with no null
     * check, so it must be non-null before any key is pressed.
     */
    private CallBackKeyPress mCallBackKeyPress;
    /**
     * The letter and symbol fields are looked up only on the alphanumeric path of init, so they
     * stay null for the numeric keyboard; setOnclick, capsLockOn and capsLockOff touch them only
     * on that same path.
     */
    private Button mBtnA,mBtnB,mBtnC,mBtnD,mBtnE,mBtnF,mBtnG,mBtnH,mBtnI,mBtnJ,mBtnK,mBtnL;
    private Button mBtnM,mBtnN,mBtnO,mBtnP,mBtnQ,mBtnR,mBtnS,mBtnT,mBtnU,mBtnV,mBtnW,mBtnX;
    private Button mBtnY,mBtnZ,mBtnOne,mBtnTwo,mBtnThree,mBtnFour,mBtnFive,mBtnSix,mBtnSeven;
    private Button mBtnEight,mBtnNine,mBtnZero,mBtnDot,mBtnColon,mBtnClear,mBtnOk,mBtnSlash;
    private Button mBtnUnderScore,mBtnSpaceBar,mBtnCapsLocks,mBtnComma,mBtnHyphenMinus;
    /**
     * mCapsStatus starts true to match the capsLockOn call in init, so the first caps press
     * switches the letters to lower case.
     */
    private boolean mCapsStatus = true,mCapsStatusOff = false;
    /**
     * Set once in the constructor and compared with Constant.ALPHANUMERIC_KEYBOARD in both init
     * and setOnclick; the two checks must agree so listeners are only attached to buttons that
     * were looked up.
     */
    private int mKeyboardType;

    /**
     * All wiring happens inside the constructor, so the view is ready to receive presses as soon
     * as it is created; the callback and type must be assigned before init runs because init and
     * setOnclick read them.
     */
    public PopupCustomKeyboard(Context context, CallBackKeyPress aCallBackKeyPress, int aKeyboardType) {
        super(context);
        mContext = context;
        mCallBackKeyPress = aCallBackKeyPress;
        mKeyboardType = aKeyboardType;
        init();
    }

    /**
     * Picks the layout, binds button fields by id, sets the initial letter case, and finally
     * attaches listeners.
     */
    private void init() {
        // keyboard type 0 is the alphanumeric keyboard, anything else is numeric only
        if (mKeyboardType == Constant.ALPHANUMERIC_KEYBOARD) {
            // Passing this as the root attaches the layout's views under this LinearLayout, which
            // is what lets the findViewById calls below find them; every id looked up here must
            // exist in this layout, or the field stays null and setOnclick fails when it attaches
            // a listener.
            inflate(mContext, R.layout.custom_alphanumeric_keyboard3, this);

            //  initialize alphabet buttons
            mBtnA = (Button) findViewById(R.id.btn_a);
            mBtnB = (Button) findViewById(R.id.btn_b);
            mBtnC = (Button) findViewById(R.id.btn_c);
            mBtnD = (Button) findViewById(R.id.btn_d);
            mBtnE = (Button) findViewById(R.id.btn_e);
            mBtnF = (Button) findViewById(R.id.btn_f);
            mBtnG = (Button) findViewById(R.id.btn_g);
            mBtnH = (Button) findViewById(R.id.btn_h);
            mBtnI = (Button) findViewById(R.id.btn_i);
            mBtnJ = (Button) findViewById(R.id.btn_j);
            mBtnK = (Button) findViewById(R.id.btn_k);
            mBtnL = (Button) findViewById(R.id.btn_l);
            mBtnM = (Button) findViewById(R.id.btn_m);
            mBtnN = (Button) findViewById(R.id.btn_n);
            mBtnO = (Button) findViewById(R.id.btn_o);
            mBtnP = (Button) findViewById(R.id.btn_p);
            mBtnQ = (Button) findViewById(R.id.btn_q);
            mBtnR = (Button) findViewById(R.id.btn_r);
            mBtnS = (Button) findViewById(R.id.btn_s);
            mBtnT = (Button) findViewById(R.id.btn_t);
            mBtnU = (Button) findViewById(R.id.btn_u);
            mBtnV = (Button) findViewById(R.id.btn_v);
            mBtnW = (Button) findViewById(R.id.btn_w);
            mBtnX = (Button) findViewById(R.id.btn_x);
            mBtnY = (Button) findViewById(R.id.btn_y);
            mBtnZ = (Button) findViewById(R.id.btn_z);

            mBtnSpaceBar = (Button) findViewById(R.id.btn_space_bar);
            mBtnDot = (Button) findViewById(R.id.btn_dot);
            mBtnColon = (Button) findViewById(R.id.btn_colon);
            mBtnSlash = (Button) findViewById(R.id.btn_slash);
            mBtnUnderScore = (Button) findViewById(R.id.btn_under_score);
            mBtnCapsLocks = (Button) findViewById(R.id.btn_caps_locks);
            mBtnComma = (Button) findViewById(R.id.btn_comma);
            mBtnHyphenMinus = (Button) findViewById(R.id.btn_hyphen_minus);

            // Labels the letter keys in upper case so the displayed case agrees with mCapsStatus
            // being true, whatever text the layout itself gives those buttons.
            capsLockOn();

        } else {
            // The numeric layout is used for any type other than the alphanumeric constant, and
            // only the done, clear and digit buttons below are bound for it.
            inflate(mContext, R.layout.custom_numeric_keyboard, this);
        }

        // These lookups run for both layouts, so each layout must define btn_done, btn_clear and
        // btn_zero through btn_nine.
        mBtnOk = (Button) findViewById(R.id.btn_done);
        mBtnClear= (Button) findViewById(R.id.btn_clear);
        mBtnZero = (Button) findViewById(R.id.btn_zero);
        mBtnOne = (Button) findViewById(R.id.btn_one);
        mBtnTwo = (Button) findViewById(R.id.btn_two);
        mBtnThree = (Button) findViewById(R.id.btn_three);
        mBtnFour = (Button) findViewById(R.id.btn_four);
        mBtnFive = (Button) findViewById(R.id.btn_five);
        mBtnSix = (Button) findViewById(R.id.btn_six);
        mBtnSeven = (Button) findViewById(R.id.btn_seven);
        mBtnEight = (Button) findViewById(R.id.btn_eight);
        mBtnNine = (Button) findViewById(R.id.btn_nine);

        // Must come after every findViewById above, since each listener is attached to a button
        // field that has to be set by then.
        setOnclick();
    }

    /**
     * Attaches one listener per key; calling it again replaces the earlier listeners, since
     * setOnClickListener keeps only the latest. Letter and symbol keys are wired only for the
     * alphanumeric type, while clear, done and digits are wired for both.
     */
    public void setOnclick() {

        if (mKeyboardType == Constant.ALPHANUMERIC_KEYBOARD) {
            mBtnA.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is read at press time, not captured when the listener is made, so
                    // after the caps key switches to lower case this sends "a" instead of "A".
                    mCallBackKeyPress.clickDigitKey(mBtnA.getText().toString().trim());
                }
            });

            mBtnB.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnB.getText().toString().trim());
                }
            });

            mBtnC.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnC.getText().toString().trim());
                }
            });

            mBtnD.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnD.getText().toString().trim());
                }
            });

            mBtnE.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnE.getText().toString().trim());
                }
            });

            mBtnF.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnF.getText().toString().trim());

                }
            });

            mBtnG.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with every letter key, trim strips any padding spaces in the label, so a
                    // label of " g " would still send "g".
                    mCallBackKeyPress.clickDigitKey(mBtnG.getText().toString().trim());
                }
            });

            mBtnH.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnH.getText().toString().trim());
                }
            });

            mBtnI.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnI.getText().toString().trim());
                }
            });

            mBtnJ.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnJ.getText().toString().trim());
                }
            });

            mBtnK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnK.getText().toString().trim());
                }
            });

            mBtnL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnL.getText().toString().trim());
                }
            });

            mBtnM.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnM.getText().toString().trim());
                }
            });

            mBtnN.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnN.getText().toString().trim());
                }
            });

            mBtnO.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnO.getText().toString().trim());
                }
            });

            mBtnP.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnP.getText().toString().trim());
                }
            });

            mBtnQ.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnQ.getText().toString().trim());
                }
            });

            mBtnR.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnR.getText().toString().trim());
                }
            });

            mBtnS.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnS.getText().toString().trim());
                }
            });

            mBtnT.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnT.getText().toString().trim());
                }
            });

            mBtnU.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnU.getText().toString().trim());
                }
            });

            mBtnV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnV.getText().toString().trim());
                }
            });

            mBtnW.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnW.getText().toString().trim());
                }
            });

            mBtnX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnX.getText().toString().trim());
                }
            });

            mBtnY.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnY.getText().toString().trim());
                }
            });

            mBtnZ.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnZ.getText().toString().trim());
                }
            });

            // Listeners for the space, punctuation, caps and symbol keys that only exist in the
            // alphanumeric layout.
            mBtnSpaceBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a literal space instead of the button label, because trimming a label
                    // made only of spaces would yield an empty string and the callback would get
                    // no character.
                    mCallBackKeyPress.clickDigitKey(" ");
                }
            });

            mBtnDot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Symbol keys send their layout-defined labels unchanged apart from trimming;
                    // nothing here relabels them, so caps has no effect on them.
                    mCallBackKeyPress.clickDigitKey(mBtnDot.getText().toString().trim());
                }
            });

            mBtnColon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnColon.getText().toString().trim());
                }
            });

            mBtnSlash.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnSlash.getText().toString().trim());
                }
            });

            mBtnUnderScore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnUnderScore.getText().toString().trim());
                }
            });

            // Toggles the letter case without notifying the callback, so the callback never sees
            // caps changes, only the letters that follow.
            mBtnCapsLocks.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and labels change together: starting from true, the first press
                    // sets false and shows "a".."z", and the second sets true and shows "A".."Z"
                    // again.
                    if(mCapsStatus) {
                        mCapsStatus = false;
                        capsLockOff();
                    } else {
                        mCapsStatus = true;
                        capsLockOn();
                    }
                }
            });

            mBtnComma.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnComma.getText().toString().trim());
                }
            });

            mBtnHyphenMinus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBackKeyPress.clickDigitKey(mBtnHyphenMinus.getText().toString().trim());
                }
            });
        }

        // Listeners for clear, done and digits, attached for both keyboard types.
        mBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear passes no argument; what gets removed is decided by the callback.
                mCallBackKeyPress.clickClearKey();
            }
        });

        mBtnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done likewise carries no text; the callback decides what confirming means.
                mCallBackKeyPress.clickOkKey();
            }
        });

        mBtnZero.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digit keys send their layout labels, which nothing in this class changes, so the
                // sent value depends on the text the layout gives btn_zero through btn_nine.
                mCallBackKeyPress.clickDigitKey(mBtnZero.getText().toString().trim());
            }
        });

        mBtnOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnOne.getText().toString().trim());
            }
        });

        mBtnTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnTwo.getText().toString().trim());
            }
        });

        mBtnThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnThree.getText().toString().trim());
            }
        });

        mBtnFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnFour.getText().toString().trim());
            }
        });

        mBtnFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnFive.getText().toString().trim());
            }
        });

        mBtnSix.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnSix.getText().toString().trim());
            }
        });

        mBtnSeven.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnSeven.getText().toString().trim());
            }
        });

        mBtnEight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnEight.getText().toString().trim());
            }
        });

        mBtnNine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBackKeyPress.clickDigitKey(mBtnNine.getText().toString().trim());
            }
        });

    }

    /**
     * Sets every letter key to its capital; called once from init and again whenever the caps key
     * turns caps back on. Digits and symbols keep their labels.
     */
    private void capsLockOn() {
        mBtnA.setText("A");
        mBtnB.setText("B");
        mBtnC.setText("C");
        mBtnD.setText("D");
        mBtnE.setText("E");
        mBtnF.setText("F");
        mBtnG.setText("G");
        mBtnH.setText("H");
        mBtnI.setText("I");
        mBtnJ.setText("J");
        mBtnK.setText("K");
        mBtnL.setText("L");
        mBtnM.setText("M");
        mBtnN.setText("N");
        mBtnO.setText("O");
        mBtnP.setText("P");
        mBtnQ.setText("Q");
        mBtnR.setText("R");
        mBtnS.setText("S");
        mBtnT.setText("T");
        mBtnU.setText("U");
        mBtnV.setText("V");
        mBtnW.setText("W");
        mBtnX.setText("X");
        mBtnY.setText("Y");
        mBtnZ.setText("Z");
    }

    /**
     * Sets every letter key to its lower-case form; reached only from the caps key listener, after
     * mCapsStatus has been set to false.
     */
    private void capsLockOff() {
        mBtnA.setText("a");
        mBtnB.setText("b");
        mBtnC.setText("c");
        mBtnD.setText("d");
        mBtnE.setText("e");
        mBtnF.setText("f");
        mBtnG.setText("g");
        mBtnH.setText("h");
        mBtnI.setText("i");
        mBtnJ.setText("j");
        mBtnK.setText("k");
        mBtnL.setText("l");
        mBtnM.setText("m");
        mBtnN.setText("n");
        mBtnO.setText("o");
        mBtnP.setText("p");
        mBtnQ.setText("q");
        mBtnR.setText("r");
        mBtnS.setText("s");
        mBtnT.setText("t");
        mBtnU.setText("u");
        mBtnV.setText("v");
        mBtnW.setText("w");
        mBtnX.setText("x");
        mBtnY.setText("y");
        // Being the last letter relabelled, z completes the switch, after which every letter key
        // sends lower case until the next caps press.
        mBtnZ.setText("z");
    }
}
