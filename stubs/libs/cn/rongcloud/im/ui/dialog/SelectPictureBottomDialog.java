// Stand-in for the RongCloud demo app's SelectPictureBottomDialog (not in any served artifact): a bottom
// DialogFragment that picks an image from the gallery, copies it to the app cache and hands the listener a
// Uri whose string form is that file's path.
package cn.rongcloud.im.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SelectPictureBottomDialog extends DialogFragment {

    public interface OnSelectPictureListener {
        void onSelectPicture(Uri uri);
    }

    public static class Builder {
        private OnSelectPictureListener listener;

        public void setOnSelectPictureListener(OnSelectPictureListener listener) {
            this.listener = listener;
        }

        public SelectPictureBottomDialog build() {
            SelectPictureBottomDialog dialog = new SelectPictureBottomDialog();
            dialog.listener = listener;
            return dialog;
        }
    }

    private OnSelectPictureListener listener;

    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addItem(content, "从相册选择", v -> pickImage.launch("image/*"));
        addItem(content, "取消", v -> dismiss());
        return content;
    }

    private void addItem(LinearLayout content, String text, View.OnClickListener onClick) {
        TextView item = new TextView(content.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                content.getResources().getDisplayMetrics());
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setOnClickListener(onClick);
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onPicked(Uri uri) {
        if (uri == null) return;
        File file = new File(requireContext().getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            return;
        }
        if (listener != null) listener.onSelectPicture(Uri.parse(file.getAbsolutePath()));
        dismiss();
    }
}
