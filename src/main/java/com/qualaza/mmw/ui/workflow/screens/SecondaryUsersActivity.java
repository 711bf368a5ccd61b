/*
 * Lists the workflow's secondary users. A tap on one starts SignatureCaptureActivity for that user
 * and finishes this screen, passing the current screen id so the flow returns to it. Taps do
 * nothing once the screen is complete or when the user is removed. Continue logs and moves to the
 * next workflow screen, and is guarded against running twice.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.ui.adapter.SecondaryUsersListAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

import java.util.ArrayList;

/**
 * The other users on the job, each with their signature state, shown after the customer's
 * signature. Tapping a user who has not signed opens the signature capture for them; it comes back
 * here afterwards.
 */
public class SecondaryUsersActivity extends WorkflowTypeActivity {

    /**
     * Never null after setupAttributes, because an empty list is used when the workflow has none.
     */
    private ArrayList<SecondaryUser> mSecondaryUsers;

    @Override
    protected void setupAttributes() {
        mSecondaryUsers = getWorkflow().getSecondaryUsers() != null ? getWorkflow().getSecondaryUsers() : new ArrayList<SecondaryUser>();
    }

    @Override
    protected void setupUI() {
        ListView list = findViewById(R.id.signatureList);
        TextView empty = findViewById(R.id.noSecondaryUsers);
        list.setAdapter(new SecondaryUsersListAdapter(this, mSecondaryUsers));
        empty.setVisibility(mSecondaryUsers.isEmpty() ? View.VISIBLE : View.GONE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            SecondaryUser user = mSecondaryUsers.get(position);
            // Checked before checkWorkflowExists, so an ignored tap does no other work.
            if (user.isRemoved() || getCurrentScreen().isComplete()) {
                return;
            }
            checkWorkflowExists();
            Intent intent = new Intent(this, SignatureCaptureActivity.class);
            intent.putExtras(mNavigation.getIntentData());
            // The same screen id is sent both as the current screen and as the one to return to.
            intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
            intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
            intent.putExtra("signature_type", "secondary_user");
            intent.putExtra("user_id_key", user.getMobileUserId());
            intent.putExtra("username", user.getMobileUserName());
            // Started without asking for a result, and this screen is finished, so coming back
            // builds a new screen that reads the users again.
            startActivity(intent);
            finish();
        });
        FontAwesomeButton continueButton = findViewById(R.id.button_continue);
        continueButton.setOnClickListener(v -> {
            // Stops a second continue while the first is still moving on.
            if (hasValidationPassed) {
                return;
            }
            hasValidationPassed = true;
            onContinueActivityLog();
            initNextWorkflowScreen();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.secondary_users);
    }
}
