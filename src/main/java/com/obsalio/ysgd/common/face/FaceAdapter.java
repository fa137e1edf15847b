/*
 * Grid adapter for one page of emojis. Each cell shows either the delete icon, a blank padding
 * slot, or the emoji's bitmap, which FaceConversionUtil draws at its small size from the bracketed
 * character. Cell views are recycled through a ViewHolder stored as the view's tag.
 */
package com.obsalio.ysgd.common.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ChatEmoji;

import java.util.List;

/**
 * 表情
 */
@SuppressLint("InflateParams")
public class FaceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    private Context context;
    private List<ChatEmoji> emojis;
    /**
     * Fixed when the adapter is built, so entries added to the list later are not shown until a
     * new adapter is created.
     */
    private int count = 0;

    public FaceAdapter(Context context, List<ChatEmoji> emojis) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.emojis = emojis;
        this.count = emojis.size();
    }

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        ChatEmoji emojiEntry = emojis.get(position);
        if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_item_face, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // The delete cell is recognised by its drawable id. Padding cells have no character and
        // are drawn blank, with the background and image cleared because a recycled view may still
        // hold an emoji.
        if (emojiEntry.getId() == R.drawable.icon_facedelete) {
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(emojiEntry.getId());
        } else {
            if (TextUtils.isEmpty(emojiEntry.getCharacter())) {
                convertView.setBackgroundDrawable(null);
                holder.icon.setImageDrawable(null);
            } else {
	            // getEmojiBitmap checks the memory cache first, keyed by character and size,
	            // before it decodes and scales the drawable.
	            Bitmap bitmap = FaceConversionUtil.getInstance().getEmojiBitmap(context, emojiEntry.getCharacter(), FaceConversionUtil.smallEmojiSize);
	            holder.icon.setImageBitmap(bitmap);
            }
        }
		return convertView;
	}

	class ViewHolder {
		public ImageView icon;
	}
}
