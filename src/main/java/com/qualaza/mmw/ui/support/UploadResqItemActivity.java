package com.qualaza.mmw.ui.support;

import android.os.Bundle;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.databinding.ActivityResqUploadBinding;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Support screen that sends one upload by hand, for example a request rebuilt from a device log.
 * The URL is a path (appended to the server URL) or a full address; parameters are one
 * "name=value" per line; the data goes as the "xmldata" parameter, or as an "xmldata" file part
 * when the toggle is on.
 */
public class UploadResqItemActivity extends MMWActivity {

    private ActivityResqUploadBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityResqUploadBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.sessionId.setText(DataModel.getInstance().getSessionId());
        mBinding.uploadResqButton.setOnClickListener(v -> upload());
    }

    private void upload() {
        String path = mBinding.url.getText().toString().trim();
        if (path.equals("")) {
            DialogUtils.alertErrorDialog("Error", "Enter the URL to send to", this);
            return;
        }
        if (!path.startsWith("http")) {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            path = DataModel.getInstance().getServerUrl() + path;
        }
        final String url = path;

        final Map<String, String> params = new HashMap<>();
        for (String line : mBinding.params.getText().toString().split("\n")) {
            int split = line.indexOf('=');
            if (split > 0) {
                params.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
            }
        }
        params.put("session_id", mBinding.sessionId.getText().toString().trim());

        final String data = mBinding.resqData.getText().toString();
        final boolean asFile = mBinding.addIntoMime.isChecked();
        mBinding.uploadResqButton.setEnabled(false);

        new Thread(() -> {
            String message;
            try {
                HttpReturn hr;
                if (!data.equals("") && asFile) {
                    String fileName = "support_upload.xml";
                    MMWFile.Common.writeFile(fileName, data, this);
                    Map<String, String> files = new HashMap<>();
                    files.put("xmldata", fileName);
                    hr = Post.execute(this, url, params, files);
                } else {
                    if (!data.equals("")) {
                        params.put("xmldata", data);
                    }
                    hr = Post.execute(url, params);
                }
                message = "Response " + hr.getResponse().getStatusLine().getStatusCode() + "\n" + Get.httpResponseBody(hr.getResponse());
            } catch (Exception e) {
                message = "Upload failed: " + e;
            }
            final String result = message;
            runOnUiThread(() -> {
                mBinding.uploadResqButton.setEnabled(true);
                DialogUtils.alertDialog("Upload", result, this);
            });
        }).start();
    }
}
