/*
 * Shows a web page in an in-app browser and lets the page drive the app through special URLs.
 * onCreate reads the page address from the launching intent and tries to open a Sonic session for
 * it. It then sets up the WebView and loads either through the Sonic client or directly. While
 * pages load, the WebViewClient serves Sonic-cached resources. It also turns prefixed navigation
 * URLs into app actions: opening share or collection screens, setting the title, and downloading
 * and opening files. Share state set by a page (objectId, objectType, contentId) is read later by
 * the "more" menu and cleared whenever navigation leaves such a page.
 */
package com.caldavik.baxi.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityWebviewBinding;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.four.JoinFeaturListActivity;
import com.caldavik.baxi.ui.read.ReadFileActivity;
import com.caldavik.baxi.ui.read.ReadPictureActivity;
import com.caldavik.baxi.ui.read.ReadVideoActivity;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.utils.fileCapabilityUtil.FileDownloadUtil;
import com.caldavik.baxi.utils.sonic.SonicRuntimeImpl;
import com.caldavik.baxi.utils.sonic.SonicSessionClientImpl;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

import java.io.File;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every WebView call goes through binding, so binding must be set before initWebView or
 * loadContent runs.
 */
public class WebViewActivity extends BaseActivity {
    private ActivityWebviewBinding binding;

    private String linkUrl; // 网页地址

    /**
     * Set from a share-prefix URL and read by onMenuItemSelected; -1 marks that no shareable
     * object is current.
     */
    private int objectType;
    private String objectId;
    private String contentId;

