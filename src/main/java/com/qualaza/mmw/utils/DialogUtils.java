/*
 * Builds Android dialogs on a given Activity and reports button taps through listener callbacks.
 * The dialogs are plain OK alerts, one- and two-button prompts, an image preview and text-entry
 * dialogs. Every method except alertHtmlDialog first checks that the activity is non-null and not
 * finishing, so no window is attached to an activity that is going away. When that check fails,
 * the method does nothing or returns null. Dialogs that are returned have already been shown,
 * except from alert2ButtonDialogNoShow, which leaves showing to the caller. The edit dialogs share
 * the edit_text_modal layout sized to three quarters of the screen.
 */
package com.qualaza.mmw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.Alerts1ButtonListener;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AlertsEdit2ButtonListener;
import com.qualaza.mmw.ui.listeners.ImageAnnotationListener;

import java.io.File;

public class DialogUtils {

    // display a basic alert dialog with a message
    @SuppressWarnings("deprecation")
    public static void alertDialog(final String Message, Activity activity) {

        AlertDialog alertDialog;
        if (activity != null && !activity.isFinishing()) {
            // On Lollipop and later the Material alert theme is set explicitly. Earlier versions
            // use the activity's default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert).create();
            } else {
                alertDialog = new AlertDialog.Builder(activity).create();
            }

            alertDialog.setMessage(Message);
            // The OK handler is empty because an AlertDialog closes itself on any button tap, so
            // OK only closes the dialog.
            alertDialog.setButton(activity.getBaseContext().getResources().getString(R.string.label_ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.show();
        }
    }

    // display a basic alert dialog with title and message
    @SuppressWarnings("deprecation")
    public static void alertDialog(final String Title, final String Message, Activity activity) {

        if (activity != null && !activity.isFinishing()) {
            // No explicit theme here, so the dialog follows the activity's theme on every API
            // level.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(Title);
            alertDialog.setMessage(Message);
            alertDialog.setButton(activity.getBaseContext().getResources().getString(R.string.label_ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.show();
        }
    }

    //  display a non-cancelable alert dialog with title and HTML message
    public static void alertHtmlDialog(final String Title, final String Message, Activity activity) {

        // This builder has none of the activity checks the others make, so callers must pass a
        // live activity.
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(activity).create();
        // Not cancelable: back presses and outside taps are ignored, so OK is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(Title);
        // The message is read as HTML, so tags render as styling and literal angle brackets must
        // be escaped.
        alertDialog.setMessage(Html.fromHtml(Message));
        alertDialog.setButton(activity.getBaseContext().getResources().getString(R.string.label_ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();

    }

    public static void alert1ButtonDialog(final String Title, final String Message,
                                          final String neutralButtonTitle, final Alerts1ButtonListener listener, Activity activity) {

        if (activity != null && !activity.isFinishing()) {
            // Builder.show creates and shows in one step, and nothing is returned, so only a user
            // action closes the dialog. The builder stays cancelable, so a back press closes it
            // without calling onNeutralButton.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(Message);
            alertDialogBuilder.setTitle(Title);
            alertDialogBuilder.setNeutralButton(neutralButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onNeutralButton();
                        }
                    });

            alertDialogBuilder.show();
        }
    }

    // display a basic alert dialog with a message and one button
    public static void alert1ButtonDialog(final String Message,
                                          final String neutralButtonTitle, final Alerts1ButtonListener listener, Activity activity) {

        if (activity != null && !activity.isFinishing()) {
            // Same as the titled variant without a title. A back press still closes it without any
            // listener call.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(Message);
            alertDialogBuilder.setNeutralButton(neutralButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onNeutralButton();
                        }
                    });

            alertDialogBuilder.show();
        }
    }

    public static AlertDialog alert2ButtonDialog(final String Title, final String Message,
                                      final String positiveButtonTitle, final String negativeButtonTitle,
                                      final Alerts2ButtonListener listener, Activity activity, Boolean cancel) {
        AlertDialog dialog = null;
        Log.d("Navigation-alert","alert2ButtonDialog");
        // Nothing is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        if (activity != null && !activity.isFinishing()) {
            alertDialogBuilder.setTitle(Title);
            alertDialogBuilder.setMessage(Message);

            alertDialogBuilder.setPositiveButton(positiveButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            alertDialogBuilder.show().dismiss();
                            listener.onPositiveButton();
                        }
                    });
            alertDialogBuilder.setNegativeButton(negativeButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            alertDialogBuilder.show().dismiss();
                            listener.onNegativeButton();
                        }
                    });
        }
        // The dialog is created and shown once the activity has been checked.
        dialog = alertDialogBuilder.create();
        // One flag drives both back-press and outside-tap cancellation, and cancelling calls
        // neither listener method. A null Boolean throws NullPointerException on unboxing.
        if(cancel) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
        // The shown dialog is returned so the caller can dismiss it from code.
        return dialog;
    }

    // display a basic alert dialog with a message and two buttons
    public static AlertDialog alert2ButtonDialog(final String Message,
                                     final String positiveButtonTitle, final String negativeButtonTitle,
                                     final Alerts2ButtonListener listener, Activity activity) {

        if (activity != null && !activity.isFinishing()) {
            // Builder defaults leave this dialog cancelable, so a back press or an outside tap
            // closes it without calling either listener method.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(Message);
            alertDialogBuilder.setPositiveButton(positiveButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onPositiveButton();
                        }
                    });
            alertDialogBuilder.setNegativeButton(negativeButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onNegativeButton();
                        }
                    });

            // Created and then shown in separate steps so the instance can be returned to the
            // caller.
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
            return dialog;
        }
        return null;
    }

    // display a non-cancelable alert dialog with a message and two buttons
    public static AlertDialog alert2ButtonDialogNonCancel(final String Message,
                                              final String positiveButtonTitle, final String negativeButtonTitle,
                                              final Alerts2ButtonListener listener, Activity activity) {

        AlertDialog dialog;
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(Message);
            alertDialogBuilder.setPositiveButton(positiveButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onPositiveButton();
                        }
                    });
            alertDialogBuilder.setNegativeButton(negativeButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onNegativeButton();
                        }
                    });
            // Set on the builder, so the created dialog ignores both back presses and outside
            // taps, and one of the two buttons must be chosen.
            alertDialogBuilder.setCancelable(false);

            dialog = alertDialogBuilder.create();
            dialog.show();
            return dialog;
        }
        return null;
    }

    public static Dialog alert2ButtonImageDialog(final String Title, final String Message,
                                          final String neutralButtonTitle, final Alerts2ButtonListener listener, Activity activity,String imagePath) {

        if (activity != null && !activity.isFinishing()) {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.photo_annotate_dialog);
            // Sized after setContentView to 90% of each screen dimension, for example 1080×1920
            // pixels gives 972×1728.
            dialog.getWindow().setLayout(
                    (int) ((double) activity.getResources().getDisplayMetrics().widthPixels * 0.9),
                    (int) ((double) activity.getResources().getDisplayMetrics().heightPixels * 0.9));
            // Not cancelable, and neither button handler below dismisses the dialog. The caller
            // keeps the returned Dialog and closes it itself.
            dialog.setCancelable(false);

            final TextView textView = (TextView) dialog.findViewById(R.id.txtView_title);
            textView.setText(Title);
            final ImageView imageView = (ImageView) dialog.findViewById(R.id.imgView_photo);
            // The preview loads through a file Uri. A null imagePath throws NullPointerException
            // in the File constructor.
            imageView.setImageURI(Uri.fromFile(new File(imagePath)));

            Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("BUTTON_DIALOG", "Yes clicked");
                    listener.onNegativeButton();
                }
            });

            Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
            btn_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("BUTTON_DIALOG", "No clicked");
                    listener.onPositiveButton();
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }


    public static AlertDialog alert2ButtonDialogNoShow(final String Message,
                                        final String positiveButtonTitle, final String negativeButtonTitle,
                                        final Alerts2ButtonListener listener, Activity activity, boolean isCancelable) {
        // The builder creates the dialog but never shows it, so the caller must call show.
        // isCancelable controls back-press cancellation, which calls neither listener method.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            alertDialogBuilder.setMessage(Message);
            alertDialogBuilder.setCancelable(isCancelable);

            alertDialogBuilder.setPositiveButton(positiveButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onPositiveButton();
                        }
                    });

            alertDialogBuilder.setNegativeButton(negativeButtonTitle,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onNegativeButton();
                        }
                    });
            AlertDialog dialog = alertDialogBuilder.create();
            return dialog;
        }
        return null;
    }

    /**
     * Same theming and empty OK handler as the message-only alertDialog, but the OK label is read
     * from the activity's resources directly instead of through getBaseContext.
     */
    @SuppressWarnings("deprecation")
    public static void alertErrorDialog(String title, String message, Activity activity) {
        AlertDialog alertDialog;
        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert).create();
            } else {
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(activity.getResources().getString(R.string.label_ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.show();
        }
    }

    // display a basic alert dialog with a message
    @SuppressWarnings("deprecation")
    public static void alertErrorDialog(final String Message, Activity activity) {
        // Matches the message-only alertDialog except for where the OK label resource is read.
        AlertDialog alertDialog;
        if (activity != null && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert).create();
            } else {
                alertDialog = new AlertDialog.Builder(activity).create();
            }

            alertDialog.setMessage(Message);
            alertDialog.setButton(activity.getResources().getString(R.string.label_ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            alertDialog.show();
        }
    }

    /**
     * The text-entry hint repeats the title. Save dismisses and passes the text exactly as typed,
     * possibly empty, to onPositiveButton. Cancel dismisses and calls onNegativeButton.
     */
    public static Dialog alertEditDialog(Activity activity, String title, final AlertsEdit2ButtonListener listener){

        if (activity != null && !activity.isFinishing()) {

            final Dialog annotationDialog = new Dialog(activity);
            annotationDialog.setContentView(R.layout.edit_text_modal);
            // 75% of each screen dimension, for example 1080×1920 pixels becomes 810×1440.
            annotationDialog.getWindow().setLayout(
                    (int) ((double) activity.getResources().getDisplayMetrics().widthPixels * 0.75),
                    (int) ((double) activity.getResources().getDisplayMetrics().heightPixels * 0.75));
            annotationDialog.setTitle(title);
            // Not cancelable, so the two buttons are the only way to close the dialog from the
            // screen, and each tap runs one listener method.
            annotationDialog.setCancelable(false);

            // set edit text, hint is the title
            final EditText annotationEditText = (EditText) annotationDialog.findViewById(R.id.modalAnnotationEditText);
            annotationEditText.setHint(title);

            FontAwesomeButton buttonCancel = (FontAwesomeButton) annotationDialog.findViewById((R.id.buttonCancel));
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    annotationDialog.dismiss();
                    listener.onNegativeButton();
                }
            });

            //set button to save annotation
            FontAwesomeButton buttonSave = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonSave);
            buttonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The EditText keeps its content after dismissal, so reading the answer after
                    // dismiss still gets the typed text.
                    annotationDialog.dismiss();
                    String answer = annotationEditText.getText().toString();
                    listener.onPositiveButton(answer);
                }
            });
            annotationDialog.show();
            return annotationDialog;
        }
        return null;
    }

    /**
     * Same layout and buttons as the plain edit dialog. Save hands the given photo back together
     * with the text, so the listener receives both in one call.
     */
    public static Dialog alertEditDialog(Activity activity, String title, final ImageAnnotationListener listener, Photo photo){

        if (activity != null && !activity.isFinishing()) {

            final Dialog annotationDialog = new Dialog(activity);
            annotationDialog.setContentView(R.layout.edit_text_modal);
            annotationDialog.getWindow().setLayout(
                    (int) ((double) activity.getResources().getDisplayMetrics().widthPixels * 0.75),
                    (int) ((double) activity.getResources().getDisplayMetrics().heightPixels * 0.75));
            annotationDialog.setTitle(title);
            annotationDialog.setCancelable(false);


            // set edit text, hint is the title
            final EditText annotationEditText = (EditText) annotationDialog.findViewById(R.id.modalAnnotationEditText);
            annotationEditText.setHint(title);

            FontAwesomeButton buttonCancel = (FontAwesomeButton) annotationDialog.findViewById((R.id.buttonCancel));
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    annotationDialog.dismiss();
                    listener.onNegativeButton();
                }
            });

            //set button to save annotation
            FontAwesomeButton buttonSave = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonSave);
            buttonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    annotationDialog.dismiss();
                    String answer = annotationEditText.getText().toString();
                    listener.onPositiveButton(photo,answer);
                }
            });




            annotationDialog.show();
            return annotationDialog;
        }
        return null;
    }

    /**
     * Note-entry variant where a note is required. Save closes the dialog only when the text is
     * non-empty. Otherwise a short toast asks for a note and the dialog stays open.
     */
    public static Dialog alertClockNotesDialog(Activity activity, String title, final AlertsEdit2ButtonListener listener,
                                               Boolean hideCancel){

        if (activity != null && !activity.isFinishing()) {

            final Dialog annotationDialog = new Dialog(activity);
            annotationDialog.setContentView(R.layout.edit_text_modal);
            annotationDialog.getWindow().setLayout(
                    (int) ((double) activity.getResources().getDisplayMetrics().widthPixels * 0.75),
                    (int) ((double) activity.getResources().getDisplayMetrics().heightPixels * 0.75));
            annotationDialog.setTitle(title);
            annotationDialog.setCancelable(false);

            // set edit text, hint is the title
            final EditText annotationEditText = (EditText) annotationDialog.findViewById(R.id.modalAnnotationEditText);
            annotationEditText.setHint(title);

            FontAwesomeButton buttonCancel = annotationDialog.findViewById((R.id.buttonCancel));
            // With hideCancel false, the cancel button is relabelled Skip and calls
            // onNegativeButton. With true, the button is made invisible but keeps its layout
            // space, leaving Save as the only way out. A null Boolean throws on unboxing.
            if(!hideCancel) {
                buttonCancel.setText(activity.getResources().getString(R.string.label_skip));
                buttonCancel.setOnClickListener(v -> {
                    annotationDialog.dismiss();
                    listener.onNegativeButton();
                });
            } else {
                buttonCancel.setVisibility(View.INVISIBLE);
            }

            //set button to save annotation
            FontAwesomeButton buttonSave = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonSave);
            buttonSave.setOnClickListener(v -> {
                // Any character counts toward the length, so a single space of length 1 passes the
                // check.
                if(annotationEditText.getText().toString().length() > 0) {
                    annotationDialog.dismiss();
                    listener.onPositiveButton(annotationEditText.getText().toString());
                } else {
                    Toast.makeText(activity, "A Note Is Required", Toast.LENGTH_SHORT).show();
                }
            });

            annotationDialog.show();
            return annotationDialog;
        }
        return null;
    }
}
