/*
 * Binds the fragment_main layout, exposing twelve child views under a ConstraintLayout root:
 * product image, name, price and quantity fields with their labels, an editable quantity, a
 * barcode text view, three buttons and a bottom linear layout. Callers inflate through either
 * overload, and both route through bind; bind looks up each child by ID in a fixed order and
 * constructs the binding only when every lookup succeeds. The fields are final and set once in the
 * private constructor, so a binding instance keeps the same view references for its whole life.
 */
package ca.quanebex.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.quanebex.barcode.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barcodeTextView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final Button buttonBarcode;

  @NonNull
  public final Button buttonComputer;

  @NonNull
  public final Button buttonScanBarcode;

  @NonNull
  public final EditText editTextQuantity;

  @NonNull
  public final ImageView imageViewProduct;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceLabel;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewQuantity;

  @NonNull
  public final TextView textViewQuantityLabel;

  /**
   * Takes the root and all twelve children already resolved; it is private, so instances only come
   * from bind, which has checked that none is null.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView barcodeTextView,
      @NonNull LinearLayout bottomLinearLayout, @NonNull Button buttonBarcode,
      @NonNull Button buttonComputer, @NonNull Button buttonScanBarcode,
      @NonNull EditText editTextQuantity, @NonNull ImageView imageViewProduct,
      @NonNull TextView textViewPrice, @NonNull TextView textViewPriceLabel,
      @NonNull TextView textViewProductName, @NonNull TextView textViewQuantity,
      @NonNull TextView textViewQuantityLabel) {
    this.rootView = rootView;
    this.barcodeTextView = barcodeTextView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.buttonBarcode = buttonBarcode;
    this.buttonComputer = buttonComputer;
    this.buttonScanBarcode = buttonScanBarcode;
    this.editTextQuantity = editTextQuantity;
    this.imageViewProduct = imageViewProduct;
    this.textViewPrice = textViewPrice;
    this.textViewPriceLabel = textViewPriceLabel;
    this.textViewProductName = textViewProductName;
    this.textViewQuantity = textViewQuantity;
    this.textViewQuantityLabel = textViewQuantityLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout parameters for the root, so the root's
    // layout_ attributes from the XML are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from it
    // while leaving the attach decision to the check below; attaching happens before bind, so a
    // missing child throws after the view is already in the parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields; the first null breaks out of this block with id
    // left on the failing ID, so later IDs are never looked up. For example, if only
    // edit_text_quantity is absent, the five earlier lookups succeed, id is edit_text_quantity,
    // and the thrown message names it.
    missingId: {
      id = R.id.barcode_text_view;
      TextView barcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextView == null) {
        break missingId;
      }

      id = R.id.bottom_linear_layout;
      LinearLayout bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.button_barcode;
      Button buttonBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarcode == null) {
        break missingId;
      }

      id = R.id.button_computer;
      Button buttonComputer = ViewBindings.findChildViewById(rootView, id);
      if (buttonComputer == null) {
        break missingId;
      }

      id = R.id.button_scan_barcode;
      Button buttonScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanBarcode == null) {
        break missingId;
      }

      id = R.id.edit_text_quantity;
      EditText editTextQuantity = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuantity == null) {
        break missingId;
      }

      id = R.id.image_view_product;
      ImageView imageViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProduct == null) {
        break missingId;
      }

      id = R.id.text_view_price;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.text_view_price_label;
      TextView textViewPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceLabel == null) {
        break missingId;
      }

      id = R.id.text_view_product_name;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.text_view_quantity;
      TextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantity == null) {
        break missingId;
      }

      id = R.id.text_view_quantity_label;
      TextView textViewQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantityLabel == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return non-null; the root is cast to
      // ConstraintLayout, so a root of another type throws ClassCastException here instead.
      return new FragmentMainBinding((ConstraintLayout) rootView, barcodeTextView,
          bottomLinearLayout, buttonBarcode, buttonComputer, buttonScanBarcode, editTextQuantity,
          imageViewProduct, textViewPrice, textViewPriceLabel, textViewProductName,
          textViewQuantity, textViewQuantityLabel);
    }
    // getResourceName turns the ID into its package:type/entry name for the message; this line
    // runs only after a break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
