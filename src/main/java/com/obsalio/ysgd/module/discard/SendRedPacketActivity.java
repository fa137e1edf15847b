/*
 * A screen where the user types an amount per recipient and sees the total for every contact
 * passed in by the caller. onCreate binds the views, reads the contact list from the "data" extra
 * and wires the finish button. It attaches a text watcher only when the list has entries. The
 * typed amount goes back to the caller as the activity result.
 */
package com.obsalio.ysgd.module.discard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SendRedPacketActivity extends MActivity {

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ed_money)
    EditText ed_money;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.btn_finish)
    Button btn_finish;
    private ArrayList<ContactBean> contacts = new ArrayList<>();
    private TitleFragment titleFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("发奖金");
        // Starts at zero because the total is only recomputed once the amount field changes.
        tv_money.setText("￥0");
        // This replaces the empty list made at construction, and it is null when no "data" extra
        // was sent, so the check below guards against both null and empty.
        contacts = (ArrayList<ContactBean>) getIntent().getSerializableExtra("data");
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty amount sets RESULT_OK with the text typed per person (not the
                // computed total). With an empty field the activity finishes without setting any
                // result.
                if (!TextUtils.isEmpty(ed_money.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("result", ed_money.getText().toString());
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        // The watcher is added only in this branch, so setting "0" in the else branch never
        // reaches it.
        if (contacts != null && contacts.size() > 0) {
            tv_count.setText(contacts.size() + "");
            ed_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        try {
                            // BigDecimal keeps the product exact, and toPlainString avoids
                            // exponent notation. For example, "2.5" with 3 contacts gives 7.5,
                            // shown as "￥7.5". An empty field leaves the previous total unchanged.
                            BigDecimal total = new BigDecimal(charSequence.toString().trim())
                                    .multiply(BigDecimal.valueOf(contacts.size()));
                            tv_money.setText("￥" + total.toPlainString());
                        } catch (NumberFormatException e) {
                            // Text that is not yet a number leaves the last total on screen.
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            tv_count.setText("0");
            // With no contacts there is nobody to multiply by, so the amount is fixed at zero and
            // the field is locked.
            ed_money.setText("0");
            ed_money.setEnabled(false);
        }
    }


}
