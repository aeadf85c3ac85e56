/*
 * Lets the user pick how many star coins to spend, in steps of 40, through a text field, a seek
 * bar and minus/plus buttons, and posts the chosen amount divided by 40 on EventBus with code 109.
 * All three inputs go through updateStarCount, which clamps the value to the balance, rounds it
 * down to a multiple of 40, raises it to at least 200, and writes the result back to both the
 * field and the seek bar. Typing is debounced by reposting the fragment's own run() 800 ms after
 * each edit. A balance event with code 15 refreshes the total and the seek bar range.
 */
package com.solmetec.mkz.business.shop.drawagain;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 星币抽卷
 */
public class DrawStarFragment extends BaseRxFragment implements Runnable, View.OnClickListener {

    private EditText inputEdit;
    private TextView totalText;
    private ImageView minusButton, plusButton;
    private SeekBar seekBar;
    private TextView actionText;
    private Subscription eventSubscription;

    public static DrawStarFragment newInstance() {

        return new DrawStarFragment();
    }

    /**
     * Debounce for typed input: onTextChanged drops any pending run() and afterTextChanged
     * schedules a new one, so run() fires only after typing pauses for 800 ms.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputEdit.removeCallbacks(DrawStarFragment.this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            inputEdit.postDelayed(DrawStarFragment.this, 800);
        }
    };

    private void submitStars() {
        String num = inputEdit.getText().toString();
        // Sends the number of 40-coin units, so "400" is sent as "10".
        EventBus.getDefault().post(new EventBusMsgBean(109, String.valueOf(Integer.valueOf(num)/40)));
    }

    private void initViews(View view) {
        inputEdit = view.findViewById(R.id.input_edit);
        totalText = view.findViewById(R.id.total_text);
        minusButton = view.findViewById(R.id.iv_btn_minus);
        plusButton = view.findViewById(R.id.iv_btn_plus);
        seekBar = view.findViewById(R.id.seekbar);
        actionText = view.findViewById(R.id.action_text);

        long diamond = UserManager.getInstance().getFundInfo().getDiamond();
        totalText.setText("/" + diamond);
        // Each seek bar step is 40 coins, so a balance of 1000 gives a maximum of 25.
        int max = (int) (diamond / 40);
        seekBar.setMax(max);

        actionText.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(inputWatcher);
        // Runs run() once shortly after setup so the field and seek bar start from a normalized
        // value.
        inputEdit.postDelayed(this, 10);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled; setProgress calls made by updateStarCount report
                // fromUser as false, so they don't loop back here.
                if (fromUser) {
                    updateStarCount(String.valueOf(progress * 40));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eventSubscription = UserManager.getInstance().getEventSubject().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Re-reads the balance, resizes the seek bar and re-normalizes the current amount
                // against the new balance.
                if (integer == 15) {
                    long diamond = UserManager.getInstance().getFundInfo().getDiamond();
                    totalText.setText("/" + diamond);
                    int max = (int) (diamond / 40);
                    seekBar.setMax(max);
                    int current = seekBar.getProgress();
                    int count = current * 40;
                    updateStarCount(String.valueOf(count));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_btn_minus) {
            //点击减号
            int progress = seekBar.getProgress();
            if (progress > 0) {
                progress--;
                int count = progress * 40;
                updateStarCount(String.valueOf(count));
            }
        } else if (v.getId() == R.id.iv_btn_plus) {
            //点击加号
            int progress = seekBar.getProgress();
            if (progress > 0) {
                progress++;
                int count = progress * 40;
                updateStarCount(String.valueOf(count));
            }
        } else if (v.getId() == R.id.action_text) {
            //点击抽卷
            if (actionText.getText().length() > 4){
                // 提示充值
                if (UserManager.isLogin()){
                    RouterUtils.startActivity("xmtj://mkz/chargediamond");
                }else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }else {
                submitStars();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draw_again_stars, container, false);
        this.initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroyView();
    }


    @Override
    public void run() {
        // Empty input counts as zero, and a single leading zero is stripped, so "05" becomes "5"
        // and "007" becomes "07", which still parses as 7.
        String text = inputEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        if (text.startsWith("0") && text.length() > 1) {
            text = text.substring(1);
        }
        updateStarCount(text);
    }

    private void updateStarCount(String text) {
        int count;
        // Text that can't be parsed, such as a number too large for an int, becomes
        // Integer.MAX_VALUE and is then clamped down to the balance.
        try {
            count = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            count = Integer.MAX_VALUE;
        }
        int diamond = (int) UserManager.getInstance().getFundInfo().getDiamond();
        if (count > diamond) {
            count = diamond;
        }
        count = (count / 40) * 40;
        // With a balance of 1000, input "130" rounds to 120 and is then raised to 200; with a
        // balance below 200 the amount is always 0, which switches the button to the recharge
        // prompt.
        count = diamond < 200 ? 0 : (count < 200 ? 200 : count);
        if (count == 0){
            actionText.setText("余额不足，立即充值");
        }else {
            actionText.setText("立即抽券");
        }
        // The watcher is detached while the field is rewritten so that this update doesn't
        // schedule another debounced run().
        inputEdit.removeTextChangedListener(inputWatcher);
        int index = count / 40;
        seekBar.setProgress(index);
        inputEdit.setText(String.valueOf(count));
        inputEdit.setSelection(String.valueOf(count).length());
        inputEdit.addTextChangedListener(inputWatcher);
    }

}
