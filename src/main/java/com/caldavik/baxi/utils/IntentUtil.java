/*
 * Routes a file item, described by a JSONObject, to a viewer screen chosen by its numeric file
 * type, and opens web links in WebViewActivity with the user token appended. Link-type items are
 * repackaged as a Type 1 link object and passed to openWebLink. Downloadable types are fetched
 * with FileDownloadUtil; once the download callback supplies a path, the matching read activity
 * starts with request code 1006 and the optional adapter is refreshed. openWebLink accepts a
 * Fragment or an Activity and starts WebViewActivity from whichever was given, with request code
 * 1000.
 */
package com.caldavik.baxi.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.caldavik.baxi.ui.WebViewActivity;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.ui.read.ReadFileActivity;
import com.caldavik.baxi.ui.read.ReadPdfActivity;
import com.caldavik.baxi.ui.read.ReadPictureActivity;
import com.caldavik.baxi.ui.read.ReadVideoActivity;
import com.caldavik.baxi.utils.fileCapabilityUtil.FileDownloadUtil;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Intent跳转工具类
 */
public class IntentUtil {

    /**
     * 打开文件
     */
    public static void openFile(final int fileType, final JSONObject item, final Activity mActivity) {
        // Same as openFileWithAdapter without an adapter, so no list refresh follows opening a
        // viewer.
        openFileWithAdapter(fileType, item, mActivity, null);
    }

