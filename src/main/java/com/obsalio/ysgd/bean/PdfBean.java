/*
 * Serializable study document: title, date, file name, a viewing URL, a share URL and a user
 * string, built from an org.json object by Gson.
 */
package com.obsalio.ysgd.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * 研习资料（PDF）
 */
public class PdfBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String date;
    private String fileName;
    private String pdfurl;
    private String sharePdfUrl;
    private String user;

    /**
     * 按 JSON 的键名（与字段同名）解析
     */
    public static PdfBean getPdfBean(JSONObject json) {
        // Goes through the JSON text because org.json and Gson share no object model. Keys without
        // a matching field are ignored and absent keys leave null. A null argument throws
        // NullPointerException.
        return new Gson().fromJson(json.toString(), PdfBean.class);
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public String getSharePdfUrl() {
        return sharePdfUrl;
    }

    public String getUser() {
        return user;
    }
}
