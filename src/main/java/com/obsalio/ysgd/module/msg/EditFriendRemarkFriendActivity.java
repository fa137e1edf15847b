/*
 * Lets the user change the remark name of one friend. onCreate reads the "friendId" and "markName"
 * extras, puts the current remark into the input, and adds a Save button to the title bar. Save
 * sends the typed text and friendId to modifyFriendNameUrl through submitRemark. The calling
 * screen gets RESULT_OK only after the server reports success.
 */
package com.obsalio.ysgd.module.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditFriendRemarkFriendActivity extends MActivity {

   @BindView(R.id.ed_nickName)
   EditText edNickName;


    /**
     * Taken from the "friendId" extra in onCreate and sent unchanged with every save; it is null
     * if the extra is missing.
     */
    private String friendId;

    /**
     * On success this shows the server "msg" and finishes. The failure and error callbacks do
     * nothing, so the screen stays open.
     */
    public void submitRemark(String url,Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showShort(getActivity(), jsonObject.optString("msg"));
                // setResult is called before finish, so the caller receives RESULT_OK when this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_friend);
        ButterKnife.bind(this);
        friendId = getIntent().getStringExtra("friendId");
        String markName = getIntent().getStringExtra("markName");
        // The current remark is filled in as the starting text, so saving without typing keeps
        // it.
        if (TextUtils.isEmpty(markName)) {
            edNickName.setHint("点击输入您的备注");
        }else {
            edNickName.setText(markName);
            // Puts the cursor after the existing text, so typing extends the remark instead of
            // starting before it.
            edNickName.setSelection(edNickName.getText().length());
        }

        TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fragment.setTitle2("修改备注");
        fragment.setSubmitButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> params = new HashMap<String, String>();
                // The text is sent as typed, including an empty string; nothing here checks its
                // length or content.
                params.put("name",edNickName.getText().toString());
                params.put("friendId",friendId);
                submitRemark(MUrl.modifyFriendNameUrl,params);
            }
        });

        TextCheckUtils.limitInput(this,edNickName);
    }
}