    /**
     * 打开文件（带Adapter）
     */
    public static void openFileWithAdapter(final int fileType, final JSONObject item, final Activity mActivity, final BaseQuickAdapter mAdapter) {
        // Without an activity there is no context for downloads or launches, so nothing happens.
        if (mActivity == null) return;
        // Enum constants that have no case below match nothing and produce no action.
        switch (FlieTypeEnum.getByValue(fileType)) {
            case FileItem1:
            case FileItem2:
            case FileItem3:
            case FileItem11:
            case FileItem12:
            case FileItem13:
            case FileItem14:
            case FileItem15:
                // Items with an empty OpenContent are ignored. Otherwise Type is set to 1 because
                // openWebLink acts only on Type 1, Title is copied, and OpenContent becomes
                // LinkUrl.
                if (!TextUtils.isEmpty(ModelUtil.getNestedString(item, "OpenContent"))) {
                    JSONObject obj = new JSONObject();
                    ModelUtil.putInt(obj, "Type", 1);
                    ModelUtil.putString(obj, "Title", ModelUtil.getNestedString(item, "Title"));
                    ModelUtil.putString(obj, "LinkUrl", ModelUtil.getNestedString(item, "OpenContent"));
                    IntentUtil.openWebLink(obj, mActivity);
                }
                break;
            case FileItem5:
                if (!TextUtils.isEmpty(ModelUtil.getNestedString(item, "FileUrl"))) {
                    // The viewer starts only inside the download callback, after FileDownloadUtil
                    // hands back the path.
                    new FileDownloadUtil(mActivity).download(ModelUtil.getNestedString(item, "FileUrl"),
                            path -> {
                                JSONObject object = new JSONObject();
                                // ReadPictureActivity receives JSON array text under "datas"; here
                                // it is a one-element array holding this image's path resolved by
                                // FileUtil.getFilePath.
                                ModelUtil.putString(object, "FileUrl", FileUtil.getFilePath(mActivity, path));
                                JSONArray array = new JSONArray();
                                array.put(object);
                                Intent intent = new Intent(mActivity, ReadPictureActivity.class);
                                intent.putExtra("datas", array.toString());
                                mActivity.startActivityForResult(intent, 1006);
                                // Media-scan broadcast for the file path built from
                                // getMediaFileName(path), sent after the viewer is launched.
                                mActivity.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                                        FileUtil.getFilePath(mActivity, FileUtil.getMediaFileName(path))))));
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                }
                break;
            case FileItem6:
                if (!TextUtils.isEmpty(ModelUtil.getNestedString(item, "FileUrl"))) {
                    new FileDownloadUtil(mActivity).download(ModelUtil.getNestedString(item, "FileUrl"),
                            path -> {
                                // The video viewer gets the resolved local path under the extra
                                // key "FlieUrl".
                                mActivity.startActivityForResult(new Intent(mActivity,ReadVideoActivity.class)
                                        .putExtra("FlieUrl", FileUtil.getFilePath(mActivity, path)), 1006);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                }
                break;
            case FileItem7:
                // This type downloads the ImgZip archive rather than FileUrl.
                String imgZip = ModelUtil.getNestedString(item, "ImgZip");
                if (!TextUtils.isEmpty(imgZip)) {
                    new FileDownloadUtil(mActivity).download(imgZip, path -> {
                        try {
                            // Extraction happens only when the folder named after the zip's URL
                            // file name does not exist yet, so an archive extracted earlier is
                            // reused; the viewer then reads from that folder.
                            if (!FileUtil.isFileExist(FileUtil.getFilePath(mActivity,
                                    FileUtil.getFileNameFromUrl(imgZip)))) {
                                ZipUtil.unzip(FileUtil.getFilePath(mActivity, path), FileUtil.getFilePath(mActivity, FileUtil.getFileNameFromUrl(imgZip)));
                            }
                            Intent intent = new Intent(mActivity,ReadPdfActivity.class);
                            intent.putExtra("FileName", FileUtil.getFileNameFromUrl(imgZip));
                            intent.putExtra("Title", ModelUtil.getNestedString(item, "Title"));
                            intent.putExtra("ObjectId", ModelUtil.getNestedString(item, "ContentId"));
                            // imgArray holds, as text, the result of FileUtil.getImagePaths over
                            // the extracted folder and the item's ImgList.
                            intent.putExtra("imgArray", FileUtil.getImagePaths(FileUtil.getFilePath(mActivity,
                                    FileUtil.getFileNameFromUrl(imgZip)), ModelUtil.getNestedJsonArray(item, "ImgList")).toString());
                            mActivity.startActivityForResult(intent, 1006);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Errors from unzipping or building paths are caught inside the
                            // callback and shown as a data-error message.
                            e.printStackTrace();
                            AlertDialogUtil.showMessage(mActivity, "数据异常");
                        }
                    });
                }
                break;
            case FileItem8:
            case FileItem9:
            case FileItem10:
                if (!TextUtils.isEmpty(ModelUtil.getNestedString(item, "FileUrl"))) {
                    new FileDownloadUtil(mActivity).download(ModelUtil.getNestedString(item, "FileUrl"),
                            path -> {
                                // The document types share ReadFileActivity, which receives the
                                // local path under "FlieUrl" and the item title.
                                Intent intent = new Intent(mActivity,ReadFileActivity.class);
                                intent.putExtra("FlieUrl", FileUtil.getFilePath(mActivity, path));
                                intent.putExtra("Title", ModelUtil.getNestedString(item, "Title"));
                                mActivity.startActivityForResult(intent, 1006);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                }
                break;
            case FileItem16:
            case FileItem99:
                // No download is attempted for these types; only a message is shown.
                new AlertDialogUtil(mActivity).showMessage("暂不支持该文件预览");
                break;
        }
    }

    /**
     * 打开网页
     */
    public static void openWebLink(JSONObject obj, Object object) {
        // A Fragment is resolved to its activity and an Activity is used directly; any other
        // object returns at once. If the fragment's getActivity() returns null, nothing is
        // launched below.
        Activity mActivity = null;
        if (object instanceof Fragment) {
            mActivity = ((Fragment) object).getActivity();
        } else if (object instanceof Activity) {
            mActivity = (Activity) object;
        } else {
            return;
        }
        int type = ModelUtil.getNestedInt(obj, "Type");
        // Only Type 1 objects are opened; any other Type is ignored.
        if (mActivity != null && type == 1) {
            Intent intent = new Intent();
            String linkUrl = ModelUtil.getNestedString(obj, "LinkUrl");
            // For "p?a=1" the token is added as "p?a=1&Token=T" only when the user is logged in.
            // For "p" it becomes "p?Token=T" without checking the login state.
            if (linkUrl.contains("?")) {
                if (SPUtils.isUserLoggedIn(mActivity)) {
                    linkUrl = String.format("%s&Token=%s", linkUrl, ModelUtil.getNestedString(SPUtils.getUserInfo(mActivity), "Token"));
                }
            } else {
                linkUrl = String.format("%s?Token=%s", linkUrl, ModelUtil.getNestedString(SPUtils.getUserInfo(mActivity), "Token"));
            }
            intent.putExtra("LinkUrl", linkUrl);
            intent.putExtra("Title", ModelUtil.getNestedString(obj, "Title"));
            intent.setClass(mActivity, WebViewActivity.class);
            // Starting through the Fragment when one was given delivers the result for request
            // code 1000 back to that fragment rather than to its activity.
            if (object instanceof Fragment) {
                ((Fragment) object).startActivityForResult(intent, 1000);
            } else if (object instanceof Activity) {
                ((Activity) object).startActivityForResult(intent, 1000);
            }
        }
    }
}
