// Plain stand-in for the ShareSDK share screen: show records the share and toasts the platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    public static OnekeyShare lastShown;

    private String platform;
    private String url;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /**
     * Only stores this instance in lastShown and toasts the platform name; ShareSDK's OnekeyShare
     * opens its share screen instead.
     */
    public void show(Context context) {
        lastShown = this;
        Toast.makeText(context, platform, Toast.LENGTH_SHORT).show();
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }
}
