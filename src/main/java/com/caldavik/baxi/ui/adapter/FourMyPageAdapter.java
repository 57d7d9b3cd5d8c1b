/*
 * Fills rows of the personal files list from JSONObject items, choosing the cover, the size text
 * and the download marker by the item's Type. A JSONArray reaches the adapter through replaceData
 * or appendData and is turned into a list of objects, and convert then binds each row when it is
 * shown. The row layout and its action button are registered as child clicks, so the owner reacts
 * to them through the adapter.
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

public class FourMyPageAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    private final Context context;

    public FourMyPageAdapter(Context context) {
        super(R.layout.activity_fourmypage_item);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.addOnClickListener(R.id.fourmy_btn_layout);
        helper.addOnClickListener(R.id.fourmy_iv_btn);
        helper.setText(R.id.fourmy_title_txt, ModelUtil.getNestedString(item, "Title"));
        // getByValue maps the numeric Type onto FlieTypeEnum, and the grouping here matches the
        // all-files page.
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
                // Types in this group never show the download marker, and their size line is the
                // TypeName text.
                helper.setVisible(R.id.fourmy_download_tv, false);
                helper.setText(R.id.fourmy_size_txt, ModelUtil.getNestedString(item, "TypeName"));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.fourmy_title_img));
                break;
            case FileItem4:
                // FileItem4 builds its cover by putting PreviewLeftUrl and PreviewRightUrl into
                // the folderThumbUrl format, in that order.
                helper.setVisible(R.id.fourmy_download_tv, false);
                ImageLoad.displayWithStrategy(context, String.format(Config.URL.folderThumbUrl,
                        ModelUtil.getNestedString(item, "PreviewLeftUrl"),
                        ModelUtil.getNestedString(item, "PreviewRightUrl")),
                        helper.getView(R.id.fourmy_title_img));
                // A Total of -2 is clamped to 0 and shows as 0个文件, while 7 shows as 7个文件.
                helper.setText(R.id.fourmy_size_txt, String.format("%s个文件", Math.max(ModelUtil.getNestedInt(item, "Total"), 0)));
                break;
            case FileItem5:
            case FileItem6:
            case FileItem8:
            case FileItem9:
            case FileItem10:
                // Size text is written only when FileSize is above zero, as the raw string plus
                // MB, for example 3.75MB.
                if (ModelUtil.getNestedDouble(item, "FileSize") > 0) {
                    helper.setText(R.id.fourmy_size_txt, String.format("%sMB", ModelUtil.getNestedString(item, "FileSize")));
                }
                // The file name in FileUrl gives the local path, and the marker shows exactly when
                // that file exists.
                String filePath = FileUtil.getFilePath(context, FileUtil.getFileName(ModelUtil.getNestedString(item, "FileUrl")));
                helper.setVisible(R.id.fourmy_download_tv, FileUtil.isFileExist(filePath));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"), helper.getView(R.id.fourmy_title_img));
                break;
            case FileItem7:
                if (ModelUtil.getNestedDouble(item, "FileSize") > 0) {
                    helper.setText(R.id.fourmy_size_txt, String.format("%sMB", ModelUtil.getNestedString(item, "FileSize")));
                }
                // FileItem7 checks for its ImgZip file instead.
                String imgPath = FileUtil.getFilePath(context, FileUtil.getFileName(ModelUtil.getNestedString(item, "ImgZip")));
                helper.setVisible(R.id.fourmy_download_tv, FileUtil.isFileExist(imgPath));
                ImageLoad.displayWithStrategy(context, ModelUtil.getNestedString(item, "CoverUrl"),
                        helper.getView(R.id.fourmy_title_img));
                break;
        }
        // Set after the switch, so it applies to every Type.
        helper.setText(R.id.fourmy_time_txt, ModelUtil.getNestedString(item, "UpdatedDiff"));

    }

    public void replaceData(JSONArray vals) {
        // Drops the current items and shows only the converted array.
        setNewData(ModelUtil.toJsonObjectList(vals));
    }

    public void appendData(JSONArray vals) {
        addData(ModelUtil.toJsonObjectList(vals));
    }
}
