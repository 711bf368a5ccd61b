/*
 * Wires LiveChatActivity's btn_start_chat view to its startChat method in the constructor, and
 * removes that wiring in unbind.
 */
package com.qualaza.mmw.ui.support;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

/**
 * Attaches the start chat button to startChat.
 */
public class LiveChatActivity_ViewBinding implements Unbinder {
    private LiveChatActivity target;

    private View viewStartChat;

    public LiveChatActivity_ViewBinding(LiveChatActivity target) {
        // With no source given, the button is searched for in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LiveChatActivity_ViewBinding(final LiveChatActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_start_chat, "method 'startChat'");
        viewStartChat = view;
        // The ButterKnife debouncing listener ignores further clicks until the pending one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startChat(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewStartChat.setOnClickListener(null);
        viewStartChat = null;
    }
}
