// Stand-in for TedBottomPicker (gun0912.tedbottompicker.TedBottomPicker): picks several images for the app. The
// stand-in lets the system's image picker do the choosing (no bottom-sheet gallery of its own), so the peek
// height, title and button text settings have no place to show; the maximum count and the empty-selection
// text are kept.
package gun0912.tedbottompicker;

import androidx.fragment.app.FragmentActivity;

public class TedBottomPicker {

    private TedBottomPicker() {
    }

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final FragmentActivity activity;
        private int previewMaxCount = Integer.MAX_VALUE;
        private String emptySelectionText;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPeekHeight(int peekHeight) {
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            return this;
        }

        public Builder setCompleteButtonText(String completeButtonText) {
            return this;
        }

        /** Shown when the picker returns with nothing chosen. */
        public Builder setEmptySelectionText(String emptySelectionText) {
            this.emptySelectionText = emptySelectionText;
            return this;
        }

        /** At most this many of the chosen images are handed on. */
        public Builder setPreviewMaxCount(int previewMaxCount) {
            // Here this caps how many chosen images are handed on; in the library it limits the
            // gallery preview instead.
            this.previewMaxCount = previewMaxCount;
            return this;
        }

        /** Opens the picker; the chosen images go to the listener. */
        public void showMultiImage(TedBottomSheetDialogFragment.OnMultiImageSelectedListener listener) {
            TedBottomSheetDialogFragment picker = new TedBottomSheetDialogFragment();
            picker.setup(listener, previewMaxCount, emptySelectionText);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(picker, TedBottomSheetDialogFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }
}
