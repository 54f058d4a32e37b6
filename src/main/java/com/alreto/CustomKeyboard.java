/*
 * Builds an on-screen keyboard view by inflating either a numeric or an alphanumeric layout into
 * this LinearLayout, chosen by the type passed to the constructor. The constructor stores the
 * callback and type, then init() looks up the key buttons, sets the letters to upper case on the
 * alphanumeric layout, and wires a click listener on each key. Character keys report their text
 * through clickDigitKey on the shared CallBackKeyPress, the clear key calls clickClearKey, and the
 * caps key only relabels the letter buttons. Letter keys send their current label, so the caps
 * state held in mCapsStatus decides the case of what is sent.
 */
package com.alreto;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class CustomKeyboard extends LinearLayout {

    /**
     * Kept only so init() can inflate the chosen layout; it is the same context handed to the
     * LinearLayout constructor.
     */
    private Context mContext;
    /**
     * Receives every key press from the listeners; it is never null-checked here, so a null
     * callback makes the first key click throw a NullPointerException.
     */
    private CallBackKeyPress mCallBackKeyPress;
    /**
     * Compared with Constant.ALPHANUMERIC_KEYBOARD in both init() and setOnclick(); any other
     * value picks the numeric layout. The two checks must stay identical, or listeners would be
     * attached to buttons that were never looked up.
     */
    private int mKeyboardType;

    public CustomKeyboard(Context context, CallBackKeyPress callBackKeyPress, int keyboardType) {
        // Only a context is passed up, so no XML attributes are applied to this view itself.
        super(context);

        mContext = context;
        mCallBackKeyPress = callBackKeyPress;
        mKeyboardType = keyboardType;

        // Must run after the three fields are set, because init() branches on mKeyboardType and
        // the listeners it installs read mCallBackKeyPress.
        init();
    }

    /**
     * Letter and symbol buttons stay null on the numeric layout; only the digit buttons and
     * mBtnClear are looked up for both layouts.
     */
    private Button mBtnA, mBtnB, mBtnC, mBtnD, mBtnE, mBtnF, mBtnG, mBtnH, mBtnI,
            mBtnJ, mBtnK, mBtnL, mBtnM, mBtnN, mBtnO, mBtnP, mBtnQ, mBtnR, mBtnS,
            mBtnT, mBtnU, mBtnV, mBtnW, mBtnX, mBtnY, mBtnZ, mBtnZero, mBtnOne,
            mBtnTwo, mBtnThree, mBtnFour, mBtnFive, mBtnSix, mBtnSeven, mBtnEight,
            mBtnNine, mBtnSpaceBar, mBtnDot, mBtnColon, mBtnSlash, mBtnUnderScore,
            mBtnCapsLocks, mBtnClear;

    /**
     * mCapsStatus true means the letter buttons show upper case, which matches the capsLockOn()
     * call made in init(). mCapsStatusOff is never changed and only serves as the false value
     * assigned when caps is turned off.
     */
    private boolean mCapsStatus = true, mCapsStatusOff = false;

    /**
     * Looked up only for the alphanumeric layout, like the letter and symbol buttons above.
     */
    private Button mBtnComma, btn_at_the_rate, mBtnHyphenMinus;

    /**
     * Inflates one layout into this view and resolves button references by id. findViewById
     * returns null for an id the inflated layout lacks, so both layouts need btn_clear and all ten
     * digit ids, or setOnclick() throws.
     */
    private void init() {

        // Type 0 is the alphanumeric keyboard, anything else is numeric only
        if (mKeyboardType != Constant.ALPHANUMERIC_KEYBOARD) {

            // Only the digit and clear buttons below are resolved for this layout; every letter
            // and symbol field stays null.
            inflate(mContext, R.layout.custom_numeric_keyboard, this);
        } else {
            inflate(mContext, R.layout.custom_alphanumeric_keyboard2, this);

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

            // The symbol keys, the space bar and the caps key are looked up only in the
            // alphanumeric layout.
            mBtnSpaceBar = (Button) findViewById(R.id.btn_space_bar);
            mBtnDot = (Button) findViewById(R.id.btn_dot);
            mBtnColon = (Button) findViewById(R.id.btn_colon);
            mBtnSlash = (Button) findViewById(R.id.btn_slash);
            mBtnUnderScore = (Button) findViewById(R.id.btn_under_score);
            // The caps key gets its own listener that relabels the letters instead of sending
            // text.
            mBtnCapsLocks = (Button) findViewById(R.id.btn_caps_locks);
            mBtnComma = (Button) findViewById(R.id.btn_comma);
            mBtnHyphenMinus = (Button) findViewById(R.id.btn_hyphen_minus);
            btn_at_the_rate = (Button) findViewById(R.id.btn_at_the_rate);
            // Labels start in upper case so they agree with the initial mCapsStatus of true.
            capsLockOn();
        }

        // Resolved outside the branch because both layouts use these ids.
        mBtnClear = (Button) findViewById(R.id.btn_clear);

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

        // Called last, after every button reference that the chosen layout needs has been
        // resolved.
        setOnclick();
    }

    /**
     * Attaches one anonymous listener per key. Each reads its button's text at click time rather
     * than a fixed character, so the letter sent follows the current caps state. The method is
     * public, and calling it again replaces the existing listeners, since a view holds a single
     * OnClickListener.
     */
    public void setOnclick() {


        // Same condition as in init(), which guarantees that the letter and symbol fields are
        // non-null inside this block.
        if (mKeyboardType == Constant.ALPHANUMERIC_KEYBOARD) {

            mBtnA.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // With caps on this sends "A"; after one press of the caps key the label is
                    // "a", and so is the value sent. trim() drops any whitespace around the label.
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

            // Unlike the other keys, the space bar passes a fixed space instead of its trimmed
            // label, because trim() removes leading and trailing whitespace and could never
            // produce a space.
            mBtnSpaceBar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    mCallBackKeyPress.clickDigitKey(" ");
                }
            });

            mBtnDot.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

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

            // Toggles case without sending anything to the callback; the flag and the labels
            // change together so they stay in step.
            mBtnCapsLocks.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Starting from the initial true, the first press turns caps off and relabels
                    // to lower case, and the second press turns it back on.
                    if (mCapsStatus) {
                        // mCapsStatusOff is always false, so this clears the flag.
                        mCapsStatus = mCapsStatusOff;
                        capsLockOff();
                    } else {
                        mCapsStatus = true;
                        capsLockOn();
                    }

                }
            });

            // Comma, hyphen and at-sign keys send their trimmed labels the same way the letter
            // keys do.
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

            btn_at_the_rate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    mCallBackKeyPress.clickDigitKey(btn_at_the_rate.getText().toString().trim());

                }
            });
        }

        // The clear key is the only one that calls clickClearKey; what gets removed is decided by
        // the callback, not here.
        mBtnClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mCallBackKeyPress.clickClearKey();

            }
        });

        // Digit keys are wired for both layouts and, like the letters, send their own trimmed
        // label.
        mBtnZero.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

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

                // Each digit listener reads its own button field, so changing a digit's label in
                // the layout changes what is sent.
                mCallBackKeyPress.clickDigitKey(mBtnNine.getText().toString().trim());
            }
        });

    }

    /**
     * Sets every letter label to upper case. It dereferences the letter buttons, so it may only
     * run on the alphanumeric layout, which both init() and the caps listener ensure.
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
     * Lower-case counterpart of capsLockOn(), reached only from the caps key listener after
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
        mBtnZ.setText("z");

    }

}
