/*
 * Four-field digit entry box built from an inflated layout of InputEditText fields. A shared text
 * watcher moves focus forward after each typed character and, on every change, reports through
 * OnFinishListener whether all four fields are filled, while the soft-key listener clears all four
 * fields when delete is pressed. The constructor inflates the layout before initViews wires the
 * fields, so findViewById can find them, and getStr joins the four entries into one string.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solmetec.library.utils.FormatUtils;
import com.solmetec.mkz.R;

public class PasswordFrameView extends RelativeLayout implements View.OnKeyListener {
    private InputEditText firstDigit;
    private InputEditText secondDigit;
    private InputEditText thirdDigit;
    private InputEditText fourthDigit;
    private Context context;
    public interface OnFinishListener{
        void onComplete(String password);
        void onIncomplete();
    }

    /**
     * Must be set before any field changes, since checkInputComplete calls it without a null
     * check.
     */
    public OnFinishListener finishListener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Focus only moves when the edited field now holds exactly one character, and for the
            // first two fields only when the next field is still empty; e.g. typing into the first
            // field with the second empty moves focus to the second, while a character in the
            // third always hands focus to the fourth.
            if(s.toString().length()==1){
                if(firstDigit.isFocused() && TextUtils.isEmpty(secondDigit.getText().toString())){
                    firstDigit.clearFocus();
                    secondDigit.requestFocus();
                }else if(secondDigit.isFocused() && TextUtils.isEmpty(thirdDigit.getText().toString())){
                    secondDigit.clearFocus();
                    thirdDigit.requestFocus();
                }else if(thirdDigit.isFocused()){
                    fourthDigit.requestFocus();
                    thirdDigit.clearFocus();
                }else if (fourthDigit.isFocused()){
                    fourthDigit.clearFocus();
                    fourthDigit.requestFocus();
                }
            }
            // Runs after every change, including deletions and the clears done in onKey, so the
            // listener hears about each new state.
            checkInputComplete();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };



    private void checkInputComplete(){
        // A field counts as empty after trimming, so a space alone leaves the input incomplete.
        if(TextUtils.isEmpty(firstDigit.getText().toString().trim()) || TextUtils.isEmpty(secondDigit.getText().toString().trim())|| TextUtils.isEmpty(thirdDigit.getText().toString().trim())
                || TextUtils.isEmpty(fourthDigit.getText().toString().trim())){
            finishListener.onIncomplete();
        }else {
            finishListener.onComplete(getStr());
        }
    }

    public String getStr(){
        // Joins the trimmed fields in order, e.g. "1", "2", "3", "4" gives "1234".
        return firstDigit.getText().toString().trim()+secondDigit.getText().toString().trim()+thirdDigit.getText().toString().trim()+fourthDigit.getText().toString().trim();
    }

    private void initViews() {
        firstDigit = findViewById(R.id.first_digit);
        secondDigit = findViewById(R.id.second_digit);
        thirdDigit = findViewById(R.id.third_digit);
        fourthDigit = findViewById(R.id.fourth_digit);
        firstDigit.addTextChangedListener(textWatcher);
        secondDigit.addTextChangedListener(textWatcher);
        thirdDigit.addTextChangedListener(textWatcher);
        fourthDigit.addTextChangedListener(textWatcher);
        firstDigit.setSoftKeyListener(this);
        secondDigit.setSoftKeyListener(this);
        thirdDigit.setSoftKeyListener(this);
        fourthDigit.setSoftKeyListener(this);

        // The keyboard request is posted to run 200 ms later on the first field's queue instead of
        // inside the constructor.
        firstDigit.postDelayed(new Runnable() {
            @Override
            public void run() {
                FormatUtils.showKeyboard(firstDigit);
            }
        }, 200);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //按下删除键时清空全部输入
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Any DEL down event from any field wipes all four fields and puts focus back on the
            // first; each setText fires the watcher, so the listener receives onIncomplete.
            // Returning true does not stop InputEditText from forwarding the event.
            fourthDigit.setText("");
            thirdDigit.setText("");
            secondDigit.setText("");
            firstDigit.setText("");
            firstDigit.requestFocus();
            return true;
        }
        return false;
    }

    public PasswordFrameView(Context context) {
        this(context, null);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener){
        this.finishListener = onFinishListener;
    }

    public PasswordFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;


        // Inflating with this view as root attaches the layout's fields to this RelativeLayout,
        // where initViews then looks them up.
        LayoutInflater.from(this.context).inflate(R.layout.ll_password_frame_view,this);
        initViews();
    }
}
