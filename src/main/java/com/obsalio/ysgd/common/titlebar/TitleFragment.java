/*
 * Title bar fragment that inflates a toolbar layout, binds its views and installs the toolbar as
 * the support action bar of its host, which must be an MActivity. By default the back arrow
 * finishes the host activity. The setters and show/hide methods act on the bound views. Most of
 * them therefore need onCreateView to have run and onDestroyView not yet to have cleared the
 * fields.
 */
package com.obsalio.ysgd.common.titlebar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;

public class TitleFragment extends Fragment {

  Unbinder unbinder;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.btn_submit)
  Button btnSubmit;

  @BindView(R.id.iv_help)
  ImageButton iv_help;

  public Toolbar getToolbar() {
    return toolbar;
  }

  public void setSubmitTextSize(float size) {
    if (null != btnSubmit) {
      btnSubmit.setTextSize(size);
    }
  }

  public void setNavigationIcon(int resId) {
    toolbar.setNavigationIcon(resId);
  }

  /**
   * A null listener keeps whatever click listener was set before.
   */
  public void showHelp(int resId, View.OnClickListener listener) {
    iv_help.setImageResource(resId);
    iv_help.setVisibility(View.VISIBLE);
    if (null != listener) {
      iv_help.setOnClickListener(listener);
    }
  }

  public void setNavigationClickListener(View.OnClickListener listener) {
    if (null != listener) {
      toolbar.setNavigationOnClickListener(listener);
    }
  }

  /**
   * Sets the title through the action bar, which is this toolbar once onCreateView has run.
   */
  public void setTitle2(CharSequence title) {
    ((MActivity) getActivity()).getSupportActionBar().setTitle(title);
  }

  /**
   * Empty text keeps the current label, but the button is still shown.
   */
  public void setSubmitButton(CharSequence text, View.OnClickListener listener) {
    if (null != btnSubmit && !TextUtils.isEmpty(text)) {
      btnSubmit.setText(text);
    }
    btnSubmit.setVisibility(View.VISIBLE);
    if (null != listener) {
      btnSubmit.setOnClickListener(listener);
    }
  }

  public void reset() {
  }

  public void showSubmitWithListener(View.OnClickListener listener) {
    btnSubmit.setVisibility(View.VISIBLE);
    if (null != listener) {
      btnSubmit.setOnClickListener(listener);
    }
  }


  public void setSubmitText(CharSequence text) {
    if (null != btnSubmit && !TextUtils.isEmpty(text)) {
      btnSubmit.setText(text);
    }
  }

  /**
   * Returns null when the button is not bound.
   */
  public String getSubmitText() {
    return null != btnSubmit ? btnSubmit.getText().toString() : null;
  }

  public void hideSubmit() {
    btnSubmit.setVisibility(View.GONE);
  }

  public void showSubmit() {
    btnSubmit.setVisibility(View.VISIBLE);
  }

  public ImageButton getHelpButton() {
    return iv_help;
  }

  public void hideHelp() {
    iv_help.setVisibility(View.GONE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with no parent, so layout parameters on the layout's root are not applied.
    View view = inflater.inflate(R.layout.fragment_new_title, null);
    unbinder = ButterKnife.bind(this, view);
    // The layout's rlParent row is the other title bar's (frame.titlebar.TitleFragment); here the
    // toolbar's own navigation, title and buttons are used, so the row would only take their room.
    view.findViewById(R.id.rlParent).setVisibility(View.GONE);
    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    ((MActivity) getActivity()).setSupportActionBar(toolbar);
    // The icon is set after setSupportActionBar. The listener makes navigation finish the
    // activity, and setNavigationClickListener can replace it later.
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields; view methods called on this fragment after this point see null
    // views.
    unbinder.unbind();
  }

}
