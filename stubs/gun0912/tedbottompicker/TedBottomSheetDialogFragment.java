// Stand-in for TedBottomPicker (gun0912.tedbottompicker.TedBottomSheetDialogFragment): a headless fragment that
// opens the system's multiple-image picker and hands the chosen image URIs to the listener, then removes itself.
package gun0912.tedbottompicker;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TedBottomSheetDialogFragment extends Fragment {

    static final String TAG = "TedBottomPicker";

    public interface OnMultiImageSelectedListener {
        void onImagesSelected(List<Uri> uriList);
    }

    private OnMultiImageSelectedListener listener;
    private int maxCount = Integer.MAX_VALUE;
    private String emptySelectionText;

    private final ActivityResultLauncher<String> picker = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(), this::onPicked);

    void setup(OnMultiImageSelectedListener listener, int maxCount, String emptySelectionText) {
        this.listener = listener;
        this.maxCount = maxCount;
        this.emptySelectionText = emptySelectionText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Recreated without its listener (e.g. after the process was restored): nothing to report to.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        picker.launch("image/*");
    }

    private void onPicked(List<Uri> uris) {
        if (listener != null && uris != null) {
            if (uris.isEmpty()) {
                if (emptySelectionText != null && getContext() != null) {
                    Toast.makeText(getContext(), emptySelectionText, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The cap comes from setPreviewMaxCount; in TedBottomPicker that setting sets how
                // many images the preview gallery lists and does not limit the choice, but this
                // stub drops every pick beyond it.
                List<Uri> chosen = new ArrayList<>(uris.subList(0, Math.min(uris.size(), maxCount)));
                listener.onImagesSelected(chosen);
            }
        }
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
