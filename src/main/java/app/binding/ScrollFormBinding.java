/*
 * Binds a scrolling form layout, inflated into a given parent without attaching, and checks every
 * required child in a fixed order with ViewBindings. The first lookup that returns null jumps out
 * of the labelled block, and the id it used becomes the resource name in the NullPointerException
 * message. Fifteen children are only checked for presence and not kept, so removing one from the
 * layout still makes inflate throw although no field refers to it. Nineteen child views plus the
 * root reach the constructor, which stores them unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormBinding implements ViewBinding {
  public final ScrollView rootView;

  public final EditText nameField;

  public final TextView nameLabel;

  public final EditText emailField;

  public final EditText phoneField;

  public final EditText addressField;

  public final FrameLayout photoContainer;

  public final TextView cityLabel;

  public final TextView zipLabel;

  public final TextView stateLabel;

  public final TextView countryLabel;

  public final TextView notesLabel;

  public final TextView footerLabel;

  public final TextView headerLabel;

  public final TextView hintLabel;

  public final EditText codeField;

  public final EditText extraField;

  public final EditText memoField;

  public final TextInputLayout dateLayout;

  public final EditText dateField;

  /**
   * Assigns each argument to its field without checks. Only inflate's lookups ensure that none of
   * them is null.
   */
  public ScrollFormBinding(ScrollView rootView, EditText nameField,
      TextView nameLabel, EditText emailField, EditText phoneField,
      EditText addressField, FrameLayout photoContainer,
      TextView cityLabel, TextView zipLabel, TextView stateLabel,
      TextView countryLabel, TextView notesLabel, TextView footerLabel,
      TextView headerLabel, TextView hintLabel, EditText codeField,
      EditText extraField, EditText memoField,
      TextInputLayout dateLayout, EditText dateField) {
    this.rootView = rootView;
    this.nameField = nameField;
    this.nameLabel = nameLabel;
    this.emailField = emailField;
    this.phoneField = phoneField;
    this.addressField = addressField;
    this.photoContainer = photoContainer;
    this.cityLabel = cityLabel;
    this.zipLabel = zipLabel;
    this.stateLabel = stateLabel;
    this.countryLabel = countryLabel;
    this.notesLabel = notesLabel;
    this.footerLabel = footerLabel;
    this.headerLabel = headerLabel;
    this.hintLabel = hintLabel;
    this.codeField = codeField;
    this.extraField = extraField;
    this.memoField = memoField;
    this.dateLayout = dateLayout;
    this.dateField = dateField;
  }

  /**
   * The parent is used only for layout parameters; with attachToRoot false the caller must add the
   * root to a view tree itself.
   */
  public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.core_layout_0105, parent, false);
    int id;
    // Lookups run in this order, so when several views are missing the earliest in the sequence is
    // reported. For example, a missing name field is named even if the date field is also absent.
    missingId: {
      id = R.id.core_id_0071;
      // The target type comes from the local variable through the generic return. If the id names
      // a view of another type, the assignment throws ClassCastException instead of the
      // NullPointerException below.
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.core_id_0128;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.core_id_01d8;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.core_id_028f;
      EditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.core_id_02e1;
      EditText addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.wifi_security_frame;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // This and the next six lookups only confirm that a TextView exists. None is kept, yet a
      // missing one still aborts inflate.
      id = R.id.core_id_03fc;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_0429;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_0435;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_043d;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_044f;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_0451;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_0462;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Stored lookups resume with cityLabel. Stored and presence-only checks interleave, so
      // removing a check must not shift which id feeds which variable.
      id = R.id.core_id_047f;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.core_id_0489;
      TextView zipLabel = ViewBindings.findChildViewById(rootView, id);
      if (zipLabel == null) {
        break missingId;
      }

      id = R.id.core_id_0495;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.core_id_0497;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.core_id_0499;
      TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesLabel == null) {
        break missingId;
      }

      id = R.id.core_id_04a3;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.core_id_04af;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.core_id_04b2;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      // Another presence-only TextView check, placed between the stored labels and the stored edit
      // fields.
      id = R.id.core_id_04b7;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_0556;
      EditText codeField = ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
        break missingId;
      }

      id = R.id.core_id_0559;
      EditText extraField = ViewBindings.findChildViewById(rootView, id);
      if (extraField == null) {
        break missingId;
      }

      id = R.id.core_id_069a;
      EditText memoField = ViewBindings.findChildViewById(rootView, id);
      if (memoField == null) {
        break missingId;
      }

      id = R.id.core_id_08c6;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      // This and the next six lookups check TextInputLayouts that are not stored; dateLayout above
      // is the only TextInputLayout kept.
      id = R.id.core_id_08e8;
      if ((TextInputLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_08ef;
      if ((TextInputLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_08f5;
      if ((TextInputLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_08f6;
      if ((TextInputLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_08f7;
      if ((TextInputLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_08f8;
      if ((TextInputLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.core_id_0907;
      if ((TextInputLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // dateField is the last lookup, so reaching the return below means every stored and every
      // presence-only view was found.
      id = R.id.core_id_0a2f;
      EditText dateField = ViewBindings.findChildViewById(rootView, id);
      if (dateField == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order. Neighbours share types
      // (EditText, TextView), so a swap compiles and silently binds the wrong view.
      return new ScrollFormBinding((ScrollView) rootView, nameField, nameLabel, emailField,
          phoneField, addressField, photoContainer, cityLabel, zipLabel, stateLabel, countryLabel,
          notesLabel, footerLabel, headerLabel, hintLabel, codeField, extraField, memoField,
          dateLayout, dateField);
    }
    // id holds the value set just before the failing lookup. For example, if memoField's lookup
    // returns null, the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
