/*
 * Lets the user narrow down certificate templates by picking tags. All tags appear in a flow
 * layout, and each pick adds a chip to a selector row. Every change re-queries the templates and
 * enables only the tags that could still match. Three maps share the tag id as key: allTags is the
 * input, selectedTags holds the current picks, and tagViews holds the flow-layout item for each
 * tag. refreshTagStates rebuilds templates and the enabled states after every add or remove. The
 * constructor calls show() itself, and the search icon hands the current templates and picks to
 * the listener.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorTagBean;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.FlowLayout;
import com.obsalio.ysgd.database.Dbmanger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTemplaterTagDialog {
    private FlowLayout flowLayout;
    /**
     * Replaced by the constructor argument, so this empty map is only a default.
     */
    private HashMap<Integer, HonorTagBean> allTags = new HashMap<>();//所有的tag
    private HashMap<Integer, HonorTagBean> selectedTags = new HashMap<>();//选中的tag
    private HashMap<Integer, View> tagViews = new HashMap<>();//所有tag的view
    /**
     * Templates matching every selected tag; recomputed in refreshTagStates and emptied when
     * nothing is selected.
     */
    private ArrayList<HonorTemplateBean> templates = new ArrayList<>();
    private View closeView;
    private ImageView searchIcon;
    LinearLayout selectorLayout;
    private MActivity activity;
    private MyUniversalDialog dialog;
    private OnChooseTemplaterResult resultListener;

    public ShowTemplaterTagDialog(MActivity activity, HashMap<Integer, HonorTagBean> allTags, OnChooseTemplaterResult resultListener) {
        this.activity = activity;
        this.allTags = allTags;
        this.resultListener = resultListener;
        // Display starts at construction, so callers need not call show(); a second call would
        // build another dialog over the same maps.
        show();
    }


    /**
     * 创建选择的标签视图
     *
     * @param honorTagBean
     * @return
     */
    public View createTagView(final HonorTagBean honorTagBean) {
        // Removal is wired to the chip's text; the delete icon is only made visible.
        final LinearLayout tagView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.textview_search_item, null);
        TextView tvItem = (TextView) tagView.findViewById(R.id.tvItem);
        ImageView ivDel = (ImageView) tagView.findViewById(R.id.ivDel);
        ivDel.setVisibility(View.VISIBLE);

        tvItem.setText(honorTagBean.getTagName());

        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes a pick: drops the chip, forgets the tag, then refreshes so the tag can
                // become selectable again if the remaining templates allow it.
                selectorLayout.removeView(tagView);
                selectedTags.remove(honorTagBean.getId());
                refreshTagStates();
            }
        });
        return tagView;
    }

    public void show() {
        dialog = new MyUniversalDialog(activity, R.style.push_animation_dialog_style);
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_search_honor, null);
        flowLayout = (FlowLayout) view.findViewById(R.id.fLayout);
        //initView
        searchIcon = (ImageView) view.findViewById(R.id.ivSearch);
        selectorLayout = (LinearLayout) view.findViewById(R.id.selectorLayout);
        //事件
        closeView = view.findViewById(R.id.sp_click);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the live templates list and selectedTags map, not copies;
                // with no picks the templates list is empty.
                if (resultListener != null) resultListener.onTemplatesChosen(templates,selectedTags);
                dialog.dismiss();
            }
        });

        // With no tags the dialog is never displayed, only dismissed before it is shown.
        if (allTags == null || allTags.size() == 0) {
            dialog.dismiss();
            return;
        } else {
            addTagViews();
        }

        dialog.setViewWithGravity(view, MyUniversalDialog.DialogGravity.CENTERTOP);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window's layout height and the full screen width are passed to setSize before
        // show().
        dialog.setSize(params.height, width);
        dialog.show();
    }

    /**
     * Each tag's view is stored under the bean's id, while refreshTagStates looks views up by the
     * allTags key, so the two must agree for every entry.
     */
    public void addTagViews() {
        for (Map.Entry<Integer, HonorTagBean> entry : allTags.entrySet()) {
            LinearLayout tvParent = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.textview_show_search_item, null);
            TextView tvItem = (TextView) tvParent.findViewById(R.id.tvItem);
            int key = entry.getKey();
            HonorTagBean honorTagBean = entry.getValue();
            tvItem.setText(honorTagBean.getTagName());
            tvItem.setOnClickListener(new ItemClickListener(honorTagBean));

            // Index 0 puts each new item first, so the flow shows tags in reverse of the map's
            // iteration order.
            flowLayout.addView(tvParent, 0);
            tagViews.put(honorTagBean.getId(), tvParent);
        }
    }


    /**
     * 不可选就禁用
     */
    public void refreshTagStates() {
        final StringBuilder builder = new StringBuilder();
        // With picks present, the steps are: build a sorted id list, query templates for it, keep
        // only templates carrying all picked ids, then enable the tags that appear in a kept
        // template and are not yet picked.
        if (selectedTags.size() > 0) {
            List<Map.Entry<Integer, HonorTagBean>> list
                    = new ArrayList<Map.Entry<Integer, HonorTagBean>>(selectedTags.entrySet()); //转换为list
            // Sorting by id makes the query string independent of HashMap order, e.g. picks 7 and
            // 3 give "3,7".
            Collections.sort(list, new Comparator<Map.Entry<Integer, HonorTagBean>>() {
                @Override
                public int compare(Map.Entry<Integer, HonorTagBean> o1, Map.Entry<Integer, HonorTagBean> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            for (Map.Entry<Integer, HonorTagBean> mapping : list) {
                builder.append(mapping.getKey()).append(",");
            }
            // Removes the trailing comma; this branch needs at least one pick, so the builder is
            // never empty here.
            builder.delete(builder.length() - 1, builder.length());
            templates = Dbmanger.getInstance().getTemplates(builder.toString());
            HashMap<Integer, HonorTagBean> availableTags = new HashMap<Integer, HonorTagBean>();
            ArrayList<HonorTemplateBean> availableTemplates = new ArrayList<HonorTemplateBean>();
            // A template stays only if every picked id appears in its comma-separated tag string,
            // e.g. picks 3 and 7 keep "3,5,7" but drop "3,5".
            for (HonorTemplateBean htb : templates)//去掉不符合条件的模板
            {
                boolean allContains = true;
                for (Map.Entry<Integer, HonorTagBean> mapping : list) {
                    int selectedTagId = mapping.getKey();
                    String tagsStr = htb.getTagStr();
                    String[] ids = tagsStr.split(",");
                    boolean contains = false;
                    for (int i = 0; i < ids.length; i++) {
                        int id = Integer.parseInt(ids[i]);
                        if (selectedTagId == id) {
                            contains = true;
                            break;
                        }
                        if (i == ids.length - 1) {
                            contains = false;
                        }
                    }
                    if (!contains) {
                        allContains = false;
                        break;//如果有不包含的直接结束此循环
                    }
                }
                if (allContains) {
                    availableTemplates.add(htb);
                }
            }
            templates = availableTemplates;
            // Tags from kept templates, including ones already picked, form the pool of tags that
            // may still be enabled.
            for (HonorTemplateBean htb : templates)//收集可选的tag
            {
                if (!TextUtils.isEmpty(htb.getTagStr())) {
                    for (String s : htb.getTagStr().split(",")) {
                        // Ids not present in allTags map to null here and so count as unavailable
                        // below.
                        availableTags.put(Integer.parseInt(s), allTags.get(Integer.parseInt(s)));
                    }
                }
            }

            for (Map.Entry<Integer, HonorTagBean> entry : allTags.entrySet()) {
                int key = entry.getKey();
                // A tag is enabled only if some kept template has it and it is not already picked,
                // so a picked tag cannot be added twice.
                if (availableTags.get(key) != null && selectedTags.get(key) == null) {
                    tagViews.get(key).findViewById(R.id.tvItem).setEnabled(true);
                    continue;
                }
                tagViews.get(key).findViewById(R.id.tvItem).setEnabled(false);
            }
        } else {
            // With no picks, every tag is enabled and no templates are offered.
            templates.clear();
            for (Map.Entry<Integer, HonorTagBean> entry : allTags.entrySet()) {
                int key = entry.getKey();
                tagViews.get(key).findViewById(R.id.tvItem).setEnabled(true);
            }
        }
    }

    /**
     * Adds a chip for the tapped tag and records it; the refresh then disables that tag, which
     * blocks a duplicate pick.
     */
    class ItemClickListener implements View.OnClickListener {
        private HonorTagBean honorTagBean;

        public ItemClickListener(HonorTagBean honorTagBean) {
            this.honorTagBean = honorTagBean;
        }

        @Override
        public void onClick(View v) {
            View tagView = createTagView(honorTagBean);
            selectorLayout.addView(tagView);
            selectedTags.put(honorTagBean.getId(), honorTagBean);
            refreshTagStates();
        }
    }

    /**
     * Callback for the search action, fired just before the dialog is dismissed.
     */
    public interface OnChooseTemplaterResult {
        /**
         * 选择的证书模板
         * @param templates 匹配的模板
         * @param selectedTags 用来搜索的tag
         */
        void onTemplatesChosen(ArrayList<HonorTemplateBean> templates, HashMap<Integer, HonorTagBean> selectedTags);
    }
}
