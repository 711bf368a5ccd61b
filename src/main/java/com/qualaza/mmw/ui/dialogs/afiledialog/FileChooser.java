package com.qualaza.mmw.ui.dialogs.afiledialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base Interface for displaying Files to choose in an Dialog.
 **/
interface FileChooser {

    /**
     * Lets shared chooser code change the displayed folder name and reach the dialog's root layout
     * and context.
     */
    void setCurrentFolderName(String folderName);

    LinearLayout getRootLayout();

    Context getContext();
}
