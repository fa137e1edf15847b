/*
 * Shows a result screen after a publish, claim or award action, choosing the content from the int
 * "type" extra. launch and launchWithChoice put the "id", "type" and optional "chooseType" extras.
 * onCreate reads "id", "type" and "subContent", then showResultByType fills the title, image, text
 * and two buttons through the title fragment. The button listeners navigate onward and finish this
 * screen, except the share and details buttons of the publish result, which leave it open.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.ShareDialog;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.main.MainActivity;
import com.obsalio.ysgd.module.award.MyHonorListActivity;
import com.obsalio.ysgd.module.discard.AddAwardHonorActivity;
import com.obsalio.ysgd.module.msg.GroupActivityDetailActivity;
import com.obsalio.ysgd.module.msg.MessageListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseSuccessActivity extends MActivity {

    /**
     * These values select the branch in showResultByType. TYPE_HONOR_CHOOSE and any other value
     * match no branch there.
     */
    public static final int TYPE_ACTIVITY_PUBLISH = 0;
    public static final int TYPE_HONOR_CHOOSE = 1;
    public static final int TYPE_HONOR_CLAIM = 2;
    public static final int TYPE_HONOR_PUBLISH = 3;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_subContent)
    TextView tv_subContent;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Found by id in onCreate. It must be set before showResultByType runs, because every branch
     * calls it.
     */
    private TitleFragment titleFragment;

    private int type = TYPE_ACTIVITY_PUBLISH;
    private String activityId;
    /**
     * JSON text from the "subContent" extra. Only showActivityPublished parses it.
     */
    private String subContent;

    /**
     * Leaves out "chooseType", so showHonorPublished falls back to 1 for screens started this way.
     */
    public static void launch(MActivity activity, int type, String activityId) {
        Intent intent = new Intent(activity, ReleaseSuccessActivity.class);
        intent.putExtra("id", activityId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Same as launch, and also passes chooseType, which showHonorPublished reads to choose where
     * "完成" goes.
     */
    public static void launchWithChoice(MActivity activity, int type, String activityId, int chooseType) {
        Intent intent = new Intent(activity, ReleaseSuccessActivity.class);
        intent.putExtra("id", activityId);
        intent.putExtra("type", type);
        intent.putExtra("chooseType", chooseType);
        activity.startActivity(intent);
    }

    /**
     * For a type that matches no branch, the screen keeps its layout defaults and gets no
     * listeners.
     */
    public void showResultByType() {
        if (type == TYPE_ACTIVITY_PUBLISH)
            showActivityPublished();
        else if (type == TYPE_HONOR_CLAIM)
            showHonorClaimed();
        else if (type == TYPE_HONOR_PUBLISH)
            showHonorPublished();
    }

    /**
     * 颁发荣誉成功
     */
    public void showHonorPublished() {
        titleFragment.setTitle2("颁发荣誉成功");
        tv_content.setText("传播正能量是一种美德！");
        // Defaults to 1 when the extra is absent, so a screen started through launch takes the
        // jumpType branch.
        final int chooseType = getIntent().getIntExtra("chooseType", 1);
        iv_image.setImageResource(R.drawable.icon_facesmile7);

        final String stringExtra = getIntent().getStringExtra("id");
        tv_left.setText("继续颁发荣誉");
        titleFragment.reset();
        titleFragment.setSubmitButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chooseType 1 opens MainActivity with jumpType 1, and any other value opens it
                // without extras. Both clear activities above MainActivity and finish this screen.
                if (chooseType == 1) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jumpType", 1);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the award screen with the same id and the current type, so the user can
                // award again.
                Intent intent = new Intent(getActivity(), AddAwardHonorActivity.class);
                intent.putExtra("id", stringExtra);
                intent.putExtra("type", type);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        tv_right.setVisibility(View.GONE);
    }

    public void showHonorClaimed() {
        titleFragment.setTitle2("领取成功");
        tv_content.setText("荣誉领取成功！");
        iv_image.setImageResource(R.drawable.icon_facesmile6);
        tv_left.setText("前往 \"-> 我的荣誉\" 查看荣誉");
        // This overwrites the text set just before, so the left button reads "返回".
        tv_left.setText("返回");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setText("查看荣誉");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The honor list URL gets the session id appended before it is passed as "url".
                Intent intent = new Intent(getActivity(), MyHonorListActivity.class);
                intent.putExtra("url", H5Config.appendSessionId(H5Config.honorCourseUrl));
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * 展示活动的活动发布成功的效果
     */
    public void showActivityPublished() {
        titleFragment.setTitle2("发布成功");
        titleFragment.reset();
        tv_content.setText("活动发布成功啦！");
        iv_image.setImageResource(R.drawable.icon_facesmile2);
        try {
            // If subContent is not valid JSON, the exception is caught after the title, text and
            // image are set, so both buttons and the submit button keep their defaults with no
            // listeners.
            final JSONObject json = new JSONObject(subContent);
            // Replaces the id read from the intent with the "id" in subContent. A missing key
            // yields an empty string.
            activityId = json.optString("id");
            tv_left.setText("查看详情");
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupActivityDetailActivity.start(getActivity(), activityId);
                }
            });
            tv_right.setText("分享活动");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share dialog is built from the same JSON, with fields missing from it
                    // passed as empty strings.
                    new ShareDialog(getActivity(), ShareDialog.buildTitledShareParams(activityId,
                            json.optString("details"), json.optString("title"), json.optString("titleimg"),
                            "" + ShareDialog.TYPE_ACTIVITY)).showShareDialog();
                }
            });
            titleFragment.setSubmitButton("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // groupId is read from the intent at click time. The chat opened for it uses
                    // the activity's title and title image as its name and icon.
                    final String groupId = getIntent().getStringExtra("groupId");
                    String icon = json.optString("titleimg");
                    String name = json.optString("title");
                    MessageListActivity.startGroupChatClearTop(getActivity(), groupId, name, icon);
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_success);
        ButterKnife.bind(this);
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);

        // All three extras must be read before showResultByType, because its branches depend on
        // type, activityId and subContent.
        activityId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", TYPE_ACTIVITY_PUBLISH);
        subContent = getIntent().getStringExtra("subContent");

        showResultByType();
    }
}
