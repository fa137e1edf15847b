/*
 * Hosts a rich text editor whose toolbar of bold, text size, three alignment buttons and an image
 * button drives formatting on the RichEditor, and returns the result as HTML. Toolbar selection
 * mirrors the focused paragraph: the editor listener calls refreshFormatState on focus and on
 * Enter, while alignment clicks go through initImageStatus. When the editor reports a local image,
 * its callback hands the RichImageView to uploadImage, which uploads the file and stores the
 * network path on it. HTML arriving in the "data" extra is loaded on start, and the title bar's
 * submit button sends richEditor.getHtml() back under that key with RESULT_OK.
 */
package com.obsalio.ysgd.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.common.richText.RichEditor;
import com.obsalio.ysgd.common.richText.RichImageView;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.ChoosePicUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;

public class WriteRichTextActivity extends MActivity {
    @BindView(R.id.richEditor)
    RichEditor richEditor;
    @BindView(R.id.ivBlod)
    ImageView ivBlod;
    @BindView(R.id.ivTextSize)
    ImageView ivTextSize;
    @BindView(R.id.tvGravityLeft)
    ImageView tvGravityLeft;
    @BindView(R.id.tvGravityCenter)
    ImageView tvGravityCenter;
    @BindView(R.id.tvGravityRight)
    ImageView tvGravityRight;
    @BindView(R.id.tvImg)
    ImageView tvImg;
    /**
     * Created only by an image-button click and null until then, which is why onActivityResult
     * checks it.
     */
    private ChoosePicUtils choosePicUtils;

    private String content;

    /**
     * Shows the progress bar on a 0 to 100 scale, then uploads the image's local file only if it
     * exists on disk; when it does not, no upload starts and the bar stays visible. On success the
     * remote path is stored on the image view, and reaching 100 hides both the bar and the overlay
     * image.
     */
    public void uploadImage(final RichImageView richImageView, final ProgressBar progressBar, final ImageView imageView) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        AliyunUtils aliyunUtils = new AliyunUtils(getActivity(), false, new AliyunUtils.AliyunResponse() {
            @Override
            public void onSuccess(String filePath, File file) {
                richImageView.setNetWorkPath("http://images.example/" + filePath);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(double progress) {
                progressBar.setProgress((int) progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }
            }
        });
        File temp = new File(richImageView.getPicturePath());
        if (temp.exists()) {
            aliyunUtils.uploadFile(temp, 4);
        }
    }

    @Override
    public void setTransparentStatusBar() {
    }

    public void refreshFormatState() {
        // The editor's content is a LinearLayout of child views whose focused child is cast to
        // EditText; with nothing focused, edit is null and the toolbar keeps its current state.
        LinearLayout childView = (LinearLayout) richEditor.getRichEditorChildView();
        EditText edit = (EditText) childView.getFocusedChild();
        if (edit != null) {

            // Alignment is read back by exact gravity value: RIGHT|TOP selects right, CENTER
            // selects center, and any other value, such as LEFT|TOP, falls through to left.
            if (edit.getGravity() == (Gravity.RIGHT | Gravity.TOP)) {
                tvGravityRight.setSelected(true);
                tvGravityCenter.setSelected(false);
                tvGravityLeft.setSelected(false);
            } else if (edit.getGravity() == Gravity.CENTER) {
                tvGravityCenter.setSelected(true);
                tvGravityRight.setSelected(false);
                tvGravityLeft.setSelected(false);
            } else {
                tvGravityLeft.setSelected(true);
                tvGravityRight.setSelected(false);
                tvGravityCenter.setSelected(false);
            }
            // Text size counts as selected only when the paragraph's size in pixels equals 20
            // converted by DensityUtil.toPx, so any other size reads as unselected.
            if (edit.getTextSize() == DensityUtil.toPx(getActivity(), 20f)) {
                ivTextSize.setSelected(true);
            } else {
                ivTextSize.setSelected(false);
            }
            if (edit.getPaint().isFakeBoldText()) {
                ivBlod.setSelected(true);
            } else {
                ivBlod.setSelected(false);
            }
        }
    }

    /**
     * Selects only the alignment button whose id matches view and deselects the other two; a view
     * that is none of the three deselects all of them.
     */
    public void initImageStatus(View view) {
        if (view.getId() != R.id.tvGravityLeft) {
            tvGravityLeft.setSelected(false);
        } else {
            tvGravityLeft.setSelected(true);
        }
        if (view.getId() != R.id.tvGravityCenter) {
            tvGravityCenter.setSelected(false);
        } else {
            tvGravityCenter.setSelected(true);
        }

        if (view.getId() != R.id.tvGravityRight) {
            tvGravityRight.setSelected(false);
        } else {
            tvGravityRight.setSelected(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picture chooser receives the picker's result; skipped when no
        // image-button click has created it yet.
        if (choosePicUtils != null) {
            choosePicUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writerich_text);
        // Binding must follow setContentView so that the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("编写故事");
        titleFragment.setSubmitButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The HTML goes back under the same "data" key from which this activity reads its
                // starting content.
                intent.putExtra("data", richEditor.getHtml());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        richEditor.setmRichEditorListener(new RichEditor.RichEditorListener() {
            @Override
            public void onEnterPressed() {
                refreshFormatState();
            }

            @Override
            public void onLocalImageAdded(RichImageView richImageView, ProgressBar progressBar, ImageView imageView) {
                imageView.setVisibility(View.VISIBLE);
                uploadImage(richImageView, progressBar, imageView);
            }

            @Override
            public void onEditTextFocused() {
                refreshFormatState();
            }
        });

        content = getIntent().getStringExtra("data");
        // TextUtils.isEmpty treats both a missing extra and an empty string as no content, so
        // either case opens a blank editor and toggles the keyboard after one second; existing
        // content is loaded and the keyboard is hidden after 200 ms.
        if (!TextUtils.isEmpty(content)) {
            richEditor.setHtml(content);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    richEditor.hideKeyboard();
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    richEditor.toggleKeyboard();
                }
            }, 1000);

        }


    }

    /**
     * Each toolbar button passes itself to the matching RichEditor call; the alignment cases then
     * run initImageStatus so the chosen alignment becomes the only selected one, while bold and
     * text size leave their selected state to the editor.
     */
    @OnClick({R.id.ivBlod, R.id.ivTextSize, R.id.tvGravityLeft, R.id.tvGravityCenter, R.id.tvGravityRight, R.id.tvImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBlod:
                richEditor.setBold(ivBlod);
                break;
            case R.id.ivTextSize:
                richEditor.setTextSize(ivTextSize);
                break;
            case R.id.tvGravityLeft:
                richEditor.setGravityLeft(tvGravityLeft);
                initImageStatus(tvGravityLeft);
                break;
            case R.id.tvGravityCenter:
                richEditor.setGravityCenter(tvGravityCenter);
                initImageStatus(tvGravityCenter);
                break;
            case R.id.tvGravityRight:
                richEditor.setGravityRight(tvGravityRight);
                initImageStatus(tvGravityRight);
                break;
            case R.id.tvImg:
                // A fresh chooser is built on every image click and kept in the field for
                // onActivityResult; only the first chosen photo is inserted, by its local path.
                choosePicUtils = new ChoosePicUtils(1, getActivity(), new ChoosePicUtils.ChoosePicture() {
                    @Override
                    public void onPicturesChosen(ArrayList<PhotoModel> photos) {
                        richEditor.insertImage(photos.get(0).getPath());

                    }
                });
                choosePicUtils.showChooseDialog();
                break;
        }
    }
}
