/*
 * Builds its whole UI in code: a title bar with an optional 拍摄 button and a 完成 counter above a
 * Glide-loaded thumbnail grid. mPaths, filled from MediaStore, and mSelected, seeded from
 * EXTRA_ORIGIN, drive the adapter; showSelected refreshes the counter and the grid after every
 * change. In camera-only mode no UI is built and mAdapter stays null. openCamera and
 * onActivityResult use that null to finish when capture fails or is cancelled. mCameraFile is
 * saved in the instance state so the capture result can be resolved after the activity is
 * recreated.
 */
package com.obsalio.ysgd.frame.image.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选图/选视频界面：网格列出媒体库里的图片或视频（新的在前）。单选时点一下即返回；多选时点选或取消
 * （最多 maxSelectNum 个），点“完成”返回（至少 minSelectNum 个）。也可拍摄一个返回。
 * 结果 RESULT_OK：extra "extra_result_media" 为 ArrayList&lt;LocalMedia&gt;，"select_result" 为路径 ArrayList&lt;String&gt;。
 */
public class PictureSelectorActivity extends Activity {

    public static final String EXTRA_MIME_TYPE = "mimeType";
    public static final String EXTRA_MAX = "maxSelectNum";
    public static final String EXTRA_MIN = "minSelectNum";
    public static final String EXTRA_SPAN = "imageSpanCount";
    public static final String EXTRA_MODE = "selectionMode";
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_SHOW_CAMERA = "showCamera";
    public static final String EXTRA_OVERRIDE_WIDTH = "overrideWidth";
    public static final String EXTRA_OVERRIDE_HEIGHT = "overrideHeight";
    /** 已选的路径，打开时即为选中 */
    public static final String EXTRA_ORIGIN = "origin";
    private static final int REQUEST_CAMERA = 1;

    private final ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Keeps the order in which items were tapped; finishWith returns the paths in that order.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * True only when the mime type equals ofVideo; any other value lists images.
     */
    private boolean mVideo;
    private int mMax;
    private File mCameraFile;
    private TextView mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // The capture file is restored first, because onActivityResult for the camera may arrive
        // in this recreated instance.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            mCameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        mVideo = intent.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
        mMax = intent.getIntExtra(EXTRA_MAX, 1);
        ArrayList<String> origin = intent.getStringArrayListExtra(EXTRA_ORIGIN);
        if (origin != null) {
            mSelected.addAll(origin);
        }
        if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            // The camera is launched only on first creation; after recreation its result is still
            // pending.
            if (savedInstanceState == null) {
                openCamera();
            }
            // Returning here leaves mDone and mAdapter null, and showSelected is never called in
            // this mode.
            return;
        }
        // The default mode is 2 (multiple selection).
        final boolean single = intent.getIntExtra(EXTRA_MODE, 2) == 1;
        final int span = intent.getIntExtra(EXTRA_SPAN, 4);
        // For example, a 1080 px wide screen with span 4 gives 270 px square cells.
        final int cellSize = getResources().getDisplayMetrics().widthPixels / span;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(mVideo ? "选择视频" : "选择图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            TextView camera = new TextView(this);
            camera.setText("拍摄");
            camera.setPadding(padding, 0, padding, 0);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
            bar.addView(camera);
        }
        mDone = new TextView(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // min is read at tap time. With the default of 1, tapping 完成 with nothing selected
                // shows a toast and does not finish.
                int min = intent.getIntExtra(EXTRA_MIN, 1);
                if (mSelected.size() < min) {
                    Toast.makeText(PictureSelectorActivity.this, "至少选择" + min + "个", Toast.LENGTH_SHORT).show();
                } else {
                    finishWith(mSelected);
                }
            }
        });
        // In single mode mDone is created but never added to the bar; showSelected still sets its
        // text.
        if (!single) {
            bar.addView(mDone);
        }

        final int overrideWidth = intent.getIntExtra(EXTRA_OVERRIDE_WIDTH, 0);
        final int overrideHeight = intent.getIntExtra(EXTRA_OVERRIDE_HEIGHT, 0);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are. The image must stay child 0 and the check
                // mark child 1, because both are looked up by index below.
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(PictureSelectorActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    ImageView image = new ImageView(PictureSelectorActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView check = new TextView(PictureSelectorActivity.this);
                    check.setText("✓");
                    check.setTextColor(Color.WHITE);
                    check.setBackgroundColor(0xff18a0f0);
                    check.setPadding(cellSize / 12, 0, cellSize / 12, 0);
                    cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = mPaths.get(position);
                // A width of 0 (not set) means no size override. When a width is set, the height
                // is passed exactly as given.
                RequestOptions options = overrideWidth > 0 ? RequestOptions.overrideOf(overrideWidth, overrideHeight) : new RequestOptions();
                Glide.with(PictureSelectorActivity.this).load(new File(path)).apply(options).into((ImageView) cell.getChildAt(0));
                // The check mark follows membership in mSelected, so it updates whenever
                // showSelected notifies the adapter.
                cell.getChildAt(1).setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
                return cell;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(span);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mPaths.get(position);
                if (single) {
                    finishWith(Collections.singletonList(path));
                } else if (!mSelected.remove(path)) {
                    if (mSelected.size() < mMax) {
                        mSelected.add(path);
                    } else {
                        Toast.makeText(PictureSelectorActivity.this, "最多选择" + mMax + "个", Toast.LENGTH_SHORT).show();
                    }
                }
                showSelected();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        // The grid takes all the height left below the bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Media is queried on the main thread before the first layout, and the counter is then
        // filled in.
        loadMedia();
        showSelected();
    }

    /** 媒体库中的文件，新的在前 */
    private void loadMedia() {
        Uri uri = mVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the DATA column is read, taken as the file path, sorted by DATE_ADDED descending so
        // the newest files come first.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // If the query returns a null cursor, the grid is left empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void showSelected() {
        // For example, 3 selected with a maximum of 9 shows 完成(3/9).
        mDone.setText("完成(" + mSelected.size() + "/" + mMax + ")");
        mAdapter.notifyDataSetChanged();
    }

    private void openCamera() {
        // The capture file goes in this app's external files directory and is named by the current
        // time in milliseconds, with .mp4 for video or .jpg for images.
        File dir = getExternalFilesDir(mVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        mCameraFile = new File(dir, System.currentTimeMillis() + (mVideo ? ".mp4" : ".jpg"));
        Intent intent = new Intent(mVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, "对不起,调用相机失败,请查看相机是否被占用。", Toast.LENGTH_SHORT).show();
            // A null mAdapter means camera-only mode, where there is no grid to return to.
            if (mAdapter == null) {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            // The key "cameraFile" must match the one read in onCreate.
            outState.putString("cameraFile", mCameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // In grid mode a cancelled capture leaves the user on the grid.
                finishWith(Collections.singletonList(mCameraFile.getPath()));
            } else if (mAdapter == null) {
                // 只拍摄时取消即返回
                finish();
            }
        }
    }

    /**
     * Both result extras hold the same paths in the same order: one as LocalMedia objects with
     * only the path set, the other as plain strings.
     */
    private void finishWith(List<String> paths) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }
        Intent data = new Intent();
        data.putExtra("extra_result_media", medias);
        data.putStringArrayListExtra("select_result", new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }
}
