/*
 * Binds the fragment_computer layout, a FrameLayout root with one ListView, so callers get the
 * list as a typed field. inflate loads the layout without attaching, adds it to the parent only on
 * request, then passes it to bind, which resolves the list by ID.
 */
package ca.quanebex.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.quanebex.barcode.R;

public final class FragmentComputerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView computerListView;

  private FragmentComputerBinding(@NonNull FrameLayout rootView,
      @NonNull ListView computerListView) {
    this.rootView = rootView;
    this.computerListView = computerListView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComputerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComputerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.computerListView;
      ListView computerListView = ViewBindings.findChildViewById(rootView, id);
      if (computerListView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type fails with a
      // ClassCastException rather than the missing-ID error.
      return new FragmentComputerBinding((FrameLayout) rootView, computerListView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
