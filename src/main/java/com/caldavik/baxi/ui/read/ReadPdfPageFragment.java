/*
 * One page of the image pager: it shows a single image and, when tapped, opens that image full
 * screen in ReadPictureActivity. newInstance stores the URL and page index in the arguments,
 * onAttach reads them back, and onCreateView loads the image. The arguments must therefore be set
 * before the fragment is attached.
 */
package com.caldavik.baxi.ui.read;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.caldavik.baxi.databinding.ActivityReadimgFragmentBinding;
import com.caldavik.baxi.ui.base.BasePageFragment;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadPdfPageFragment extends BasePageFragment {
    private ActivityReadimgFragmentBinding binding;

    private String imageUrl;
    /**
     * Set in onAttach by casting the context to ReadPdfActivity, so attaching this fragment to any
     * other activity throws ClassCastException.
     */
    private Activity activity;

    private void initView() {
        binding.imageView.setOnClickListener(this::onImageClick);
        ImageLoad.displayWithStrategy(activity, imageUrl, binding.imageView);
    }

    private void onImageClick(View v) {
        Intent intent = new Intent(activity, ReadPictureActivity.class);
        // Sends a one-item array in the shape ReadPictureActivity reads from "datas", an object
        // holding "FileUrl", and passes false so that screen's page counter stays hidden.
        intent.putExtra("isShowBtn", false);
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        ModelUtil.putString(object, "FileUrl", imageUrl);
        array.put(object);
        intent.putExtra("datas", array.toString());
        startActivityForResult(intent, 1006);
    }

    public static ReadPdfPageFragment newInstance(String imgUrl, int pageIdx) {
        ReadPdfPageFragment fragment = new ReadPdfPageFragment();
        // Kept in the arguments, so a page the system recreates gets them back in onAttach.
        // pageIndex also forms the request tag cancelled in onDestroyView.
        Bundle args = new Bundle();
        args.putString("imageUrl", imgUrl);
        args.putInt("pageIndex", pageIdx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (ReadPdfActivity) context;
        imageUrl = getArguments().getString("imageUrl");
        pageIndex = getArguments().getInt("pageIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityReadimgFragmentBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        initView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared because its views are gone; with a page index of 2, for instance,
        // requests tagged "ReadPdfPageFragment2" are cancelled.
        binding = null;
        httpUtil.cancelRequest(ReadPdfPageFragment.class.getSimpleName() + pageIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
