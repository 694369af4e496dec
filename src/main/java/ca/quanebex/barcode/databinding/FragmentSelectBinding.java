/*
 * Binds the fragment_select layout, exposing a stock-item RecyclerView and a barcode text view
 * under a ConstraintLayout root. inflate loads the layout, attaches it to the parent only when
 * asked, and hands it to bind; bind looks up the RecyclerView first, then the text view, and
 * throws naming the first ID it cannot find.
 */
package ca.quanebex.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.quanebex.barcode.R;

public final class FragmentSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewStockItem;

  @NonNull
  public final TextView textviewBarcode;

  private FragmentSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewStockItem, @NonNull TextView textviewBarcode) {
    this.rootView = rootView;
    this.recyclerviewStockItem = recyclerviewStockItem;
    this.textviewBarcode = textviewBarcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView shares the recyclerview_stock_item ID with fragment_product, but
    // findChildViewById searches only under this root, so each layout resolves its own instance.
    missingId: {
      id = R.id.recyclerview_stock_item;
      RecyclerView recyclerviewStockItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStockItem == null) {
        break missingId;
      }

      id = R.id.textview_barcode;
      TextView textviewBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textviewBarcode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type makes this cast throw before a binding
      // exists.
      return new FragmentSelectBinding((ConstraintLayout) rootView, recyclerviewStockItem,
          textviewBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
