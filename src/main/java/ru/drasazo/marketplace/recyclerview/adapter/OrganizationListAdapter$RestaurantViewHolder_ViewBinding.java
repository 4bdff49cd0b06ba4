/*
 * Binds the views of an organization list row to the holder's package-private fields, and sends
 * taps on the row content to the holder's onClick. The constructor looks up each view by id. If a
 * required view is missing or has the wrong type, the lookup fails with the quoted field
 * description. unbind clears every field and the listener, and it can be called only once per
 * binding.
 */
package ru.drasazo.marketplace.recyclerview.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.drasazo.marketplace.R;

public class OrganizationListAdapter$RestaurantViewHolder_ViewBinding implements Unbinder {
  private OrganizationListAdapter.RestaurantViewHolder target;

  /**
   * The clickable view is kept here so that unbind can detach its listener later.
   */
  private View layoutContent;

  @UiThread
  public OrganizationListAdapter$RestaurantViewHolder_ViewBinding(
      final OrganizationListAdapter.RestaurantViewHolder target, View source) {
    this.target = target;

    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_list_item_name, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantDescription = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_list_item_description, "field 'tvRestaurantDescription'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_restaurant_list_item_background, "field 'ivBackground'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_restaurant_list_item_icon, "field 'ivIcon'", ImageView.class);
    target.pbImageLoading = Utils.findRequiredViewAsType(source, R.id.pb_restaurant_list_item_image, "field 'pbImageLoading'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.layout_restaurant_list_item_content, "method 'onClick'");
    layoutContent = view;
    // The debouncing listener drops a repeat tap until the first one has been dispatched, so quick
    // double taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrganizationListAdapter.RestaurantViewHolder target = this.target;
    // A second call throws because target is already null. Nulling target first marks this binding
    // as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRestaurantName = null;
    target.tvRestaurantDescription = null;
    target.ivBackground = null;
    target.ivIcon = null;
    target.pbImageLoading = null;

    // The anonymous listener captures target, so removing it releases the holder along with the
    // view.
    layoutContent.setOnClickListener(null);
    layoutContent = null;
  }
}