    private SonicSession sonicSession; // Sonic 缓存获取
    /**
     * Non-null only when createSession returned a session; loadContent uses this to pick Sonic
     * loading over a plain loadUrl.
     */
    private SonicSessionClientImpl sonicClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);

        // 网页地址
        linkUrl = getIntent().getStringExtra("LinkUrl");

        // The Sonic engine is a process-wide singleton, so it is created once here and reused by
        // later instances of this screen.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }

        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        // Lets the session serve the page from its local cache while the network request is in
        // progress.
        sessionConfigBuilder.setSupportLocalServer(true);
        // Always hands back Sonic's default connection for the session and intent, so requests go
        // out without any custom handling.
        SonicSessionConnectionInterceptor connectionInterceptor = new SonicSessionConnectionInterceptor() {
            @Override
            public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                return new SonicSessionConnection.SessionConnectionDefaultImpl(session, intent);
            }
        };
        sessionConfigBuilder.setConnectionInterceptor(connectionInterceptor);

        // 创建SonicSession
        sonicSession = SonicEngine.getInstance().createSession(linkUrl, sessionConfigBuilder.build());
        // createSession can return null, for example when no session can be opened for this URL;
        // then sonicClient stays null and the page loads directly.
        if (null != sonicSession) {
            sonicSession.bindClient(sonicClient = new SonicSessionClientImpl());
        }

        // initWebView must run before loadContent so the clients and settings are in place before
        // any request is made.
        initWebView();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        // The session is destroyed first, so the interceptor in XZWebViewClient sees null and
        // stops asking it for resources during teardown.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        ((ViewGroup) binding.webview.getParent()).removeView(binding.webview);
        releaseWebView();
        super.onDestroy();
        System.gc();
    }

    private void releaseWebView() {
        // Stops any load still running, then clears state and caches; destroy() must come last
        // because the WebView cannot be used after it.
        binding.webview.stopLoading();
        binding.webview.clearFormData();
        binding.webview.clearAnimation();
        binding.webview.clearDisappearingChildren();
        binding.webview.clearHistory();
        binding.webview.destroyDrawingCache();
        binding.webview.destroy();
    }

    private void loadContent() {
        // In Sonic mode the client loads the page once it is bound and ready; otherwise the URL
        // from the intent is loaded directly.
        if (sonicClient != null) {
            sonicClient.bindWebView(binding.webview);
            sonicClient.clientReady();
        } else { // default mode
            binding.webview.loadUrl(linkUrl);
        }
    }

    private void setClickListeners() {
        binding.title.returnButton.setOnClickListener(this::onBackClicked);
        binding.title.rightImageButton.setOnClickListener(this::showMoreMenu);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        setClickListeners();
        binding.title.titleText.setVisibility(View.VISIBLE);
        binding.title.returnButton.setVisibility(View.VISIBLE);
        binding.title.returnButton.setImageResource(R.drawable.title_return_webbtn);
        binding.webview.setWebViewClient(new XZWebViewClient());
        binding.webview.setWebChromeClient(new XZWebChromeClient(binding.progressBar));
        WebSettings s = binding.webview.getSettings();
        // The check passes from API 17 on, where setMediaPlaybackRequiresUserGesture exists;
        // turning off the gesture requirement lets video start playing without a tap.
        if (Build.VERSION.SDK_INT > 16) { // 设置可以自动播放视频
            s.setMediaPlaybackRequiresUserGesture(false);
        }
        // Together with wide view port, this scales the page to fit the screen width, and zoom is
        // turned off so that scale stays fixed.
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setAllowFileAccess(true);
        s.setJavaScriptEnabled(true);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setDomStorageEnabled(true);
        s.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        s.setAllowContentAccess(true); //是否可访问Content Provider的资源
        s.setDatabaseEnabled(true);
        s.setAppCacheEnabled(true); // 是否使用缓存
        s.setSavePassword(false);
        s.setSaveFormData(false);
        // Appends a fixed marker to the engine's default user agent rather than replacing it.
        s.setUserAgentString(String.format("%s/chinaxdr/", s.getUserAgentString()));
    }

    /**
     * Called after each page finishes; it drops drawing and animation caches but leaves history
     * and cookies intact.
     */
    private void clearWebViewCache() {
        binding.webview.clearAnimation();
        binding.webview.clearDisappearingChildren();
        binding.webview.destroyDrawingCache();
    }

    /**
     * Static, so it holds only the progress bar it was given and no reference to the activity.
     */
    private static class XZWebChromeClient extends WebChromeClient {
        private final ProgressBar progressBar;

        private XZWebChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        private void updateProgress(int progress) {
            progressBar.setProgress(progress);
            // The bar shows only mid-load. With a max of 100, a value of 0 or 100 hides it, and 40
            // shows it at 40%.
            progressBar.setVisibility((progress == progressBar.getMax() || progress == 0) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
        }
    }

    /**
     * Inner class: reads sonicSession, changes the share fields and the title bar, and starts
     * activities on the enclosing activity.
     */
    class XZWebViewClient extends WebViewClient {
        /**
         * 加载Web资源的客户机版本回调
         */
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Passes the request's URL to the string overload, so both engine callback versions
            // share one lookup.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        /**
         * 加载Web资源的客户机版本回调 - 在这里拦截
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 判断是否为Sonic会话加载，是则返回数据，否则交由系统处理
            if (sonicSession != null) {
                // Returns the Sonic-cached resource for this URL when it is a WebResourceResponse;
                // any other result, or no session, returns null so the WebView fetches it
                // normally.
                Object ret = sonicSession.getSessionClient().requestResource(url);
                if (ret instanceof WebResourceResponse) {
                    return (WebResourceResponse) ret;
                }
            }
            return null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The prefixes and JSON payloads are matched on the decoded URL; if decoding
                // fails, the raw URL is used as is.
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //分享或加入精选集
            if (url.startsWith(Config.WEBVIEW_TYPE.gotoPrefix)) {
                // Any text after the prefix is parsed as JSON; if it does not parse, data is null
                // and nothing is opened, but the URL is still consumed.
                JSONObject data = ModelUtil.parseJsonObject(url.substring(Config.WEBVIEW_TYPE.gotoPrefix.length()));
                if (data != null) {
                    Intent i;
                    // Type 1 opens the share screen for the given object (request 1004); any other
                    // Type, including a missing one, opens the add-to-collection screen for
                    // ContentId (request 1003).
                    if (ModelUtil.getNestedInt(data, "Type") == 1) {
                        i = new Intent(WebViewActivity.this, ShareCommonActivity.class);
                        i.putExtra("ObjectType", ModelUtil.getNestedInt(data, "ObjectType"));
                        i.putExtra("ObjectId", ModelUtil.getNestedString(data, "ObjectId"));
                        startActivityForResult(i, 1004);
                    } else {
                        i = new Intent(WebViewActivity.this, JoinFeaturListActivity.class);
                        i.putExtra("ContentId", ModelUtil.getNestedString(data, "ContentId"));
                        startActivityForResult(i, 1003);
                    }
                }
                return true;
            } else if (url.startsWith(Config.WEBVIEW_TYPE.sharePrefix)) {
                JSONObject data = ModelUtil.parseJsonObject(url.substring(Config.WEBVIEW_TYPE.sharePrefix.length()));
                // Type 1 makes the current page shareable: it shows the "more" button and stores
                // the ids that onMenuItemSelected later puts into its intents. Any other payload
                // hides the button and resets the state.
                if (data != null && ModelUtil.getNestedInt(data, "Type") == 1) {
                    binding.title.rightImageButton.setVisibility(View.VISIBLE);
                    objectId = ModelUtil.getNestedString(data, "ObjectId");
                    objectType = ModelUtil.getNestedInt(data, "ObjectType");
                    contentId = ModelUtil.getNestedString(data, "ContentId");
                } else {
                    binding.title.rightImageButton.setVisibility(View.GONE);
                    objectId = null;
                    objectType = -1;
                    contentId = null;
                }
                return true;
            } else if (url.startsWith(Config.WEBVIEW_TYPE.titlePrefix)) { //改变app导航栏标题
                JSONObject data = ModelUtil.parseJsonObject(url.substring(Config.WEBVIEW_TYPE.titlePrefix.length()));
                if (data != null) {
                    // Puts the page-supplied title into the app's title bar instead of one taken
                    // from the page itself.
                    binding.title.titleText.setText(ModelUtil.getNestedString(data, "Title"));
                }
                return true;
            } else if (url.startsWith(Config.WEBVIEW_TYPE.openFilePrefix)) { //打开文件
                JSONObject data = ModelUtil.parseJsonObject(url.substring(Config.WEBVIEW_TYPE.openFilePrefix.length()));
                if (data != null) {
                    int moduleType = ModelUtil.getNestedInt(data, "ModuleType");
                    String fileUrl = ModelUtil.getNestedString(data, "Url");
                    // An empty or missing Url does nothing. Otherwise the file is downloaded first
                    // and opened by a viewer chosen by ModuleType: 5 for an image, 6 for a video,
                    // anything else for a generic file.
                    if (!TextUtils.isEmpty(fileUrl)) {
                        if (moduleType == 5) { // 打开图片
                            new FileDownloadUtil(WebViewActivity.this).download(fileUrl, this::openImage);
                        } else if (moduleType == 6) { // 打开视频
                            new FileDownloadUtil(WebViewActivity.this).download(fileUrl, this::openVideo);
                        } else { // 其他文件类型
                            // The lambda keeps the parsed JSON so that openFile can read the Title
                            // from it once the download completes.
                            new FileDownloadUtil(WebViewActivity.this).download(fileUrl, filePath -> openFile(data, filePath));
                        }
                    }
                }
                return true;
            } else { //当加载其他app界面时
                // Any ordinary navigation clears the share state, because it belonged to the page
                // being left. Returning false lets the WebView load the URL itself.
                binding.title.rightImageButton.setVisibility(View.GONE);
                objectId = null;
                objectType = -1;
                contentId = null;
                return false;
            }
        }

        // 打开图片
        private void openImage(String filePath) {
            // 添加数据
            JSONObject result = new JSONObject();
            // The picture viewer takes a JSON array of objects with a FileUrl key, so the single
            // downloaded file is sent as a one-element array.
            ModelUtil.putString(result, "FileUrl", FileUtil.getFilePath(WebViewActivity.this, filePath));
            // 打开图片阅读器
            Intent i = new Intent(WebViewActivity.this, ReadPictureActivity.class);
            i.putExtra("datas", new JSONArray().put(result).toString());
            i.putExtra("isShowBtn", false);
            startActivityForResult(i, 1006);
            // 通知系统图库扫描文件
            WebViewActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(FileUtil.getFilePath(WebViewActivity.this, FileUtil.getMediaFileName(filePath))))));
        }

        // 打开视频
        private void openVideo(String filePath) {
            // The video and file viewers take the local path under the "FlieUrl" extra key,
            // spelled exactly this way in both places.
            WebViewActivity.this.startActivityForResult(new Intent(WebViewActivity.this, ReadVideoActivity.class).putExtra("FlieUrl", FileUtil.getFilePath(WebViewActivity.this, filePath)), 1006);
        }

        // 打开文件
        private void openFile(JSONObject data, String filePath) {
            Intent i = new Intent(WebViewActivity.this, ReadFileActivity.class);
            i.putExtra("FlieUrl", FileUtil.getFilePath(WebViewActivity.this, filePath));
            i.putExtra("Title", ModelUtil.getNestedString(data, "Title"));
            WebViewActivity.this.startActivityForResult(i, 1006);
        }

        /**
         * https加载的处理
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancels the load whenever the engine reports a certificate error, so such pages are
            // not shown.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Frees caches and requests a GC after every load. Sonic is then told the page has
            // finished so the session can finish its caching work.
            clearWebViewCache();
            System.gc();
            if (sonicSession != null) {
                sonicSession.getSessionClient().pageFinish(url);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * 返回按钮
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 点击了更多按钮
     */
    private void showMoreMenu(View view) {
        // Only the first two entries are enabled; their item ids map to action_item1 and
        // action_item2 in onMenuItemSelected.
        String[] list = {"分享", "加入精选集", "无", "无"};
        boolean[] enabled = {true, true, false, false};
        PopMenuUtil.showMenu(this, binding.title.rightImageButton, list, enabled, this::onMenuItemSelected);
    }

    /**
     * 菜单项被选中
     */
    private void onMenuItemSelected(MenuItem item) {
        Intent i;
        int requestCode;
        // Builds the intent from the state last stored from a share-prefix URL. If the fields were
        // reset, the share screen gets ObjectType -1 and null ids. Any other item returns without
        // starting anything.
        if (item.getItemId() == R.id.action_item1) {
            i = new Intent(this, ShareCommonActivity.class);
            i.putExtra("ObjectType", objectType);
            i.putExtra("ObjectId", objectId);
            requestCode = 1004;
        } else if (item.getItemId() == R.id.action_item2) {
            i = new Intent(this, JoinFeaturListActivity.class);
            i.putExtra("ContentId", contentId);
            requestCode = 1003;
        } else {
            return;
        }
        startActivityForResult(i, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any progress indicator from the base activity when the screen stops being visible.
        if (progressUtil != null) {
            progressUtil.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves through the page history first and clears the share state, since the
            // previous page has not declared itself shareable. With no history left, it acts like
            // the title bar's return button and finishes the activity.
            if (binding.webview.canGoBack()) {
                binding.title.rightImageButton.setVisibility(View.GONE);
                objectId = null;
                objectType = -1;
                contentId = null;
                binding.webview.goBack();
            } else {
                binding.title.returnButton.performClick();
            }
            return true;
        }
        // The focus and camera hardware keys are consumed, so they have no effect while this
        // screen is shown.
        if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) { // 屏蔽对焦键和相机键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
