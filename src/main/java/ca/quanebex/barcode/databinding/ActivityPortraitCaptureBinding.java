/*
 * Wraps the root ConstraintLayout of the activity_portrait_capture layout so callers can inflate
 * or bind it and reach it through getRoot; this layout exposes no child views, so binding only
 * checks the root for null and casts it.
 */
package ca.quanebex.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ca.quanebex.barcode.R;

public final class ActivityPortraitCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityPortraitCaptureBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortraitCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortraitCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters; attaching is done by
    // hand below, so the inflated view itself is returned either way.
    View root = inflater.inflate(R.layout.activity_portrait_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortraitCaptureBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPortraitCaptureBinding((ConstraintLayout) rootView);
  }
}
