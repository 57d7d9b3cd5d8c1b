/*
 * Binds collected items, each a JSONObject, to rows of a draggable list, choosing the cover, the
 * size text and the download marker from the item's Type. Data enters through replaceData or
 * appendData, which turn a JSONArray into the adapter's list, and convert then fills each row as
 * it is shown. The row's action button carries the item as its tag and reports clicks to the one
 * listener given at construction, which can read the tag to know which row was tapped.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;
import android.view.View;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseItemDraggableAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollecltemListAdapter extends BaseItemDraggableAdapter<JSONObject, BaseViewHolder> {
    private final Context context;
    /**
     * Shared by every row; it reads the row's JSONObject from the clicked view's tag.
     */
    private final View.OnClickListener clickListener;

    public CollecltemListAdapter(Context context, View.OnClickListener clickListener) {
        super(R.layout.activity_collecltemlist_item);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.collec_title_txt, ModelUtil.getNestedString(item, "Title"));
        // The Type number is mapped through FlieTypeEnum, and each group of cases below fills the
        // size text and the cover in its own way.
        switch (FlieTypeEnum.getByValue(ModelUtil.getNestedInt(item, "Type"))) {
            case FileItem1:
            case FileItem2:
            case FileItem3:
            case FileItem11:
            case FileItem12:
            case FileItem13:
            case FileItem14:
            case FileItem15:
                // These types show the TypeName text as the size line and never the download
                // marker.
                helper.setVisible(R.id.collec_download_tv, false);
                helper.setText(R.id.collec_size_txt, ModelUtil.getNestedString(item, "TypeName"));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.collec_title_img));
                break;
            case FileItem4:
                helper.setVisible(R.id.collec_download_tv, false);
                // Type FileItem4 has no single cover. The image URL is built by putting the left
                // and right preview URLs into folderThumbUrl.
                ImageLoad.displayWithStrategy(context, String.format(Config.URL.folderThumbUrl,
                        ModelUtil.getNestedString(item, "PreviewLeftUrl"),
                        ModelUtil.getNestedString(item, "PreviewRightUrl")),
                        helper.getView(R.id.collec_title_img));
                // Negative totals are clamped, so a Total of -3 shows as 0个文件 and 12 shows as
                // 12个文件.
                helper.setText(R.id.collec_size_txt, String.format("%s个文件", Math.max(ModelUtil.getNestedInt(item, "Total"), 0)));
                break;
            case FileItem5:
            case FileItem6:
            case FileItem8:
            case FileItem9:
            case FileItem10:
                // Size text is set only for a positive FileSize, and it uses the raw FileSize
                // string, so 2.5 shows as 2.5MB.
                if (ModelUtil.getNestedDouble(item, "FileSize") > 0) {
                    helper.setText(R.id.collec_size_txt, String.format("%sMB", ModelUtil.getNestedString(item, "FileSize")));
                }
                // The local path is built from the file name in FileUrl, and the download marker
                // shows only when that file is already on the device.
                String filePath = FileUtil.getFilePath(context, FileUtil.getFileName(ModelUtil.getNestedString(item, "FileUrl")));
                if (!FileUtil.isFileExist(filePath)) {
                    helper.setVisible(R.id.collec_download_tv, false);
                } else {
                    helper.setVisible(R.id.collec_download_tv, true);
                }
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.collec_title_img));
                break;
            case FileItem7:
                if (ModelUtil.getNestedDouble(item, "FileSize") > 0) {
                    helper.setText(R.id.collec_size_txt, String.format("%sMB", ModelUtil.getNestedString(item, "FileSize")));
                }
                // Type FileItem7 checks the local copy of ImgZip instead of FileUrl.
                String imgPath = FileUtil.getFilePath(context, FileUtil.getFileName(ModelUtil.getNestedString(item, "ImgZip")));
                if (!FileUtil.isFileExist(imgPath)) {
                    helper.setVisible(R.id.collec_download_tv, false);
                } else {
                    helper.setVisible(R.id.collec_download_tv, true);
                }
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.collec_title_img));
                break;
            case FileItem16:
            case FileItem99:
                helper.setVisible(R.id.collec_download_tv, false);
                helper.setText(R.id.collec_size_txt, ModelUtil.getNestedString(item, "TypeName"));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.collec_title_img));
                break;
        }
        helper.setText(R.id.collec_time_txt, ModelUtil.getNestedString(item, "UpdatedDiff"));
        // Set on every bind because rows are recycled, so the tag always points at the item now
        // shown when the shared listener reads it.
        helper.getView(R.id.collec_iv_btn).setTag(item);
        helper.getView(R.id.collec_iv_btn).setOnClickListener(clickListener);
    }

    public void replaceData(JSONArray vals) {
        // Replaces the whole list with the converted array.
        setNewData(ModelUtil.toJsonObjectList(vals));
    }

    /**
     * Keeps the current rows and adds the converted items after them.
     */
    public void appendData(JSONArray vals) {
        addData(ModelUtil.toJsonObjectList(vals));
    }
}
