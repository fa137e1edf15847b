/*
 * Shows an advertisement image in a dialog, but only when the image can be loaded from the disk
 * cache; otherwise show() returns without displaying anything. A tap on the image opens either the
 * link in the in-app web view or an activity's detail page, chosen by linkType, and then closes
 * the dialog. The close icon only dismisses.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.main.MWebViewActivity;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;

public class ShowAdvertisementDialog {

    /**
     * linkType 0 means a web link held in linkUrl; any other value means an activity identified by
     * activityId.
     */
    private int linkType, activityId;//0,链接type，1，活动
    private String imageUrl, linkUrl;
    private Context context;

    public ShowAdvertisementDialog(Context context, String imageUrl, String linkUrl, int linkType, int activityId) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.linkType = linkType;
        this.activityId = activityId;
    }

    /**
     * Scales uniformly by newWidth divided by the source width, so the aspect ratio is kept; e.g.
     * a 600x400 bitmap with newWidth 864 becomes 864x576. The source is recycled when a new bitmap
     * was created, so callers must not use the passed bitmap afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleW = ((float) newWidth) / w;
        float scaleH = ((float) newHeight) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleW);
        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // createBitmap can return the source itself, and recycling it in that case would ruin the
        // returned bitmap.
        if (newbitmap != bitmap) {
            bitmap.recycle();
        }
        return newbitmap;
    }

    public void show() {
        final MyUniversalDialog dialog = new MyUniversalDialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_show_advertisement, null);
        ImageView iv = (ImageView) rootView.findViewById(R.id.ivImageShow);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkType == 0) {
                    Intent intent = new Intent(context, MWebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ActivitiesDetailActivity.class);
                    // The id is sent as a String extra, not an int.
                    intent.putExtra("id", "" + activityId);
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        // Target width is 80% of the screen width in pixels, e.g. 1080 gives 864, and it is passed
        // for both requested dimensions.
        int width = (int) (w_screen - w_screen * (0.2));

        Bitmap bitmap = MImageLoaderConfig.getDiskBitmap(imageUrl);
        // On a cache miss nothing is shown and the dialog never gets a view.
        if (bitmap != null) {
            Bitmap showBitmap = scaleBitmap(bitmap, width, width);
            iv.setImageBitmap(showBitmap);
            dialog.setDialogView(rootView);
            dialog.show();
        }
    }
}
