/*
 * Runs an incremental contact sync. startSync launches an AsyncTask whose background step posts
 * the stored last-sync time to the friend-list endpoint. It then converts each returned row to a
 * ContactBean, saves the batch to the local database and notifies the listener. The server's new
 * sync time is saved from the same response, so the next call asks only for later changes. Nothing
 * runs unless a user is logged in, and the listener hears only about a successful response.
 */
package com.obsalio.ysgd.common.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.Dbmanger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressBookUtils {

    /**
     * Gates the task's onPreExecute and progress callbacks; startSync overwrites it before each
     * run.
     */
    private boolean showProgress=true;
    private OnLoadFinishListener listener;
    private Context context;
    private SyncAddressBookTask syncTask;

    /**
     * A null listener leaves the field null, so completion goes unreported.
     */
    public AddressBookUtils(Context context,OnLoadFinishListener listener){
        if(listener!=null){
            this.listener=listener;
        }
        this.context=context;
    }

    public void startSync(boolean show){
        // Without a logged-in user no task is created and the listener is never called.
        if(MyApplication.getInstance().loginUser!=null){
            this.showProgress=show;
            // A fresh task is needed on every call because an AsyncTask instance can be executed
            // only once. The empty-string argument is ignored by runSync.
            syncTask=new SyncAddressBookTask();
            syncTask.execute("");
        }
    }



    private class SyncAddressBookTask extends AsyncTask<String, Integer, String> {

        /**
         * Always returns null, so onPostExecute receives null.
         */
        protected String runSync(String[] params) {
            syncContacts();
            return null;
        }

        public void syncContacts(){
            HashMap<String, String> args = new HashMap<String, String>();
            try {
                // Building the arguments and sending the request share one try block whose catch
                // is empty, so any exception here ends the sync silently.
                args.put("lastSyncTime",LoginUserUtils.getLastSyncTime());
                HttpRequest.postSilently(MUrl.syncFriendListUrl, args, new HttpRequest.ICallListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray array=null;
                        List<ContactBean> contacts=new ArrayList<>();
                        array=response.optJSONArray("rows");
                        // The sync time only advances when the server reports a nonzero
                        // totalCount, so an empty delta keeps the previous timestamp for the next
                        // request.
                        if(response.optInt("totalCount")!=0){
                            LoginUserUtils.saveLastSyncTime(response.optString("lastSyncTime"));
                        }
                        // A missing or empty "rows" array skips the database write, but the
                        // listener below still fires.
                        if(array!=null&&array.length()>0){
                            for(int i=0;i<array.length();i++){
                                contacts.add(ContactBean.JsonConversionBean(array.optJSONObject(i)));
                            }
                            Dbmanger.getInstance().saveContacts(contacts);
                        }
                        if(listener!=null)
                            listener.onLoadFinished();
                    }
                    // Failure and error responses do nothing, so the saved sync time stays as it
                    // was and the listener is not notified.
                    @Override
                    public void onFailure(JSONObject response) {
                    }
                    @Override
                    public void onError(String errorString) {
                    }

                });

            } catch (Exception e) {
            }
        }

        protected void handlePostExecute(String result) {
            super.onPostExecute(result);
        }

        /**
         * Forwards to the base implementation only when progress display was requested.
         */
        protected void handleProgress(Integer... values) {
            if (showProgress) {
                super.onProgressUpdate(values);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return runSync(params);
        }

        /* 执行后台耗时操作前被调用 */
        @Override
        protected void onPreExecute() {
            if (showProgress) {
                super.onPreExecute();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            handlePostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

    }


    public interface OnLoadFinishListener{
        public void onLoadFinished();
    }


}
