/*
 * Builds a URL from the typed path, then sends a GET or POST with the current session id on a
 * background thread. The status code and body are posted back to the screen. The send button stays
 * disabled from the moment a call starts until its result is shown.
 */
package com.qualaza.mmw.ui.support;

import android.os.Bundle;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.databinding.ActivityPdaCallsBinding;
import com.qualaza.mmw.ui.old.MMWActivity;

import org.apache.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Support screen that makes one call to the server with the current session and shows the
 * answer. The request type is GET or POST; the URL is a path such as /get_jobs (appended to the
 * server URL) or a full address.
 */
public class PDACallsActivity extends MMWActivity {

    private ActivityPdaCallsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPdaCallsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        if (mBinding.requestTypeEdittext.getText().toString().trim().equals("")) {
            mBinding.requestTypeEdittext.setText("GET");
        }
        mBinding.urlSend.setOnClickListener(v -> sendCall());
    }

    private void sendCall() {
        // Uppercased so that "post" also selects POST; any other text is sent as GET.
        final String type = mBinding.requestTypeEdittext.getText().toString().trim().toUpperCase();
        String path = mBinding.urlEdittext.getText().toString().trim();
        if (path.equals("")) {
            mBinding.urlResponse.setText("Enter a URL");
            return;
        }
        // A path not starting with "http" is taken as relative, so "get_jobs" becomes "/get_jobs"
        // and is appended to the server URL.
        if (!path.startsWith("http")) {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            path = DataModel.getInstance().getServerUrl() + path;
        }
        final String url = path;
        mBinding.urlResponse.setText("Sending " + type + " ...");
        mBinding.urlSend.setEnabled(false);

        // The network call runs off the main thread, where Android forbids it; the views are
        // updated back on the UI thread.
        new Thread(() -> {
            String text;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("session_id", DataModel.getInstance().getSessionId());
                HttpResponse response;
                if (type.equals("POST")) {
                    response = Post.execute(url, params).getResponse();
                } else {
                    response = Get.perform(url, params);
                }
                // The shown text is the status code, a blank line, then the body.
                text = response.getStatusLine().getStatusCode() + "\n\n" + Get.httpResponseBody(response);
            } catch (Exception e) {
                // Any failure, including a network error, shows its exception text instead.
                text = "Error: " + e;
            }
            final String result = text;
            runOnUiThread(() -> {
                mBinding.urlResponse.setText(result);
                mBinding.urlSend.setEnabled(true);
            });
        }).start();
    }
}
