/*
 * Reads the dropped attachment record as one map string, strips its braces, splits it into
 * "name=reason" entries and adds a row per entry under a header row. A missing file, or a map with
 * no entries, shows a single "All attachments were downloaded" row.
 */
package com.qualaza.mmw.ui.support;

import android.os.Bundle;

import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.databinding.ActivityDisplayAttachmentdataBinding;
import com.qualaza.mmw.databinding.ActivityDisplayAttachmentdataRowBinding;
import com.qualaza.mmw.ui.old.MMWActivity;

import java.io.IOException;

/**
 * Support screen listing the attachments whose download was dropped, with the reason the
 * download manager gave. DownloadFileManager writes them as one map string, e.g.
 * "{a.pdf=ERROR_FILE_ERROR, b.pdf=ERROR_UNKNOWN}".
 */
public class NotDownldAttachmentsActivity extends MMWActivity {

    private ActivityDisplayAttachmentdataBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDisplayAttachmentdataBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        addRow("File", "Reason");

        String content = null;
        try {
            // Only the file name is passed to readFile.
            content = MMWFile.Common.readFile(MMWFile.getDeletedAttachmentsFile(this).getName(), this);
        } catch (IOException e) {
            // no file means nothing was dropped
        }

        // For "{}" removing the braces leaves "", so the empty-case row is shown.
        if (content == null || content.replace("{", "").replace("}", "").trim().equals("")) {
            addRow("All attachments were downloaded", "");
            return;
        }

        String entries = content.trim();
        if (entries.startsWith("{")) {
            entries = entries.substring(1);
        }
        if (entries.endsWith("}")) {
            entries = entries.substring(0, entries.length() - 1);
        }
        for (String entry : entries.split(", ")) {
            // The last '=' is used, so "a.pdf=ERROR_FILE_ERROR" splits at index 5 into "a.pdf" and
            // "ERROR_FILE_ERROR". An entry without '=' gets an empty reason.
            int split = entry.lastIndexOf('=');
            if (split < 0) {
                addRow(entry, "");
            } else {
                addRow(entry.substring(0, split), entry.substring(split + 1));
            }
        }
    }

    private void addRow(String fileName, String reason) {
        // Inflated against the container without attaching, then added explicitly.
        ActivityDisplayAttachmentdataRowBinding row = ActivityDisplayAttachmentdataRowBinding.inflate(getLayoutInflater(), mBinding.attachmentData, false);
        row.fileName.setText(fileName);
        row.reason.setText(reason);
        mBinding.attachmentData.addView(row.getRoot());
    }
}
