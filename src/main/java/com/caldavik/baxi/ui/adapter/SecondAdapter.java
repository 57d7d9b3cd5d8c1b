/*
 * Binds records into activity_second_item rows. Every record gets its title and update text. The
 * Type number, mapped through FlieTypeEnum, chooses what goes into the subtitle item_txt3 and
 * where the image comes from. setSecondData replaces the rows and addSecondData appends a page;
 * both convert the JSONArray to a list of JSONObject first.
 */
package com.caldavik.baxi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.ui.model.FlieTypeEnum;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;
import com.caldavik.baxi.view.recyclerview.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    private Context context;

    public SecondAdapter(Context context) {
        super(R.layout.activity_second_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {

        helper.setText(R.id.item_txt1, ModelUtil.getNestedString(item,"Title"));

        // This reads the key Type, where MaterialListAdapter reads ModuleType. A type with no case
        // of its own still loads CoverUrl in default, but item_txt3 keeps the text from the row's
        // previous bind.
        switch (FlieTypeEnum.getByValue(ModelUtil.getNestedInt(item,"Type"))) {
            case FileItem1:
            case FileItem2:
            case FileItem3:
            case FileItem11:
            case FileItem12:
            case FileItem13:
            case FileItem14:
            case FileItem15:
            {
                // For these types the subtitle is the type name.
                helper.setText(R.id.item_txt3, ModelUtil.getNestedString(item,"TypeName"));
                ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.item_img));
            }
            break;
            case FileItem4:
            {
                // The folder thumbnail URL is Config.URL.folderThumbUrl filled with the left
                // preview URL, then the right one.
                ImageLoad.displayWithStrategy(context,String.format(Config.URL.folderThumbUrl,ModelUtil.getNestedString(item,"PreviewLeftUrl"),ModelUtil.getNestedString(item,"PreviewRightUrl")), helper.<ImageView>getView(R.id.item_img));
                // A Total of 0 or less shows as 0: -1 gives "0个文件" and 4 gives "4个文件".
                helper.setText(R.id.item_txt3,String.format("%s个文件", ModelUtil.getNestedInt(item,"Total") > 0 ? ModelUtil.getNestedInt(item,"Total") : 0));
            }
            break;
            case FileItem5:
            case FileItem6:
            case FileItem7:
            case FileItem8:
            case FileItem9:
            case FileItem10:
            {
                // A positive size sets item_txt3, "1.25" shown as "1.25MB" exactly as given; any
                // other size clears it.
                if (ModelUtil.getNestedDouble(item,"FileSize") > 0.0) {
                    helper.setText(R.id.item_txt3, String.format("%sMB", ModelUtil.getNestedString(item,"FileSize")));
                } else {
                    helper.setText(R.id.item_txt3, "");
                }
                ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.item_img));
            }
            break;
            default:
                // Unlisted types still get a cover image, though their subtitle is left unchanged.
                ImageLoad.displayWithStrategy(context,ModelUtil.getNestedString(item,"CoverUrl"), helper.<ImageView>getView(R.id.item_img));
                break;
        }
        // Set after the switch so every branch gets the update text.
        helper.setText(R.id.item_txt4, ModelUtil.getNestedString(item,"UpdatedDiff"));

    }

    public void addSecondData(final JSONArray data) {
        addData(ModelUtil.toJsonObjectList(data));
    }

    public void setSecondData(final JSONArray data) {
        setNewData(ModelUtil.toJsonObjectList(data));
    }

}
