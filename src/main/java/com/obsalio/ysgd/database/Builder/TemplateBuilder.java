/*
 * Maps template beans to and from rows of the tab_template SQLite table and runs lookups and
 * writes on the database given to the constructor. Writing goes through toContentValues and
 * reading through fromCursor. The title, content, date and unit control settings are packed into
 * one JSON column on write and unpacked on read. findByTemplateId, findByTags, saveAll and save
 * each end by calling MDatabase.closeDatabase(), while the two converters only translate values
 * and are called from within them.
 */
package com.obsalio.ysgd.database.Builder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.database.MDatabase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateBuilder {

    private SQLiteDatabase database;

    public static final String TABLE_NAME = "tab_template";

    public static final String ID = "_id";
    public static final String TEMPLATE_ID = "templateId";
    public static final String MODEL_IMG = "modelImg";
    public static final String SHOW_IMG = "showImg";
    public static final String MODEL_DETAIL = "modelDetail";
    public static final String ADD_TIME = "addTime";
    public static final String EDIT_TIME = "editTime";
    public static final String CONTROLS_JSON = "controlsJson";
    public static final String MODEL_TYPE = "modelType";
    public static final String MODEL_STYLE = "modelStyle";

    public static final String SHOW_IMAGE_DATAS = "showImageDatas";
    public static final String TAG_STR = "tagStr";
    public static final String SORT_INDEX = "sortIndex";


    public TemplateBuilder(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * A zero id is left out of the values, so the row's _id is not written as 0. The updateCreate
     * flag is not read in this body. If a JSONException occurs partway through, the controls built
     * so far are still stored.
     */
    public ContentValues toContentValues(HonorTemplateBean hm, boolean updateCreate) {
        ContentValues values = new ContentValues();

        if (hm.getId() != 0) {
            values.put(ID, hm.getId());
        }
        values.put(ADD_TIME, hm.getAddTime());
        values.put(EDIT_TIME, hm.getEditTime());
        // Each control becomes its own JSONObject, stored as a string inside controlsJson. A title
        // control therefore looks like {"titleJson":"{\"position\":...,\"defaultValue\":...}"},
        // and fromCursor must parse two levels to read it back.
        JSONObject controlsJson = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("position", hm.getTitlePosition());
            jsonObject.put("defaultValue", hm.getModelDefaultTitle());
            controlsJson.put("titleJson", jsonObject.toString());
            jsonObject = new JSONObject();
            jsonObject.put("position", hm.getContentPosition());
            jsonObject.put("defaultValue", hm.getModelDefaultcontent());
            controlsJson.put("contentJson", jsonObject.toString());
            jsonObject = new JSONObject();
            jsonObject.put("position", hm.getTimePosition());
            controlsJson.put("dateJson", jsonObject.toString());
            jsonObject = new JSONObject();
            jsonObject.put("position", hm.getUnitPosition());
            controlsJson.put("unitJson", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        values.put(CONTROLS_JSON, controlsJson.toString());
        values.put(MODEL_DETAIL, hm.getModelDetail());
        values.put(MODEL_IMG, hm.getModelImg());
        values.put(SHOW_IMG, hm.getShowImg());
        values.put(TEMPLATE_ID, hm.getTemplateId());
        values.put(MODEL_STYLE, hm.getModelStyle());
        values.put(MODEL_TYPE, hm.getModelType());

        values.put(TAG_STR, hm.getTagStr());
        values.put(SORT_INDEX, hm.getSortIndex());

        return values;
    }

    /**
     * Returns the first row whose templateId matches. It returns null when no row matches or when
     * the query throws.
     */
    public HonorTemplateBean findByTemplateId(int templateId){
         HonorTemplateBean hmb = null;

        Cursor mCursor = null;
        try {
            String sql = String.format("select * from %s where %s = ?",TABLE_NAME,TEMPLATE_ID);
            mCursor = database.rawQuery(sql,new String[]{templateId + ""});

            if(mCursor.moveToNext()){
                hmb = new TemplateBuilder(database).fromCursor(mCursor);

            }

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (mCursor != null){
                mCursor.close();
            }
            MDatabase.closeDatabase();
        }

        return hmb;

    }


    /**
     * Reads the current cursor row by column name, so the cursor must include every column named
     * below. The date control is stored under dateJson but read into the time position.
     */
    public HonorTemplateBean fromCursor(Cursor cursor){
        HonorTemplateBean hmb = new HonorTemplateBean();

        hmb.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        hmb.setAddTime(cursor.getString(cursor.getColumnIndex(ADD_TIME)));
        hmb.setEditTime(cursor.getString(cursor.getColumnIndex(EDIT_TIME)));
        // If the outer or any inner JSON fails to parse, the rest of this block is skipped, tagStr
        // included. The columns read after the block are still set.
        try {
            JSONObject jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex(CONTROLS_JSON)));
            JSONObject jsonObject1 = new JSONObject(jsonObject.optString("titleJson"));
            JSONObject jsonObject2 = new JSONObject(jsonObject.optString("contentJson"));
            JSONObject jsonObject3 = new JSONObject(jsonObject.optString("dateJson"));
            JSONObject jsonObject4 = new JSONObject(jsonObject.optString("unitJson"));

            hmb.setTitlePosition(jsonObject1.optString("position"));
            hmb.setModelDefaultTitle(jsonObject1.optString("defaultValue"));
            hmb.setContentPosition(jsonObject2.optString("position"));
            hmb.setModelDefaultcontent(jsonObject2.optString("defaultValue"));
            hmb.setUnitPosition(jsonObject4.optString("position"));
            hmb.setTimePosition(jsonObject3.optString("position"));

            hmb.setTagStr(cursor.getString(cursor.getColumnIndex(TAG_STR)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hmb.setSortIndex(cursor.getInt(cursor.getColumnIndex(SORT_INDEX)));
        hmb.setModelDetail(cursor.getString(cursor.getColumnIndex(MODEL_DETAIL)));
        hmb.setModelImg(cursor.getString(cursor.getColumnIndex(MODEL_IMG)));
        hmb.setShowImg(cursor.getString(cursor.getColumnIndex(SHOW_IMG)));
        hmb.setTemplateId(cursor.getInt(cursor.getColumnIndex(TEMPLATE_ID)));
        hmb.setModelStyle(cursor.getInt(cursor.getColumnIndex(MODEL_STYLE)));
        hmb.setModelType(cursor.getInt(cursor.getColumnIndex(MODEL_TYPE)));

        return hmb;
    }

    /**
     * Matches templates whose tagStr contains every comma-separated tag, as an AND of LIKE
     * clauses. A null or empty tagStr applies no filter and returns all rows. In every case,
     * results are ordered by sortIndex and then addTime, both descending.
     */
    public synchronized ArrayList<HonorTemplateBean> findByTags(String tagStr){

        ArrayList<HonorTemplateBean> templateBeans = new ArrayList<>();

        String selection = null;
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(tagStr)){
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilderArgs = new StringBuilder();

            // For example, "a,b" gives the selection "tagStr like ?  and tagStr like ? " with
            // arguments ["%a%","%b%"]. The arguments are joined with commas and split again, which
            // keeps one argument per placeholder because no tag can contain a comma after the
            // first split. An empty tag, as in "a,,b", becomes "%%" and matches any non-null
            // tagStr.
            String[] tags = tagStr.split(",");
            for (int i = 0; i < tags.length; i++){
                stringBuilder.append("tagStr like ? ");
                stringBuilderArgs.append("%" + tags[i] + "%");
                if (i < tags.length - 1){
                    stringBuilder.append(" and ");
                    stringBuilderArgs.append(",");
                }
            }
            selection = stringBuilder.toString();
            selectionArgs = stringBuilderArgs.toString().split(",");
        }

        Cursor cursor = database.query(TABLE_NAME,new String[]{"*"},selection,selectionArgs,null,null, String.format("%s desc,%s desc", SORT_INDEX,ADD_TIME));
        while (cursor.moveToNext()){
            templateBeans.add(new TemplateBuilder(database).fromCursor(cursor));
        }

        cursor.close();
        MDatabase.closeDatabase();

        return templateBeans;
    }

    /**
     * Applies a batch inside one transaction. If any step throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every change in the batch.
     */
    public synchronized void saveAll(ArrayList<HonorTemplateBean> templateBeans){

        database.beginTransaction();
        try {
            for (int i = 0; i < templateBeans.size(); i++){
                HonorTemplateBean hmb = templateBeans.get(i);
                // Beans flagged with isDel 1 remove all rows that have their templateId. They are
                // never inserted.
                if (hmb.getIsDel() == 1){
                    database.delete(TABLE_NAME, String.format("%s=?", TEMPLATE_ID), new String[]{hmb.getTemplateId() + ""});
                } else {
                    ContentValues values = toContentValues(hmb, false);

                    //存在就更新
                    HonorTemplateBean temp = null;
                    String sql = String.format("select * from %s where %s = ?",TABLE_NAME,TEMPLATE_ID);
                    Cursor mCursor = database.rawQuery(sql,new String[]{hmb.getTemplateId() + ""});
                    if(mCursor.moveToNext()){
                        temp = new TemplateBuilder(database).fromCursor(mCursor);
                    }
                    mCursor.close();
                    // For an existing row, a new non-empty modelImg that differs from the stored
                    // one causes the row to be deleted and reinserted rather than updated.
                    // Otherwise the row is updated in place, so an empty modelImg in the bean
                    // never triggers the replace path.
                    if (temp != null){

                        if (!TextUtils.isEmpty(hmb.getModelImg()) && !hmb.getModelImg().equals(temp.getModelImg())){
                            database.delete(TABLE_NAME, String.format("%s=?", TEMPLATE_ID), new String[]{hmb.getTemplateId() + ""});
                            database.insert(TABLE_NAME, null, values);
                        } else {
                            database.update(TABLE_NAME, values, String.format("%s=?", TEMPLATE_ID), new String[]{hmb.getTemplateId() + ""});
                        }
                    } else {
                        database.insert(TABLE_NAME, null, values);
                    }
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            database.endTransaction();
            MDatabase.closeDatabase();
        }
    }

    /**
     * Works as an upsert keyed on templateId. It first updates every matching row and inserts only
     * when no row was changed. Exceptions are printed and swallowed, so the caller gets no sign
     * that a write failed.
     */
    public synchronized void save(HonorTemplateBean hmb, boolean updateDB){

        try {
            ContentValues values = toContentValues(hmb, updateDB);

            int row = database.update(TABLE_NAME, values, String.format("%s=?", TEMPLATE_ID), new String[]{hmb.getTemplateId() + ""});
            if (row == 0) {
                database.insert(TABLE_NAME, null, values);
            }

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            MDatabase.closeDatabase();
        }
    }
}
