/*
 * Connects the views of a restaurant list row to the holder's fields, and forwards taps on the row
 * content to the holder's onClick. Every lookup is by id and is required, so a missing or mistyped
 * view fails at construction with the field description shown. unbind reverses everything,
 * releasing the views and the click listener, and throws if called a second time.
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

public class RestaurantListAdapter$RestaurantViewHolder_ViewBinding implements Unbinder {
  private RestaurantListAdapter.RestaurantViewHolder target;

  /**
   * Held only so that unbind can remove the click listener it installed.
   */
  private View layoutContent;

  @UiThread
  public RestaurantListAdapter$RestaurantViewHolder_ViewBinding(
      final RestaurantListAdapter.RestaurantViewHolder target, View source) {
    this.target = target;

    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_list_item_name, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantDescription = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_list_item_description, "field 'tvRestaurantDescription'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_restaurant_list_item_background, "field 'ivBackground'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_restaurant_list_item_icon, "field 'ivIcon'", ImageView.class);
    target.pbImageLoading = Utils.findRequiredViewAsType(source, R.id.pb_restaurant_list_item_image, "field 'pbImageLoading'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.layout_restaurant_list_item_content, "method 'onClick'");
    layoutContent = view;
    // With the debouncing listener, a second tap is ignored until the first has been handled, so
    // onClick fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RestaurantListAdapter.RestaurantViewHolder target = this.target;
    // target doubles as a bound flag: it is null after the first unbind, which makes a repeat call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRestaurantName = null;
    target.tvRestaurantDescription = null;
    target.ivBackground = null;
    target.ivIcon = null;
    target.pbImageLoading = null;

    // The listener keeps the captured target alive, so detaching it lets the holder be collected
    // with its views.
    layoutContent.setOnClickListener(null);
    layoutContent = null;
  }
}
