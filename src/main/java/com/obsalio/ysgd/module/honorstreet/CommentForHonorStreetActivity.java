/*
 * Lets the user write a comment on an item and post it. launch and launchForResult put dataId,
 * headImg and type into the intent and start this screen for a result. onCreate reads dataId and
 * type back, wires the close, send and text-change listeners, and raises the keyboard. On success,
 * sendComment sets RESULT_OK and finishes, so the caller can react to the new comment.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 荣誉街评论页面
 */

public class CommentForHonorStreetActivity extends MActivity {

    /**
     * Comment types are sent unchanged as the type parameter; TYPE_DEFAULT is also the fallback
     * when the intent has no type extra.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_FORWARD = 2;

    @BindView(R.id.tv_maxSize)
    TextView tvMaxSize;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.iv_headImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    private String dataId;

    private int type;

    /**
     * 跳转到评论页面
     */
    public static void launch(MActivity mActivity, String dataId, String headImg, int requestCode) {
        // Starts the screen with TYPE_DEFAULT; callers that need another type use launchForResult.
        launchForResult(mActivity, dataId, headImg, TYPE_DEFAULT, requestCode);
    }

    /**
     * 跳转到评论页面，并带上评论类型
     */
    public static void launchForResult(MActivity mActivity, String dataId, String headImg, int type, int requestCode) {
        Intent intent = new Intent(mActivity, CommentForHonorStreetActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("headImg", headImg);
        intent.putExtra("type", type);
        mActivity.startActivityForResult(intent, requestCode);
    }

    private void initListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing, so it does not stay on screen after this
                // screen closes.
                setKeyboardVisible(edContent, false);
                finish();
            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(edContent.getText().toString());
            }
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows 150 minus the current length after each change; with 20 characters entered
                // it shows 130.
                tvMaxSize.setText(String.format("剩%s字", (150 - edContent.getText().length())));
            }
        });
    }

    /**
     * 提交评论
     */
    public void sendComment(String content) {
        // Whitespace-only text is rejected with a toast and no request is made, but accepted text
        // is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showShort(getActivity(), "您的评论为空喔~");
            return;
        }
        HashMap param = new HashMap<>();
        param.put("content", content);
        param.put("type", type + "");
        param.put("dataid", dataId);
        HttpRequest.postWithDialog(MUrl.addCommentUrl, param, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                ToastUtils.showShort(getActivity(), result.optString("msg"));
                // RESULT_OK tells the caller, which started this screen for a result, that the
                // comment was posted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(JSONObject result) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_for_honor_street);
        ButterKnife.bind(this);
        dataId = getIntent().getStringExtra("dataId");
        type = getIntent().getIntExtra("type", TYPE_DEFAULT);
        initListeners();
        // The keyboard is requested 100 ms after onCreate instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(edContent, true);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar comes from the logged-in user and is loaded again on every resume.
        ImageLoadBuilder.displaySmallImage(getLoginUser2().getHeadimg(), ivHeadImg);
    }
}
