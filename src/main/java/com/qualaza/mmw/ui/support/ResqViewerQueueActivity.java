/*
 * Swaps between three content views over one ResqAdaptor. showQueue lists every queued request
 * from queryAll, showItem shows one request's details, and editItem lets its params and mime maps
 * be edited as text. mCurrentItem is non-null while an item or edit view is on screen, and
 * onBackPressed uses it to return to the list. The maps are turned into "name=value" lines by
 * mapToText and read back by textToMap. A save updates the stored item, then re-reads it from the
 * adaptor.
 */
package com.qualaza.mmw.ui.support;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.databinding.ResqItemEditBinding;
import com.qualaza.mmw.databinding.ResqViewerItemBinding;
import com.qualaza.mmw.databinding.ResqViewerQueueBinding;
import com.qualaza.mmw.models.other.ResqItem;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.qualaza.mmw.ui.support.adapters.ResqViewerQueueAdapter;
import com.qualaza.mmw.utils.DialogUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Support viewer of the upload queue: the queued requests oldest first, each one's details, and
 * deleting or editing a stuck request. The three views share this activity; back returns from an
 * item to the list.
 */
public class ResqViewerQueueActivity extends MMWActivity {

    private ResqAdaptor mResqAdaptor;
    /**
     * Null while the list is shown; showQueue resets it.
     */
    private ResqItem mCurrentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResqAdaptor = new ResqAdaptor(getApplicationContext());
        showQueue();
    }

    @Override
    public void onBackPressed() {
        if (mCurrentItem != null) {
            showQueue();
        } else {
            super.onBackPressed();
        }
    }

    private void showQueue() {
        mCurrentItem = null;
        ResqViewerQueueBinding binding = ResqViewerQueueBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Re-queried on every call, so deleted or sent items drop out when returning to the list.
        List<ResqItem> items = mResqAdaptor.queryAll();
        ResqViewerQueueAdapter adapter = new ResqViewerQueueAdapter(this, R.layout.resq_viewer_queueitem);
        adapter.addAll(items);
        binding.resqViewerQueueItems.setAdapter(adapter);
        binding.emptyResQ.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter captured here is the one just built, so click positions match the items as
        // queried.
        binding.resqViewerQueueItems.setOnItemClickListener((parent, view, position, id) -> showItem(adapter.getItem(position)));
    }

    /**
     * Setting mCurrentItem here makes back return to the list, also when coming from the edit
     * view.
     */
    private void showItem(final ResqItem item) {
        mCurrentItem = item;
        final ResqViewerItemBinding binding = ResqViewerItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.labelResqViewerUrlValue.setText(item.getUrl());
        binding.labelResqViewerTimestampValue.setText(item.getCreatedAtString());
        binding.labelResqViewerSendCounterValue.setText(String.valueOf(item.getSendCounter()));
        binding.labelResqViewerParamsValue.setText(mapToText(item.getParams()));
        binding.labelResqViewerMimeValue.setText(mapToText(item.getMime()));
        // With a response code of 500 the text reads "500 - " followed by the error response;
        // without a code only the error response is shown.
        String error = item.getErrorResponse();
        if (item.getResponseCode() != null) {
            error = item.getResponseCode() + " - " + error;
        }
        binding.labelResqViewerParamsException.setText(error);
        // The error text stays hidden until the toggle button is pressed; each press flips it
        // between visible and gone.
        binding.labelResqViewerParamsException.setVisibility(View.GONE);

        binding.buttonToggle.setOnClickListener(v -> binding.labelResqViewerParamsException.setVisibility(
                binding.labelResqViewerParamsException.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        binding.buttonResqViewerItemDelete.setOnClickListener(v -> DialogUtils.alert2ButtonDialog("Delete this item from the queue? It will not be sent.", "Delete", "Cancel", new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                // After a delete the list is rebuilt, which also clears mCurrentItem.
                mResqAdaptor.delete(item.getId());
                Toast.makeText(ResqViewerQueueActivity.this, "Item deleted", Toast.LENGTH_SHORT).show();
                showQueue();
            }

            @Override
            public void onNegativeButton() {
            }
        }, this));

        binding.buttonResqViewerItemEdit.setOnClickListener(v -> editItem(item));
    }

    private void editItem(final ResqItem item) {
        mCurrentItem = item;
        final ResqItemEditBinding binding = ResqItemEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.labelResqViewerUrlValue.setText(item.getUrl());
        binding.labelResqViewerTimestampValue.setText(item.getCreatedAtString());
        binding.labelResqViewerSendCounterValue.setText(String.valueOf(item.getSendCounter()));
        binding.labelResqViewerParamsValue.setText(mapToText(item.getParams()));
        binding.labelResqViewerMimeValue.setText(mapToText(item.getMime()));
        // Unlike showItem, the error text here is not prefixed with the response code.
        binding.labelResqViewerParamsException.setText(item.getErrorResponse());
        binding.labelResqViewerParamsException.setVisibility(View.GONE);
        binding.buttonToggle.setOnClickListener(v -> binding.labelResqViewerParamsException.setVisibility(
                binding.labelResqViewerParamsException.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // Leaves the edit without saving.
        binding.buttonResqViewerItemEdit.setOnClickListener(v -> showItem(item));
        // Both text fields are parsed back with textToMap, replacing the item's maps before update
        // stores them.
        binding.buttonResqViewerItemSave.setOnClickListener(v -> {
            item.setParams(textToMap(binding.labelResqViewerParamsValue.getText().toString()));
            item.setMime(textToMap(binding.labelResqViewerMimeValue.getText().toString()));
            mResqAdaptor.update(item);
            Toast.makeText(this, "Item saved", Toast.LENGTH_SHORT).show();
            // The queue may have sent the item meanwhile.
            ResqItem saved = mResqAdaptor.query(item.getId());
            // If the item is gone from the store after the save, the list is shown instead of its
            // details.
            if (saved == null) {
                showQueue();
            } else {
                showItem(saved);
            }
        });
    }

    /**
     * One "name=value" per line, the form the edit screen reads back.
     */
    private String mapToText(Map<String, String> map) {
        StringBuilder text = new StringBuilder();
        // A null map yields an empty string.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                text.append(entry.getKey()).append(MMWFile.Common.EQUALS).append(entry.getValue()).append(MMWFile.Common.NEWLINE);
            }
        }
        return text.toString();
    }

    /**
     * Blank lines are skipped. The key is split at the first separator and trimmed, while the
     * value keeps its spaces, so "name = a=b" gives key "name" and value " a=b". A line without
     * the separator becomes a key with an empty value. LinkedHashMap keeps the order of the lines,
     * and a repeated key keeps its last value.
     */
    private Map<String, String> textToMap(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : text.split(MMWFile.Common.NEWLINE)) {
            if (line.trim().equals("")) {
                continue;
            }
            int split = line.indexOf(MMWFile.Common.EQUALS);
            if (split < 0) {
                map.put(line.trim(), "");
            } else {
                map.put(line.substring(0, split).trim(), line.substring(split + 1));
            }
        }
        return map;
    }
}
