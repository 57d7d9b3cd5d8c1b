/*
 * Binds items of the all-files page, each a JSONObject, to list rows, picking the cover, the size
 * text and the download marker by the item's Type. replaceData and appendData convert a JSONArray
 * into the adapter's list, and convert fills one row at a time. Clicks on the row layout and on
 * the action button are registered with the view holder as child clicks, so the owner handles them
 * through the adapter.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.utils.FileUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourAllPageAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private final Context context;

    public FourAllPageAdapter(Context context) {
        super(R.layout.activity_fourallpage_item);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.addOnClickListener(R.id.fourall_btn_layout);
        helper.addOnClickListener(R.id.fourall_iv_btn);
        helper.setText(R.id.fourall_title_txt, ModelUtil.getNestedString(item, "Title"));
        // Unlike the collection list, FileItem16 and FileItem99 share the first group here.
        switch (FlieTypeEnum.getByValue(ModelUtil.getNestedInt(item, "Type"))) {
            case FileItem1:
            case FileItem2:
            case FileItem3:
            case FileItem11:
            case FileItem12:
            case FileItem13:
            case FileItem14:
            case FileItem15:
            case FileItem16:
            case FileItem99:
                // These types have no local file to check, so the download marker stays hidden and
                // TypeName fills the size line.
                helper.setVisible(R.id.fourall_download_tv, false);
                helper.setText(R.id.fourall_size_txt, ModelUtil.getNestedString(item, "TypeName"));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.fourall_title_img));
                break;
            case FileItem4:
                helper.setVisible(R.id.fourall_download_tv, false);
                // The FileItem4 cover is one URL built from both preview halves with
                // folderThumbUrl.
                ImageLoad.displayWithStrategy(context, String.format(Config.URL.folderThumbUrl,
                        ModelUtil.getNestedString(item, "PreviewLeftUrl"),
                        ModelUtil.getNestedString(item, "PreviewRightUrl")),
                        helper.getView(R.id.fourall_title_img));
                // Math.max clamps a negative Total to 0, so -1 shows as 0个文件.
                helper.setText(R.id.fourall_size_txt, String.format("%s个文件", Math.max(ModelUtil.getNestedInt(item, "Total"), 0)));
                break;
            case FileItem5:
            case FileItem6:
            case FileItem8:
            case FileItem9:
            case FileItem10:
                // A FileSize of 0 or below leaves the size text untouched, while 15.2 shows as
                // 15.2MB from the raw string.
                if (ModelUtil.getNestedDouble(item, "FileSize") > 0) {
                    helper.setText(R.id.fourall_size_txt, String.format("%sMB", ModelUtil.getNestedString(item, "FileSize")));
                }
                String filePath = FileUtil.getFilePath(context, FileUtil.getFileName(ModelUtil.getNestedString(item, "FileUrl")));
                // The marker's visibility equals whether the file named in FileUrl already exists
                // at its local path.
                helper.setVisible(R.id.fourall_download_tv, FileUtil.isFileExist(filePath));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"), helper.getView(R.id.fourall_title_img));
                break;
            case FileItem7:
                if (ModelUtil.getNestedDouble(item, "FileSize") > 0) {
                    helper.setText(R.id.fourall_size_txt, String.format("%sMB", ModelUtil.getNestedString(item, "FileSize")));
                }
                // FileItem7 tests the local copy of its ImgZip archive rather than FileUrl.
                String imgPath = FileUtil.getFilePath(context, FileUtil.getFileName(ModelUtil.getNestedString(item, "ImgZip")));
                helper.setVisible(R.id.fourall_download_tv, FileUtil.isFileExist(imgPath));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.fourall_title_img));
                break;
        }
        // Runs for every type, including any not matched by the switch.
        helper.setText(R.id.fourall_time_txt, ModelUtil.getNestedString(item, "UpdatedDiff"));

    }

    public void replaceData(JSONArray vals) {
        setNewData(ModelUtil.toJsonObjectList(vals));
    }

    public void appendData(JSONArray vals) {
        // Adds converted items after the current ones, whereas replaceData above swaps the whole
        // list.
        addData(ModelUtil.toJsonObjectList(vals));
    }
}
