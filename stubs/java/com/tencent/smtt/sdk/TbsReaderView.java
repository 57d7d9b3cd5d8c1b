// Stand-in for the X5 document reader: accepts document types and shows the opened file's name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {
    private static final List<String> DOCUMENT_TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    private final TextView fileNameView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        fileNameView = new TextView(context);
        addView(fileNameView);
    }

    public boolean preOpen(String extension, boolean download) {
        return DOCUMENT_TYPES.contains(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * Only the file's name is shown, while X5 renders the document; the callback is ignored.
     */
    public void openFile(Bundle bundle) {
        fileNameView.setText(new File(bundle.getString("filePath")).getName());
    }

    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
