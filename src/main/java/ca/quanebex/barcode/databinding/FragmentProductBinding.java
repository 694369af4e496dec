/*
 * Binds the fragment_product layout: a clear image button, a filter text field and a RecyclerView
 * of stock items under a ConstraintLayout root. Both inflate overloads end in bind, which resolves
 * the three children by ID in that order and either returns a binding holding all of them or
 * throws for the first one not found.
 */
package ca.quanebex.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.quanebex.barcode.R;

public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClear;

  @NonNull
  public final EditText editTextFilter;

  @NonNull
  public final RecyclerView recyclerviewStockItem;

  private FragmentProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClear, @NonNull EditText editTextFilter,
      @NonNull RecyclerView recyclerviewStockItem) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.editTextFilter = editTextFilter;
    this.recyclerviewStockItem = recyclerviewStockItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it solely when
    // attachToParent is true, and that happens before the children are checked.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id on the failing ID; for example, if button_clear is present
    // but edit_text_filter is not, recyclerview_stock_item is never looked up and the message
    // names edit_text_filter.
    missingId: {
      id = R.id.button_clear;
      ImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.edit_text_filter;
      EditText editTextFilter = ViewBindings.findChildViewById(rootView, id);
      if (editTextFilter == null) {
        break missingId;
      }

      id = R.id.recyclerview_stock_item;
      RecyclerView recyclerviewStockItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStockItem == null) {
        break missingId;
      }

      return new FragmentProductBinding((ConstraintLayout) rootView, buttonClear, editTextFilter,
          recyclerviewStockItem);
    }
    // The numeric ID is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
