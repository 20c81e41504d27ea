// Stand-in for CheckVersionLib's UIData: title, text and download url of the update dialog.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String title, content, downloadUrl;

    public static UIData create() { return new UIData(); }

    public UIData setTitle(String title) { this.title = title; return this; }
    public UIData setContent(String content) { this.content = content; return this; }
    public UIData setDownloadUrl(String url) { downloadUrl = url; return this; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getDownloadUrl() { return downloadUrl; }
}
