/*
 * Binds one row_stock_item row, giving typed access to its stock ID and stock name text views
 * under a ConstraintLayout root. A row can be inflated into a parent or bound to an existing view,
 * and in both cases bind checks that both text views exist before building the binding.
 */
package ca.quanebex.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.quanebex.barcode.R;

public final class RowStockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewStockId;

  @NonNull
  public final TextView textviewStockName;

  private RowStockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewStockId, @NonNull TextView textviewStockName) {
    this.rootView = rootView;
    this.textviewStockId = textviewStockId;
    this.textviewStockName = textviewStockName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself; adding it to a parent is a
    // separate, optional step.
    View root = inflater.inflate(R.layout.row_stock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStockItemBinding bind(@NonNull View rootView) {
    int id;
    // If textview_stock_id is missing, the block exits before textview_stock_name is looked up, so
    // id names the first absent view in the thrown message.
    missingId: {
      id = R.id.textview_stock_id;
      TextView textviewStockId = ViewBindings.findChildViewById(rootView, id);
      if (textviewStockId == null) {
        break missingId;
      }

      id = R.id.textview_stock_name;
      TextView textviewStockName = ViewBindings.findChildViewById(rootView, id);
      if (textviewStockName == null) {
        break missingId;
      }

      return new RowStockItemBinding((ConstraintLayout) rootView, textviewStockId,
          textviewStockName);
    }
    // The message joins a fixed prefix with the resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
