/*
 * Lets a participant rate an activity from one to five stars, write a comment and post it.
 * onCreate binds the views and reads the activity id from the "id" extra. It also installs two
 * listeners: one keeps the score text and its label in step with the bar, and one shows the
 * comment length. The rating field is shared: the bar listener writes it and submitMethod reads
 * it. submitMethod puts the id, rating, a fixed type "1" and the text into form parameters and
 * passes them to submitComment. On success, submitComment shows the server's "msg", returns
 * RESULT_OK and closes the screen.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活动评价
 */

public class CommentActiviseActivity extends MActivity {
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_startContent)
    TextView tv_startContent;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.tv_count)
    TextView tv_count;


    /**
     * The array is indexed by rating minus one. Its five entries cover ratings 1 to 5, so a rating
     * of 3 selects the third label.
     */
    String[] ratingLabels = new String[]{"差评，我要吐槽", "不太好，浪费时间", "一般般打发时间", "还不错，下次还会参加", "32个赞，值得推荐"};


    private String activityId;
    /**
     * Starts at 1, so submitting without touching the bar sends "1". It is never set to 0.
     */
    private int rating = 1;//评分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_activise);
        ButterKnife.bind(this);
        TitleFragment fr_title = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitle2("活动评价");
        activityId = getIntent().getStringExtra("id");

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // A zero rating is refused: the bar is put back to the last stored value and the
                // stored rating stays at least 1.
                if (rating == 0) {
                    ratingBar.setRating(CommentActiviseActivity.this.rating);
                } else {
                    // The float is truncated, so 3.5 would be stored as 3. The score text would
                    // then show "3", with the label at index 2.
                    CommentActiviseActivity.this.rating = (int) rating;
                    tv_score.setText(CommentActiviseActivity.this.rating + "");

                    String startContent = ratingLabels[CommentActiviseActivity.this.rating - 1];

                    tv_startContent.setText(startContent);
                }
            }
        });

        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field rather than s. After typing "abc" the counter shows 3.
                tv_count.setText(ed_content.getText().toString().length() + "");

            }
        });
    }
    public void submitMethod(View view) {

        String content = ed_content.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("activeid", activityId);
        // The rating is sent as a decimal string, for example "4".
        params.put("rated", rating + "");
        params.put("type", "1");
        params.put("content", content);


        submitComment(MUrl.addActiveRatedUrl, params);

    }

    /**
     * The failure and error callbacks are empty, so on either one the screen stays open with no
     * message.
     */
    public void submitComment(String url, Map<String, String> map) {

        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                ToastUtils.showShort(getActivity(), jsonObject.optString("msg"));
                // Tells an activity that started this one for a result that the comment was
                // posted, before this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * Overridden with an empty body, so nothing runs for this hook on this screen.
     */
    @Override
    public void setTransparentStatusBar() {

    }
}
