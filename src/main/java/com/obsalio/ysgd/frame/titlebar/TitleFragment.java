/*
 * Title-bar fragment that inflates its layout, binds five views and exposes setters for the title
 * text, back icon, background, an optional right-side image and a submit text button. onCreateView
 * binds the views and makes the back icon finish the host activity; onDestroyView releases the
 * bindings. Each setter does nothing while getActivity() returns null.
 */
package com.obsalio.ysgd.frame.titlebar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;

public class TitleFragment extends MFragment {
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.ivPic)
    ImageView ivPic;

    /**
     * Kept from onCreateView so onDestroyView can clear the view fields; it stays null until
     * onCreateView runs.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = setContentView(R.layout.fragment_new_title);
        // Binding has to follow setContentView because the ids are looked up in the returned view,
        // and ivBack is used right after.
        unbinder = ButterKnife.bind(this, view);
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    public void setBackImage(int Rid) {
        if (getActivity() != null) {
            ivBack.setImageResource(Rid);
        }
    }

    public void setBackgroundColor(int Rid) {
        if (getActivity() != null) {
            rlParent.setBackgroundColor(Rid);
        }
    }

    public void setImage(int res, View.OnClickListener mOnclick) {
        if (getActivity() != null) {
            // A res of 0 hides the image instead of loading it; a null listener leaves any earlier
            // click listener in place.
            if (res != 0) {
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageResource(res);
                if (mOnclick != null) {
                    ivPic.setOnClickListener(mOnclick);
                }
            } else {
                ivPic.setVisibility(View.GONE);
            }

        }
    }

    public void hideImage() {
        if (getActivity() != null) {
            ivPic.setVisibility(View.GONE);
        }
    }

    public void setSubmitText(String submitText) {
        if (getActivity() != null) {
            tvSubmit.setText(submitText);
            // Setting text also shows the button, so a button hidden through setSubmitHidden
            // becomes visible again.
            tvSubmit.setVisibility(View.VISIBLE);
        }
    }

    public void setSubmitColor(int rid) {
        if (getActivity() != null) {
            tvSubmit.setTextColor(rid);
        }
    }

    public void setSubmitEnable(boolean enable) {
        if (getActivity() != null) {
            tvSubmit.setEnabled(enable);
        }
    }

    /**
     * The argument goes straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or GONE
     * despite the method name.
     */
    public void setSubmitHidden(int visible) {
        if (getActivity() != null) {
            tvSubmit.setVisibility(visible);
        }
    }

    public void setSubmitClick(View.OnClickListener mClickListener) {
        // A null listener is ignored, so this method cannot remove an existing listener.
        if (getActivity() != null && mClickListener != null) {
            tvSubmit.setOnClickListener(mClickListener);
        }
    }

    public void setTitleText(CharSequence text) {
        if (getActivity() != null) {
            titleName.setText(text);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; since the unbinder throws when reused, each call relies on
        // onCreateView having bound a new one first.
        unbinder.unbind();
    }

    public int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, so the result stays
        // 0 pixels.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("CompatToolbar", "状态栏高度：" + px2dp(result) + "dp");
        return result;
    }

    /**
     * Divides by the display density; for example, 72 px at density 3.0 gives 24 dp.
     */
    public float px2dp(float pxVal) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (pxVal / scale);
    }
}
