/*
 * Gives typed access to a computer_item row: a RelativeLayout root holding an IP text view and a
 * name radio button. The inflate overloads load the layout and hand the view to bind, which looks
 * up both children by ID and builds the binding only if both are found; otherwise it throws naming
 * the missing ID.
 */
package ca.quanebex.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.quanebex.barcode.R;

public final class ComputerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ipTextView;

  @NonNull
  public final RadioButton nameRadioButton;

  private ComputerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView ipTextView,
      @NonNull RadioButton nameRadioButton) {
    this.rootView = rootView;
    this.ipTextView = ipTextView;
    this.nameRadioButton = nameRadioButton;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComputerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComputerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.computer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComputerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the message below names the first missing view; for example, if ipTextView is found but
    // nameRadioButton is not, the error names nameRadioButton.
    missingId: {
      id = R.id.ipTextView;
      TextView ipTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipTextView == null) {
        break missingId;
      }

      id = R.id.nameRadioButton;
      RadioButton nameRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (nameRadioButton == null) {
        break missingId;
      }

      return new ComputerItemBinding((RelativeLayout) rootView, ipTextView, nameRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
