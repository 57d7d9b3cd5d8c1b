/*
 * Binds each JSON material record into one row of activity_materiallist_item. The title and update
 * text are set for every record. The ModuleType number, mapped through FlieTypeEnum, chooses how
 * the subtitle, cover image and download marker are filled. Callers pass records as a JSONArray,
 * either through setMaterialData to replace the list or through addMaterialData to append a page.
 * Both turn the array into a list of JSONObject for the base adapter, which then calls convert for
 * each row it shows. Taps on two views are registered on every row so the owning screen can react
 * to them by view id.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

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

public class MaterialListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Used for image loading and for the downloaded-file checks, both of which need a context.
     */
    private Context context;

    public MaterialListAdapter(Context context) {
        super(R.layout.activity_materiallist_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {

        // Registered on every bind, so a recycled row reports taps on the button layout and on the
        // icon just like a fresh one.
        helper.addOnClickListener(R.id.material_btn_layout);
        helper.addOnClickListener(R.id.material_iv_btn);
        helper.setText(R.id.material_title_txt, ModelUtil.getNestedString(item,"Title"));

        // The numeric ModuleType becomes an enum constant. A constant not listed below reaches
        // default, which sets no subtitle, image or marker, so those views keep whatever the row
        // showed on its previous bind.
        switch (FlieTypeEnum.getByValue(ModelUtil.getNestedInt(item,"ModuleType"))) {
            case FileItem99:
            case FileItem1:
            case FileItem2:
            case FileItem3:
            case FileItem11:
            case FileItem12:
            case FileItem13:
            case FileItem14:
            case FileItem15:
            {
                // These types never show the download marker. The subtitle is the type name and
                // the cover comes from CoverUrl.
                helper.setVisible(R.id.material_download_tv, false);
                helper.setText(R.id.material_title_cotent, ModelUtil.getNestedString(item,"TypeName"));
                ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.material_title_img));
            }
            break;
            case FileItem16:
            {
                helper.setVisible(R.id.material_download_tv, false);
                helper.setText(R.id.material_title_cotent, ModelUtil.getNestedString(item,"TypeName"));
                ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.material_title_img));
            }
            break;
            case FileItem4:
            {
                helper.setVisible(R.id.material_download_tv, false);
                // The folder thumbnail URL is built by filling Config.URL.folderThumbUrl with
                // PreviewLeftUrl first and PreviewRightUrl second.
                ImageLoad.displayWithStrategy(context,String.format(Config.URL.folderThumbUrl,ModelUtil.getNestedString(item,"PreviewLeftUrl"),ModelUtil.getNestedString(item,"PreviewRightUrl")), helper.<ImageView>getView(R.id.material_title_img));
                // Math.max turns a negative Total into 0, so -3 shows as "0个文件" while 12 shows as
                // "12个文件".
                helper.setText(R.id.material_title_cotent,String.format("%s个文件", Math.max(ModelUtil.getNestedInt(item,"Total"),0)));
            }
            break;
            case FileItem7:
            {
                // The size is tested as a number but printed as the raw string, so "2.5" shows as
                // "2.5MB" with no rounding. A size of 0 clears the content text.
                if (ModelUtil.getNestedDouble(item,"FileSize") > 0.0) {
                    helper.setText(R.id.material_title_cotent, String.format("%sMB", ModelUtil.getNestedString(item,"FileSize")));
                } else {
                    helper.setText(R.id.material_title_cotent, "");
                }

                // The download marker is shown once the zip has been saved locally
                if(!FileUtil.isFileDownloaded(context, ModelUtil.getNestedString(ModelUtil.getNestedJsonObject(item,"ImgList"),"ImgZip"))){
                    helper.setVisible(R.id.material_download_tv, false);
                }
                else{
                    helper.setVisible(R.id.material_download_tv, true);
                }
                ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.material_title_img));
            }
            break;
            case FileItem5:
            case FileItem6:
            case FileItem8:
            case FileItem9:
            case FileItem10:
            {
                // Same size rule as the branch above: a positive FileSize such as "0.8" shows as
                // "0.8MB", and 0 or less clears the text.
                if (ModelUtil.getNestedDouble(item,"FileSize") > 0.0) {
                    helper.setText(R.id.material_title_cotent, String.format("%sMB", ModelUtil.getNestedString(item,"FileSize")));
                } else {
                    helper.setText(R.id.material_title_cotent, "");
                }
                // For these types the downloaded state is looked up by the record's FileUrl.
                if (!FileUtil.isFileDownloaded(context, ModelUtil.getNestedString(item,"FileUrl"))) {
                    helper.setVisible(R.id.material_download_tv, false);
                } else {
                    helper.setVisible(R.id.material_download_tv, true);
                }
                ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.material_title_img));
            }
            break;
            default:
                break;
        }
        // Set after the switch so every type, the default branch included, gets its update text.
        helper.setText(R.id.material_time_txt, ModelUtil.getNestedString(item,"UpdateDiff"));

    }

    public void setMaterialData(final JSONArray data) {
        setNewData(ModelUtil.toJsonObjectList(data));
    }

    public void addMaterialData(final JSONArray data) {
        addData(ModelUtil.toJsonObjectList(data));
    }

}
