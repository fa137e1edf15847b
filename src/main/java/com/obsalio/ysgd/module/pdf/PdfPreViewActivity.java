/*
 * Shows one PDF document, downloading it first into the download directory when no local copy
 * exists. onCreate reads a serializable PdfBean extra and finishes if it is absent. It derives the
 * file name from the pdf URL's last slash, then either renders the existing file or starts
 * downloadPdf. Download progress is posted to progressHandler: what 1 updates the progress text
 * and bar, and any other what hides the download panel and opens the file. getInstance fetches a
 * document's details by id and starts this screen with them. onDestroy cancels a started download
 * and deletes the file when its length differs from the reported total.
 */
package com.obsalio.ysgd.module.pdf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.PdfBean;
import com.obsalio.ysgd.common.okHttpRequest.request.ProgressDownLoadFile;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.ShareTextDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class PdfPreViewActivity extends MActivity implements OnLoadCompleteListener, OnPageChangeListener, OnPageErrorListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tvName)
    TextView tvName;
    private PdfBean pdfBean;
    String title;
    /**
     * Current zero-based page, updated by onPageChanged and passed as defaultPage when showPdf
     * loads the file.
     */
    Integer pageIndex = 0;
    @BindView(R.id.tvLoading)
    TextView tvLoading;
    @BindView(R.id.llDownLoad)
    LinearLayout llDownLoad;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    /**
     * Set in onCreate to the URL's tail from the last slash, leading slash included; a URL ending
     * in /docs/a.pdf gives "/a.pdf", which File(dir, name) resolves under dir.
     */
    private String fileName = "";

    private Call call;
    /**
     * Last total size reported by the download progress callback; onDestroy compares the file
     * length against it.
     */
    private long totalSize;

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();

        List<PdfDocument.Bookmark> bookmarks = pdfView.getTableOfContents();
        printBookmarks(bookmarks, "-");
    }

    // Walks the bookmark tree recursively
    public void printBookmarks(List<PdfDocument.Bookmark> bookmarks, String sep) {
        for (PdfDocument.Bookmark b : bookmarks) {
            if (b.hasChildren()) {
                printBookmarks(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageIndex = page;
        // page is zero-based, so page 0 of 12 reads "<title> 1 / 12".
        setTitle(String.format("%s %s / %s", title, page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    private void showPdf(String path) {
        File file = new File(path);
        // Nothing is rendered when the file is missing.
        if (file.exists()) {
                // Registers this activity for page-change, load and page-error callbacks and
                // reopens at pageIndex.
                pdfView.fromFile(file)
                        .defaultPage(pageIndex)
                        .onPageChange(this)
                        .enableAnnotationRendering(true)
                        .onLoad(this)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .spacing(10)
                        .onPageError(this)
                        .load();
        }
    }

    /**
     * Built in a field initializer with no Looper argument, so it uses the looper of the thread
     * that constructs the activity; the download callback reaches the views only through it.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle data = msg.getData();
                double currentSize = data.getDouble("currSize");//当前下载的大小
                double totalSize = data.getDouble("totalSize");//文件总大小
                // Sizes are bytes. Dividing twice by 1024 with truncation gives whole megabytes;
                // for example, 3,670,016 bytes shows as 3MB.
                tvLoading.setText(String.format("下载中...（%sMB/%sMB）", (int)(currentSize / 1024) / 1024 ,(int)(totalSize / 1024) / 1024));
                // The bar's max and progress are both set from byte counts, so they stay on the
                // same scale.
                pbLoading.setMax((int) totalSize);
                pbLoading.setProgress((int) currentSize);
            } else {
                llDownLoad.setVisibility(View.GONE);
                // Recomputes the same name that onCreate stored in fileName, then opens the
                // downloaded file.
                String name = "";
                if (!TextUtils.isEmpty(pdfBean.getPdfurl())) {
                    int position = pdfBean.getPdfurl().lastIndexOf("/");
                    name = pdfBean.getPdfurl().substring(position, pdfBean.getPdfurl().length());
                }
                File file = new File(ProgressDownLoadFile.getDownloadDir(), name);
                showLocalPdf(file.getAbsolutePath());
            }
            return false;
        }
    });

    /**
     * For a content URI this takes DISPLAY_NAME from the first row of the provider query and
     * closes the cursor in finally. For other schemes, or when no row is found, it falls back to
     * the URI's last path segment.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    public void showLocalPdf(String path){
        pdfView.setVisibility(View.VISIBLE);
        pdfView.setBackgroundColor(Color.LTGRAY);
        showPdf(path);
    }

    public void downloadPdf(){
        // The Call is kept so that onDestroy can cancel it. The file is written to the download
        // directory under fileName, the same path onCreate checked.
        call = OkHttpManager.download(pdfBean.getPdfurl(), ProgressDownLoadFile.getDownloadDir().getAbsolutePath(), fileName, new OkHttpManager.ProgressListener() {
            @Override
            public void onProgress(long totalSize, long currSize, boolean done, int id) {
                // Each progress report is copied into a what 1 Message so that progressHandler
                // applies it to the views.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putDouble("currSize", (double) currSize);
                data.putDouble("totalSize", (double) totalSize);
                PdfPreViewActivity.this.totalSize = totalSize;
                msg.setData(data);
                msg.what = 1;
                progressHandler.sendMessage(msg);
                // When done, a what 0 message follows the final progress message, so the file
                // opens after the last update.
                if (done) {
                    progressHandler.sendEmptyMessage(0);
                }
            }
        }, new OkHttpManager.ResultCallback() {
            @Override
            public void onResult(OkHttpManager.State state, String msg) {
                if (state == OkHttpManager.State.FAILURE) {
                    // A partial file is removed so that the next visit downloads again instead of
                    // opening it.
                    File file = new File(ProgressDownLoadFile.getDownloadDir(), fileName);
                    if(file.exists()){
                        file.delete();
                    }
                    // The failure is told on the main thread, unless the screen is being left.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                llDownLoad.setVisibility(View.GONE);
                                ToastUtils.showShort(getActivity(), "文件下载失败");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 按 id 打开：先取文档详情，再带 "pdfBean" 进入本界面
     */
    public static void getInstance(final Activity activity, int id) {
        HttpUtil.getInstance().toSubscribe(ApiManager.getDefault().getPdfDetail(id), new ProgressSubscriber<HttpResult<PdfBean>>(activity) {
            @Override
            protected void _onNext(HttpResult<PdfBean> result) {
                Intent intent = new Intent(activity, PdfPreViewActivity.class);
                intent.putExtra("pdfBean", result.getData());
                activity.startActivity(intent);
            }

            @Override
            protected void _onError(String message, int errorCode) {
                // On error only a toast with the server message is shown, and no screen opens.
                ToastUtils.showShort(activity, message);
            }
        }, "cacheKey", false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        pdfBean = (PdfBean) getIntent().getSerializableExtra("pdfBean");
        // finish does not end onCreate, so the else branch is what keeps the rest of setup from
        // running without a PdfBean.
        if (pdfBean == null) {
            ToastUtils.showShort(getActivity(), "文件出错");
            finish();
        }else {
            title = pdfBean.getTitle();
            titleFragment.setTitle2(pdfBean.getTitle());
            titleFragment.showHelp(R.drawable.btn_reviewshareandroid, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share dialog uses the bean's share URL, not the download URL.
                    new ShareTextDialog(getActivity(), "示例应用", "向您推荐企业画册" + pdfBean.getTitle(), pdfBean.getSharePdfUrl(), R.mipmap.img_pdf).show();
                }
            });
            tvName.setText(pdfBean.getTitle());
            if (!TextUtils.isEmpty(pdfBean.getPdfurl())) {
                int position = pdfBean.getPdfurl().lastIndexOf("/");
                fileName = pdfBean.getPdfurl().substring(position, pdfBean.getPdfurl().length());
            }
            File file = new File(ProgressDownLoadFile.getDownloadDir(), fileName);
            // A file left from an earlier download is shown without any network request.
            if (file.exists()) {
                showLocalPdf(file.getAbsolutePath());
            } else {
                downloadPdf();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once the call has started, so a finished download also reaches this
        // branch. Its length then equals totalSize, and the file is kept.
        if (call != null && call.isExecuted()){
            call.cancel();
            File file = new File(ProgressDownLoadFile.getDownloadDir(), fileName);
            if(file.exists()){
                // A length that differs from the last reported total marks an interrupted
                // download, which is deleted.
                if(file.length() != totalSize){
                    file.delete();
                }
            }
        }
    }
}
